/*
 * Searches users in the current community and routes a chosen user either to their profile or to
 * giving feedback. doGetUsers maps each returned UserModel to a UserListItemDTO for the view. Both
 * interactions first record the user in search history through a separate subscription whose
 * result and errors reach no view. They then navigate at once, without waiting for that
 * subscription.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

import com.sylatix.sop.starmeupfeedback.business.model.UserListModel;
import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.UserListView;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;
import com.sylatix.sop.starmeupfeedback.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class UserListPresenter extends BasePresenter {

    public void doGetUsers(String query) {
        // query goes to the business manager unchanged, with only the community id from AuthUtils
        // added.
        addSubscription(App.businessManager.getUserList(AuthUtils.getCurrentCommunityId(), query).subscribe(createGetUsersSubscriber()));
    }

    private Subscriber<UserListModel> createGetUsersSubscriber() {
        return new Subscriber<UserListModel>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
                try {
                    view.showError(ErrorUtils.getErrorMsg(error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(UserListModel response) {
                // An empty list is sent when the response or its list is null, so the view is
                // updated on every emission.
                List<UserListItemDTO> users = new ArrayList<>();

                if ((response != null) && (response.getList() != null)) {
                    for (UserModel userModel : response.getList()) {
                        UserListItemDTO pairEvaluator = new UserListItemDTO(userModel);
                        users.add(pairEvaluator);
                    }
                }
                ((UserListView) view).onSuccessGetUsers(users);
            }
        };
    }

    public void profileInteraction(UserListItemDTO user) {
        // The history request is only started here; navigation below runs right away and does not
        // depend on its result.
        addUserToSearchHistory(user.getUserId());
        ((UserListView) view).navigateToProfileScreen(user);
    }

    public void feedbackInteraction(UserListItemDTO user) {
        addUserToSearchHistory(user.getUserId());
        // Quick evaluation is chosen only when the community allows it; otherwise the user lands
        // on topic selection, as in the suggestion lists.
        if (!CommunityUtils.communityAllowsQuickEval()) {
            ((UserListView) view).navigateToTopicListScreen(user);
        } else {
            ((UserListView) view).navigateToQuickEvaluationScreen(user);
        }
    }

    /**
     * Each call adds a new subscription, so repeated taps on the same user send repeated history
     * requests.
     */
    private void addUserToSearchHistory(long userId) {
        addSubscription(App.businessManager.addUserToSearchHistory(userId).subscribe(createAddUserToSearchHistorySubscriber()));
    }

    private Subscriber<Boolean> createAddUserToSearchHistorySubscriber() {
        return new Subscriber<Boolean>() {

            @Override
            public void onCompleted() {
                // No-op
            }

            // A failed history write shows no error and does not block the navigation already
            // under way.
            @Override
            public void onError(Throwable error) {
                // No-op
            }

            @Override
            public void onNext(Boolean success) {
                // No-op
            }
        };
    }

}

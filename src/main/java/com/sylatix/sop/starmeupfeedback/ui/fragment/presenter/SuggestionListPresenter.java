/*
 * Loads the current community's suggested users for a list view and forwards a tapped user to the
 * topic-list screen. doGetSuggestions registers the subscription through addSubscription. The
 * subscriber maps each UserModel to a UserListItemDTO, or turns an error into a message for
 * showError.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

import com.sylatix.sop.starmeupfeedback.business.model.UserListModel;
import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.SuggestionListView;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SuggestionListPresenter extends BasePresenter {

    public void doGetSuggestions() {
        addSubscription(App.businessManager.getUserSuggestionList(AuthUtils.getCurrentCommunityId()).subscribe(createGetSuggestionsSubscriber()));
    }

    private Subscriber<UserListModel> createGetSuggestionsSubscriber() {
        return new Subscriber<UserListModel>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
                try {
                    // Exceptions raised while showing the message are caught and printed.
                    view.showError(ErrorUtils.getErrorMsg(error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(UserListModel response) {
                // A null response or null list gives the view an empty list. Otherwise each model
                // maps to one DTO, and their order is kept.
                List<UserListItemDTO> users = new ArrayList<>();

                if ((response != null) && (response.getList() != null)) {
                    for (UserModel userModel : response.getList()) {
                        UserListItemDTO pairEvaluator = new UserListItemDTO(userModel);
                        users.add(pairEvaluator);
                    }
                }

                ((SuggestionListView) view).onSuccessGetSuggestions(users);
            }
        };
    }

    /**
     * Selection makes no backend call; the chosen DTO goes straight to the view's navigation.
     */
    public void onUserSelected(UserListItemDTO user) {
        ((SuggestionListView) view).navigateToTopicListScreen(user);
    }

}

/*
 * Follows the same flow as the plain suggestion list, but turns each suggested user into a
 * QuickFeedbackListItemDTO for a quick-feedback list view. Suggestions come from the current
 * community through the business manager. The subscription is registered with addSubscription, and
 * errors go to showError as a message.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

import com.sylatix.sop.starmeupfeedback.business.model.UserListModel;
import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.SuggestionQFListView;
import com.sylatix.sop.starmeupfeedback.ui.model.QuickFeedbackListItemDTO;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SuggestionQFListPresenter extends BasePresenter {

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
                    // Exceptions raised while showing the message are caught and printed, so they
                    // stay within onError.
                    view.showError(ErrorUtils.getErrorMsg(error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(UserListModel response) {
                // A null response or null list results in an empty list rather than a skipped
                // call, so the view is updated on every emission.
                List<QuickFeedbackListItemDTO> users = new ArrayList<>();

                if ((response != null) && (response.getList() != null)) {
                    for (UserModel userModel : response.getList()) {
                        QuickFeedbackListItemDTO pairEvaluator = new QuickFeedbackListItemDTO(userModel);
                        users.add(pairEvaluator);
                    }
                }

                ((SuggestionQFListView) view).onSuccessGetSuggestions(users);
            }
        };
    }

    /**
     * The selected user goes straight to the view's topic-list navigation, with no backend call.
     */
    public void onUserSelected(UserListItemDTO user) {
        ((SuggestionQFListView) view).navigateToTopicListScreen(user);
    }

}

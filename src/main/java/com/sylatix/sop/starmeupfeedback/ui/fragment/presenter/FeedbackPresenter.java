/*
 * Submits a feedback evaluation, a rate and a comment on a topic, from the signed-in user to
 * another user and reports the outcome to the view. The business manager's stream emits a Boolean,
 * which is forwarded unchanged, while errors become a message for showError.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.FeedbackView;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.ErrorUtils;

import rx.Subscriber;

public class FeedbackPresenter extends BasePresenter {

    public void giveFeedback(long userId, long topicId, int rate, String comment) {
        // The sender is always the current user from AuthUtils; userId is the other user, passed
        // in by the caller.
        addSubscription(App.businessManager.addFeedbackEvaluationResponse(AuthUtils.getCurrentCommunityId(),
                AuthUtils.getCurrentUserId(), userId, topicId, rate, comment).subscribe(createGiveFeedbackSubscriber()));
    }

    private Subscriber<Boolean> createGiveFeedbackSubscriber() {
        return new Subscriber<Boolean>() {

            @Override
            public void onCompleted() {
                // No-op
            }

            @Override
            public void onError(Throwable error) {
                try {
                    // Exceptions from building or showing the message are caught and printed so
                    // they stay inside onError.
                    view.showError(ErrorUtils.getErrorMsg(error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only a feedback the backend accepted gets here; the value tells whether to offer
            // rating the app.
            @Override
            public void onNext(Boolean shouldRateApp) {
                ((FeedbackView) view).onSuccessGiveFeedback(shouldRateApp);
            }
        };
    }

}

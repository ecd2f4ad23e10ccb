/*
 * Fetches the comments of one feedback and posts new comments to it, for a details view. Both
 * calls read the current community and user ids from AuthUtils, subscribe a fresh subscriber to
 * the business manager's stream and register it with addSubscription. Results are converted from
 * models to DTOs before they reach the view, and any error goes to showError as a message.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

import com.sylatix.sop.starmeupfeedback.business.model.FeedbackCommentListModel;
import com.sylatix.sop.starmeupfeedback.business.model.FeedbackCommentModel;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.FeedbackDetailsView;
import com.sylatix.sop.starmeupfeedback.ui.model.FeedbackCommentDTO;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.ErrorUtils;
import com.sylatix.sop.starmeupfeedback.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class FeedbackDetailsPresenter extends BasePresenter {

    /**
     * forceBackend is passed through unchanged; how it affects the lookup is decided by the
     * business manager.
     */
    public void getCommentsList(long feedbackId, boolean forceBackend) {
        addSubscription(App.businessManager.getFeedbackCommentList(AuthUtils.getCurrentCommunityId(),
                AuthUtils.getCurrentUserId(), feedbackId, forceBackend).subscribe(createGetGetFeedbackCommentsSubscriber()));
    }

    private Subscriber<FeedbackCommentListModel> createGetGetFeedbackCommentsSubscriber() {
        return new Subscriber<FeedbackCommentListModel>() {

            @Override
            public void onCompleted() {
                // No-op
            }

            @Override
            public void onError(Throwable error) {
                // An exception thrown while building or showing the message is caught and printed,
                // so it does not escape onError.
                try {
                    view.showError(ErrorUtils.getErrorMsg(error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(FeedbackCommentListModel response) {
                // A null response or null list yields an empty list, so the view always gets a
                // non-null list. For example, a response whose list holds two models gives two
                // DTOs in the same order.
                List<FeedbackCommentDTO> data = new ArrayList<>();
                if ((response != null) && (response.getList() != null)) {
                    for (FeedbackCommentModel fcm : response.getList()) {
                        FeedbackCommentDTO feedbackCommentDTO = new FeedbackCommentDTO(fcm);
                        data.add(feedbackCommentDTO);
                    }
                }
                ((FeedbackDetailsView) view).onSuccessGetComments(data);
            }
        };
    }

    public void sendComment(long feedbackId, String message) {
        addSubscription(App.businessManager.addFeedbackComment(AuthUtils.getCurrentCommunityId(),
                AuthUtils.getCurrentUserId(), feedbackId, message).subscribe(createAddFeedbackCommentSubscriber()));
    }

    private Subscriber<FeedbackCommentModel> createAddFeedbackCommentSubscriber() {
        return new Subscriber<FeedbackCommentModel>() {
            @Override
            public void onCompleted() {
                // No-op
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
            public void onNext(FeedbackCommentModel feedbackCommentModel) {
                // The flag is stored only on a successful add, and before the view callback runs,
                // so it is written even if that callback throws.
                SharedPrefs.saveBoolean("SHOULD_REFRESH_PROFILE_FEEDBACKS", true);

                FeedbackCommentDTO response = new FeedbackCommentDTO(feedbackCommentModel);
                ((FeedbackDetailsView) view).onSuccessAddComment(response);
            }
        };
    }

}

/*
 * Loads one feedback evaluation response by id and hands it to a notification-detail view. It also
 * inherits comment loading and sending from FeedbackDetailsPresenter. getFeedback subscribes to
 * the business manager's stream and registers the subscription through addSubscription. The
 * subscriber converts each model into a DTO for the view, or turns an error into a message for
 * showError.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

import com.sylatix.sop.starmeupfeedback.business.model.FeedbackEvaluationResponseModel;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.FeedbackDetailsNotificationView;
import com.sylatix.sop.starmeupfeedback.ui.model.FeedbackEvaluationResponseDTO;
import com.sylatix.sop.starmeupfeedback.util.ErrorUtils;

import rx.Subscriber;

public class FeedbackDetailsNotificationPresenter extends FeedbackDetailsPresenter {

    public void getFeedback(long feedbackId){
        // Unlike the comment calls, this request passes only the feedback id, with no community or
        // user id from AuthUtils.
        addSubscription(App.businessManager.getFeedbackEvaluationResponse(feedbackId).subscribe(createGetFeedbackEvaluationResponseSubscriber()));
    }

    private Subscriber<FeedbackEvaluationResponseModel> createGetFeedbackEvaluationResponseSubscriber(){
        return new Subscriber<FeedbackEvaluationResponseModel>() {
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
            public void onNext(FeedbackEvaluationResponseModel response) {
                FeedbackEvaluationResponseDTO resp = new FeedbackEvaluationResponseDTO(response);
                ((FeedbackDetailsNotificationView) view).onSuccessGetFeedback(resp);
            }
        };
    }

}

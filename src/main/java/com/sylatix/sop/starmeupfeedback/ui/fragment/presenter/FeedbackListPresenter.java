/*
 * Loads the feedback evaluation responses for a given user and passes them to a list view.
 * getFeedbackList takes the target user id and a type string from the caller, takes only the
 * community id from AuthUtils, and registers the subscription with addSubscription. The subscriber
 * maps each model to a DTO, while errors are logged and then shown as a message.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

import android.util.Log;

import com.sylatix.sop.starmeupfeedback.business.model.FeedbackEvaluationResponseListModel;
import com.sylatix.sop.starmeupfeedback.business.model.FeedbackEvaluationResponseModel;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.FeedbackListView;
import com.sylatix.sop.starmeupfeedback.ui.model.FeedbackEvaluationResponseDTO;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class FeedbackListPresenter extends BasePresenter {

    /**
     * userId comes from the caller rather than from AuthUtils, so any user's list can be
     * requested; type and forceBackend are forwarded as given.
     */
    public void getFeedbackList(long userId, String type, boolean forceBackend) {
        addSubscription(App.businessManager.getFeedbackEvaluationResponseList(AuthUtils.getCurrentCommunityId(),
                userId, type, forceBackend).subscribe(createGetFeedbackListSubscriber()));
    }

    private Subscriber<FeedbackEvaluationResponseListModel> createGetFeedbackListSubscriber() {
        return new Subscriber<FeedbackEvaluationResponseListModel>() {
            @Override
            public void onCompleted() {
                // No-op
            }

            @Override
            public void onError(Throwable error) {
                // Logs the full stack trace under the tag FeedbackListPresenter before the message
                // is shown, so the cause is recorded even if showError then fails.
                Log.e("FeedbackListPresenter", "error", error);
                try {
                    view.showError(ErrorUtils.getErrorMsg(error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(FeedbackEvaluationResponseListModel response) {
                List<FeedbackEvaluationResponseDTO> data = new ArrayList<>();

                // A null response or list produces an empty list, so the view is still called with
                // a non-null list on every emission.
                if ((response != null) && (response.getList() != null)) {
                    for (FeedbackEvaluationResponseModel responseModel : response.getList()) {
                        FeedbackEvaluationResponseDTO feedback = new FeedbackEvaluationResponseDTO(responseModel);
                        data.add(feedback);
                    }
                }
                ((FeedbackListView) view).onSuccessGetFeedback(data);
            }
        };
    }

}

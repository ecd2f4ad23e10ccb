/*
 * Fetches a single feedback evaluation response from the backend by the feedbackId param and emits
 * it as a FeedbackEvaluationResponseModel. This resolver has no local caching.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.business.model.FeedbackEvaluationResponseModel;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.response.FeedbackEvaluationResponseResponse;

public class GetFeedbackEvaluationResponseCoreResolver extends BaseCoreResolver<FeedbackEvaluationResponseModel, FeedbackEvaluationResponseResponse> {


    public GetFeedbackEvaluationResponseCoreResolver(BackendManager backendManager) {
        super(backendManager);
    }

    @Override
    protected void callBackend() {
        this.backendManager.getFeedbackEvaluationResponse((Long) params.get("feedbackId"))
                .subscribe(this);
    }

    @Override
    protected void onSuccessCallActions(FeedbackEvaluationResponseResponse response) {
        // The response's feedback entity is wrapped directly, and the stream completes after this
        // one item.
        FeedbackEvaluationResponseModel feedbackModel = new FeedbackEvaluationResponseModel(response.getFeedback());
        this.subscriber.onNext(feedbackModel);
        this.subscriber.onCompleted();
    }
}

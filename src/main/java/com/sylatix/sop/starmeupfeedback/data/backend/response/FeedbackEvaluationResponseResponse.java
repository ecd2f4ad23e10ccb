/*
 * Holds one feedback evaluation response parsed from a reply, with unknown JSON fields ignored.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sylatix.sop.starmeupfeedback.data.backend.model.FeedbackEvaluationResponseEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedbackEvaluationResponseResponse extends BaseResponse {
    /**
     * An empty default entity keeps getFeedback non-null when the reply omits it.
     */
    private FeedbackEvaluationResponseEntity feedback = new FeedbackEvaluationResponseEntity();

    public FeedbackEvaluationResponseEntity getFeedback() {
        return feedback;
    }

    public void setFeedback(FeedbackEvaluationResponseEntity feedback) {
        this.feedback = feedback;
    }
}

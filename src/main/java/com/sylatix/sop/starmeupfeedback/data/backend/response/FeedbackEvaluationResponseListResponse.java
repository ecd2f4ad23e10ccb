/*
 * Holds the feedback evaluation responses listed in a backend reply under "feedbacks"; extra JSON
 * fields are ignored.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sylatix.sop.starmeupfeedback.data.backend.model.FeedbackEvaluationResponseEntity;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedbackEvaluationResponseListResponse extends BaseResponse {
    /**
     * Initialised empty, so an absent "feedbacks" key leaves an empty list rather than null.
     */
    private List<FeedbackEvaluationResponseEntity> feedbacks = new ArrayList<>();

    public List<FeedbackEvaluationResponseEntity> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<FeedbackEvaluationResponseEntity> feedbacks) {
        this.feedbacks = feedbacks;
    }
}

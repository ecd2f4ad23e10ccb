/*
 * Request body for a new feedback, which Jackson writes from its annotated fields; the rating and
 * the comment are fixed at construction, and the topic is optional.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of a new feedback. "topicId" is written as null unless setTopicId is called.
 */
public class AddFeedbackEvaluationResponseBody {

    @JsonProperty("rating")
    private int rating;

    @JsonProperty("comment")
    private String comment;

    /**
     * A Long rather than a long, so that "no topic" stays distinct from a topic whose id is 0.
     */
    @JsonProperty("topicId")
    private Long topicId;

    public AddFeedbackEvaluationResponseBody(int rating, String comment) {
        this.rating = rating;
        this.comment = comment;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }
}

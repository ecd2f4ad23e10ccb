/*
 * Holds a single feedback comment from a backend reply, ignoring unknown JSON fields.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sylatix.sop.starmeupfeedback.data.backend.model.FeedbackCommentEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedbackCommentResponse extends BaseResponse {
    /**
     * Defaults to an empty entity, so callers get a non-null comment when the JSON lacks one.
     */
    private FeedbackCommentEntity comment = new FeedbackCommentEntity();

    public FeedbackCommentEntity getComment() {
        return comment;
    }

    public void setComment(FeedbackCommentEntity comment) {
        this.comment = comment;
    }
}

/*
 * Holds a list of feedback comments parsed from a backend reply; unknown JSON fields are ignored.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sylatix.sop.starmeupfeedback.data.backend.model.FeedbackCommentEntity;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedbackCommentListResponse extends BaseResponse {
    /**
     * Starts empty, so getComments is non-null when the reply omits comments; setComments can
     * still store null.
     */
    private List<FeedbackCommentEntity> comments = new ArrayList<>();

    public List<FeedbackCommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<FeedbackCommentEntity> comments) {
        this.comments = comments;
    }
}

/*
 * Request body for adding a comment. Jackson writes its one annotated field; there is no getter,
 * so the text is read only by the serializer.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of a new comment; written as {"text": ...}, the name the comment entity reads back.
 */
public class AddFeedbackCommentBody {

    @JsonProperty("text")
    private String text;

    public AddFeedbackCommentBody(String text) {
        this.text = text;
    }
}

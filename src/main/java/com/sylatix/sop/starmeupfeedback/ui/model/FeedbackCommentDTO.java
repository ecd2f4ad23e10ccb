/*
 * Serializable UI copy of one feedback comment: id, author, text and a relative-time label. The
 * label is computed by TimeAgo once, at construction, and is never refreshed afterwards. The
 * no-arg constructor builds a sample comment instead of reading any data.
 */
package com.sylatix.sop.starmeupfeedback.ui.model;

import com.sylatix.sop.starmeupfeedback.business.model.FeedbackCommentModel;
import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.TimeAgo;

import java.io.Serializable;

public class FeedbackCommentDTO implements Serializable {

    // MEMBERS
    private long id;
    private UserModel author;
    private String comment;
    private String timeAgo;


    // CONSTRUCTORS
    public FeedbackCommentDTO() {
        // Sample comment: id 0, the signed-in user as author, a fixed text, and the current time
        // formatted as its age.
        id = 0;
        author = AuthUtils.getCurrentUser();
        comment = "Algun comentario para poder probar la funcionalidad.";
        timeAgo = TimeAgo.format(System.currentTimeMillis());
    }

    public FeedbackCommentDTO(FeedbackCommentModel feedbackCommentResponseModel) {
        id = feedbackCommentResponseModel.getId();
        author = feedbackCommentResponseModel.getAuthor();
        comment = feedbackCommentResponseModel.getText();
        // Only the formatted age is kept, so the raw creation time from the model is not available
        // from this object.
        timeAgo = TimeAgo.format(feedbackCommentResponseModel.getCreationTime());
    }


    // GETTERS

    public long getId() {
        return id;
    }

    public UserModel getAuthor() {
        return author;
    }

    public String getComment() {
        return comment;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

}

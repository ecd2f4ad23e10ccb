/*
 * Callbacks for a feedback's comment thread: the loaded list of comments and each comment added
 * afterwards.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

import com.sylatix.sop.starmeupfeedback.ui.model.FeedbackCommentDTO;

import java.util.List;

public interface FeedbackDetailsView extends BaseView {

    // SUCCESS
    void onSuccessGetComments(List<FeedbackCommentDTO> comments);

    void onSuccessAddComment(FeedbackCommentDTO comment);
}

/*
 * Comment dialog callbacks: send with the typed comment, or cancel it.
 */
package com.sylatix.sop.starmeupfeedback.ui.interfaces;

public interface IQuickFeedbackCommentDialogListener {

    void onSeendButtonClick(String comment);

    void onCancelFeedbackComment();

}

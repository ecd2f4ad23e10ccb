/*
 * Connects a feedback dialog to its inflated layout. It looks up nine required views and stores
 * them in the target's fields, and it attaches debouncing click listeners to four views that
 * forward to the target's confirm, rate-again and two close handlers. Unbinding clears the nine
 * fields.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylatix.sop.starmeupfeedback.R;

public class BaseFeedbackDialog$$ViewBinder<T extends com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.BaseFeedbackDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here must exist in the source; the quoted text names the field or method in the
   * failure reported when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_feedback_give_layout, "field 'cardViewFront'");
    target.cardViewFront = finder.castView(view, R.id.dialog_feedback_give_layout, "field 'cardViewFront'");
    view = finder.findRequiredView(source, R.id.dialog_feedback_comment_layout, "field 'cardViewBack'");
    target.cardViewBack = finder.castView(view, R.id.dialog_feedback_comment_layout, "field 'cardViewBack'");
    // The confirm button is both stored in sendButton and given the onClickConfirm listener, on
    // the same view object.
    view = finder.findRequiredView(source, R.id.dialog_feedback_confirm_button, "field 'sendButton' and method 'onClickConfirm'");
    target.sendButton = finder.castView(view, R.id.dialog_feedback_confirm_button, "field 'sendButton'");
    // The debouncing listener drops repeat clicks until the main thread re-enables it, so a quick
    // double tap on confirm calls onClickConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_feedback_comment_text, "field 'commentMessage'");
    target.commentMessage = finder.castView(view, R.id.dialog_feedback_comment_text, "field 'commentMessage'");
    view = finder.findRequiredView(source, R.id.dialog_feedback_comment, "field 'commentBox'");
    target.commentBox = finder.castView(view, R.id.dialog_feedback_comment, "field 'commentBox'");
    view = finder.findRequiredView(source, R.id.dialog_feedback_comment_mandatory_message, "field 'mandatoryCommentMessage'");
    target.mandatoryCommentMessage = finder.castView(view, R.id.dialog_feedback_comment_mandatory_message, "field 'mandatoryCommentMessage'");
    view = finder.findRequiredView(source, R.id.dialog_feedback_header_frame, "field 'headerFrame'");
    target.headerFrame = finder.castView(view, R.id.dialog_feedback_header_frame, "field 'headerFrame'");
    view = finder.findRequiredView(source, R.id.dialog_feedback_rating_frame, "field 'ratingFrame'");
    target.ratingFrame = finder.castView(view, R.id.dialog_feedback_rating_frame, "field 'ratingFrame'");
    view = finder.findRequiredView(source, R.id.dialog_feedback_result_frame, "field 'resultFrame'");
    target.resultFrame = finder.castView(view, R.id.dialog_feedback_result_frame, "field 'resultFrame'");
    // The remaining three views only get click handlers; no field keeps them.
    view = finder.findRequiredView(source, R.id.dialog_feedback_back_button, "method 'onClickRateAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRateAgain();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_feedback_give_close, "method 'onCloseFrontCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseFrontCard();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_feedback_comment_close, "method 'onCloseBackCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseBackCard();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.cardViewFront = null;
    target.cardViewBack = null;
    target.sendButton = null;
    target.commentMessage = null;
    target.commentBox = null;
    target.mandatoryCommentMessage = null;
    target.headerFrame = null;
    target.ratingFrame = null;
    target.resultFrame = null;
  }
}

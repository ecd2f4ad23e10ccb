/*
 * Fills and clears the comment dialog's three annotated view fields. bind looks up each id in the
 * given source and casts the view to the field's type, reporting the quoted field name if a view
 * is missing. unbind nulls the same fields, so later code sees null instead of views that are no
 * longer attached.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;

public class QuickFeedbackCommentDialog$$ViewBinder<T extends QuickFeedbackCommentDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null, so all three fields are non-null once
        // bind returns.
        view = finder.findRequiredView(source, R.id.dialog_quick_feedback_comment_description, "field 'description'");
        target.description = finder.castView(view, R.id.dialog_quick_feedback_comment_description, "field 'description'");
        view = finder.findRequiredView(source, R.id.dialog_quick_feedback_comment_message, "field 'message'");
        target.message = finder.castView(view, R.id.dialog_quick_feedback_comment_message, "field 'message'");
        view = finder.findRequiredView(source, R.id.dialog_quick_feedback_comment_send, "field 'send'");
        target.send = finder.castView(view, R.id.dialog_quick_feedback_comment_send, "field 'send'");
    }

    @Override
    public void unbind(T target) {
        target.description = null;
        target.message = null;
        target.send = null;
    }
}

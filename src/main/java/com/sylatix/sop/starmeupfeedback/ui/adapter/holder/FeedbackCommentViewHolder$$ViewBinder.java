/*
 * Connects a FeedbackCommentViewHolder to the four views of a comment row. bind looks each view up
 * by id in source and stores it in the holder's matching field. unbind sets those same four fields
 * back to null. bind has to run before any of the fields are read.
 */
package com.sylatix.sop.starmeupfeedback.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;

public class FeedbackCommentViewHolder$$ViewBinder<T extends com.sylatix.sop.starmeupfeedback.ui.adapter.holder.FeedbackCommentViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails, naming the quoted field, when the id is absent from source, so a
		// layout lacking any of these ids cannot be bound.
		view = finder.findRequiredView(source, R.id.list_item_feedback_comment_text_view_date, "field 'dateText'");
		target.dateText = finder.castView(view, R.id.list_item_feedback_comment_text_view_date, "field 'dateText'");
		view = finder.findRequiredView(source, R.id.list_item_feedback_comment_text_view_comment, "field 'commentLine'");
		target.commentLine = finder.castView(view, R.id.list_item_feedback_comment_text_view_comment, "field 'commentLine'");
		view = finder.findRequiredView(source, R.id.list_item_feedback_comment_image_view_user_profile, "field 'userPhoto'");
		target.userPhoto = finder.castView(view, R.id.list_item_feedback_comment_image_view_user_profile, "field 'userPhoto'");
		view = finder.findRequiredView(source, R.id.list_item_feedback_comment_highlight_view, "field 'highlightView'");
		// No castView here, because highlightView is declared as a plain View.
		target.highlightView = view;
	}

	@Override
	public void unbind(T target) {
		target.dateText = null;
		target.commentLine = null;
		target.userPhoto = null;
		target.highlightView = null;
	}
}

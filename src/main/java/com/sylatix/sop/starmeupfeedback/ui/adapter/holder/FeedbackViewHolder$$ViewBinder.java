/*
 * Fills the eight view fields of a FeedbackViewHolder from a row. For each id, bind finds the view
 * in source, casts it to the field's type and stores it, and unbind resets the same eight fields
 * to null. resultView is not among them, so the holder's constructor sets it after binding.
 */
package com.sylatix.sop.starmeupfeedback.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;

public class FeedbackViewHolder$$ViewBinder<T extends com.sylatix.sop.starmeupfeedback.ui.adapter.holder.FeedbackViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.list_item_feedback_time_ago, "field 'timeAgo'");
		target.timeAgo = finder.castView(view, R.id.list_item_feedback_time_ago, "field 'timeAgo'");
		view = finder.findRequiredView(source, R.id.view_item_feedback_content_username, "field 'userName'");
		target.userName = finder.castView(view, R.id.view_item_feedback_content_username, "field 'userName'");
		view = finder.findRequiredView(source, R.id.view_item_feedback_content_result_text, "field 'resultText'");
		target.resultText = finder.castView(view, R.id.view_item_feedback_content_result_text, "field 'resultText'");
		view = finder.findRequiredView(source, R.id.view_item_feedback_content_comment, "field 'comment'");
		target.comment = finder.castView(view, R.id.view_item_feedback_content_comment, "field 'comment'");
		view = finder.findRequiredView(source, R.id.list_item_feedback_comments_count, "field 'commentsCount'");
		target.commentsCount = finder.castView(view, R.id.list_item_feedback_comments_count, "field 'commentsCount'");
		view = finder.findRequiredView(source, R.id.view_item_feedback_content_img_user, "field 'userProfile'");
		target.userProfile = finder.castView(view, R.id.view_item_feedback_content_img_user, "field 'userProfile'");
		view = finder.findRequiredView(source, R.id.list_item_feedback_received_card, "field 'card'");
		target.card = finder.castView(view, R.id.list_item_feedback_received_card, "field 'card'");
		view = finder.findRequiredView(source, R.id.view_item_feedback_content_result_frame, "field 'resultFrame'");
		// resultFrame must be set by the time bind returns, because the holder's constructor uses
		// it right afterwards to host the inflated result layout.
		target.resultFrame = finder.castView(view, R.id.view_item_feedback_content_result_frame, "field 'resultFrame'");
	}

	@Override
	public void unbind(T target) {
		// Only the bound fields are cleared; resultView keeps its reference.
		target.timeAgo = null;
		target.userName = null;
		target.resultText = null;
		target.comment = null;
		target.commentsCount = null;
		target.userProfile = null;
		target.card = null;
		target.resultFrame = null;
	}
}

/*
 * Connects FeedbackDetailsFragment's view fields and its send-comment click handler to views in an
 * inflated layout, and releases those fields again. bind looks up each id in source through the
 * finder, casts the view to the field's type and stores it on the target. The comment button gets
 * a listener that forwards to onSendCommentClick. unbind nulls only the eleven fields and leaves
 * the click listener on the button view.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylatix.sop.starmeupfeedback.R;

public class FeedbackDetailsFragment$$ViewBinder<T extends com.sylatix.sop.starmeupfeedback.ui.fragment.FeedbackDetailsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so a
        // layout missing any of these ids cannot be bound.
        view = finder.findRequiredView(source, R.id.fragment_feedback_details_card, "field 'card'");
        // castView casts to the declared field type, so a view of another class under the same id
        // fails here rather than at first use.
        target.card = finder.castView(view, R.id.fragment_feedback_details_card, "field 'card'");
        view = finder.findRequiredView(source, R.id.view_item_feedback_content_username, "field 'userName'");
        target.userName = finder.castView(view, R.id.view_item_feedback_content_username, "field 'userName'");
        view = finder.findRequiredView(source, R.id.view_item_feedback_content_result_text, "field 'resultTextView'");
        target.resultTextView = finder.castView(view, R.id.view_item_feedback_content_result_text, "field 'resultTextView'");
        view = finder.findRequiredView(source, R.id.view_item_feedback_content_comment, "field 'comment'");
        target.comment = finder.castView(view, R.id.view_item_feedback_content_comment, "field 'comment'");
        view = finder.findRequiredView(source, R.id.view_item_feedback_content_img_user, "field 'userProfile'");
        target.userProfile = finder.castView(view, R.id.view_item_feedback_content_img_user, "field 'userProfile'");
        view = finder.findRequiredView(source, R.id.view_item_feedback_content_result_frame, "field 'resultFrame'");
        target.resultFrame = finder.castView(view, R.id.view_item_feedback_content_result_frame, "field 'resultFrame'");
        view = finder.findRequiredView(source, R.id.fragment_feedback_details_sender_photo, "field 'senderPhoto'");
        target.senderPhoto = finder.castView(view, R.id.fragment_feedback_details_sender_photo, "field 'senderPhoto'");
        view = finder.findRequiredView(source, R.id.fragment_feedback_details_edit_text_comment, "field 'commentEditText'");
        target.commentEditText = finder.castView(view, R.id.fragment_feedback_details_edit_text_comment, "field 'commentEditText'");
        view = finder.findRequiredView(source, R.id.fragment_feedback_details_comments_result_list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.fragment_feedback_details_comments_result_list, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.fragment_feedback_details_comments_view_empty, "field 'viewEmpty'");
        target.viewEmpty = finder.castView(view, R.id.fragment_feedback_details_comments_view_empty, "field 'viewEmpty'");
        view = finder.findRequiredView(source, R.id.fragment_feedback_details_swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.fragment_feedback_details_swipe_refresh_layout, "field 'swipeRefreshLayout'");
        // The button is looked up only to attach the listener and no field holds it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.fragment_feedback_details_comment_button, "method 'onSendCommentClick'");
        // DebouncingOnClickListener drops further clicks until its posted re-enable runs on the
        // main thread, which limits duplicate onSendCommentClick calls from fast repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onSendCommentClick(p0);
            }
        });
    }

    /**
     * Nulling the fields releases the view references once the view is gone, and any access to
     * them afterwards gives a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.card = null;
        target.userName = null;
        target.resultTextView = null;
        target.comment = null;
        target.userProfile = null;
        target.resultFrame = null;
        target.senderPhoto = null;
        target.commentEditText = null;
        target.recyclerView = null;
        target.viewEmpty = null;
        target.swipeRefreshLayout = null;
    }
}

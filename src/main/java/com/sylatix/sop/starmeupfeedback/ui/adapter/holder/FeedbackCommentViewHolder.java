/*
 * Holds the date, comment text, profile photo and highlight views of one comment row in a
 * RecyclerView.
 */
package com.sylatix.sop.starmeupfeedback.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The view holder for comments to the feedback.
 */
public class FeedbackCommentViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.list_item_feedback_comment_text_view_date)
    public TextView dateText;

    @Bind(R.id.list_item_feedback_comment_text_view_comment)
    public TextView commentLine;

    @Bind(R.id.list_item_feedback_comment_image_view_user_profile)
    public CircleImageView userPhoto;

    @Bind(R.id.list_item_feedback_comment_highlight_view)
    public View highlightView;

    public FeedbackCommentViewHolder(View itemView) {
        super(itemView);
        // Fills the four @Bind fields from itemView through the matching ViewBinder. Until this
        // runs they are null, and it fails if any id is missing from the row layout.
        ButterKnife.bind(this, itemView);
    }

}

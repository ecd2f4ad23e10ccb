/*
 * Holds the views of one received-feedback row and, once per holder, inflates a result layout into
 * resultFrame. The constructor binds the @Bind fields first, because the inflation needs
 * resultFrame. The layout depends on the community rating method, so a change of that setting only
 * shows in holders created afterwards.
 */
package com.sylatix.sop.starmeupfeedback.ui.adapter.holder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * This class is the view holder definition for a row list to display a feedback received.
 */
public class FeedbackViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.list_item_feedback_received_card)
    public CardView card;

    @Bind(R.id.list_item_feedback_time_ago)
    public TextView timeAgo;

    @Bind(R.id.view_item_feedback_content_username)
    public TextView userName;

    @Bind(R.id.view_item_feedback_content_result_text)
    public TextView resultText;

    @Bind(R.id.view_item_feedback_content_comment)
    public TextView comment;

    @Bind(R.id.list_item_feedback_comments_count)
    public TextView commentsCount;

    @Bind(R.id.view_item_feedback_content_img_user)
    public CircleImageView userProfile;

    @Bind(R.id.view_item_feedback_content_result_frame)
    public FrameLayout resultFrame;

    /**
     * Set by the constructor, not by ButterKnife. inflate with a root attaches the layout to
     * resultFrame and returns that root, so this refers to resultFrame itself.
     */
    public View resultView;

    public FeedbackViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // A null rating method, or any value other than "STARS", selects the second layout, since
        // calling equals on the literal is null-safe.
        int rsId = ("STARS".equals(CommunityUtils.getCommunityRatingMethod()))
                ? R.layout.view_list_item_feedback_result_frame_sylatix
                : R.layout.view_list_item_feedback_result_frame_galicia;

        resultView = LayoutInflater.from(App.applicationContext).inflate(rsId, resultFrame);
    }

}

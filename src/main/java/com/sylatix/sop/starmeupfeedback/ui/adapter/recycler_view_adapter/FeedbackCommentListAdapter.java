/*
 * Binds comments into a RecyclerView, with one row layout for the current user's comments and
 * another for everyone else's. Each row shows the text, a relative time and the author photo,
 * loaded with Glide or replaced by a placeholder. A caller finds a comment's row with
 * getCommentPosition and passes it to setHighlightPos. The next bind of that row fades a highlight
 * colour to transparent, then clears the position, so the fade plays once.
 */
package com.sylatix.sop.starmeupfeedback.ui.adapter.recycler_view_adapter;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.ui.adapter.holder.FeedbackCommentViewHolder;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.model.FeedbackCommentDTO;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;

import java.util.List;

public class FeedbackCommentListAdapter extends RecyclerView.Adapter<FeedbackCommentViewHolder> {

    private List<FeedbackCommentDTO> list;
    /**
     * Row whose next bind plays the highlight fade; -1 means none.
     */
    private int highlightPos = -1;

    public FeedbackCommentListAdapter(List<FeedbackCommentDTO> list) {
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The type chosen here is the viewType onCreateViewHolder receives, so both methods must
        // agree on 1 and 0.
        FeedbackCommentDTO item = list.get(position);
        // 1: comment written by the current user, 0: by someone else
        return (item.getAuthor().getId() == AuthUtils.getCurrentUserId() ?
                        1 :
                        0
        );
    }

    @Override
    public FeedbackCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 1 inflates the own-comment layout; any other value inflates the other-author
        // layout.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_feedback_comment_mine, parent, false);
        }
        else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_feedback_comment_other, parent, false);
        }
        return new FeedbackCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FeedbackCommentViewHolder holder, int position) {
        FeedbackCommentDTO item = list.get(position);
        if (item != null) {
            holder.commentLine.setText(item.getComment());
            holder.dateText.setText(item.getTimeAgo());
            // Only a non-empty image code is turned into a URL; the placeholder shows while it
            // loads.
            if (!TextUtils.isEmpty(item.getAuthor().getProfileImageCode())) {
                Glide
                        .with(App.applicationContext)
                        .load(BaseFunctions.buildSMUProfileImageUrl(item.getAuthor().getProfileImageCode()))
                        .dontAnimate()
                        .placeholder(R.drawable.placeholder_profile)
                        .into(holder.userPhoto);
            }
            else {
                // Cancels a load still running for the row's previous author, which would
                // overwrite the placeholder.
                Glide.clear(holder.userPhoto);
                holder.userPhoto.setImageDrawable(holder.userPhoto.getResources().getDrawable(R.drawable.placeholder_profile));
            }
            if (highlightPos == position) {
                int colorFrom = ContextCompat.getColor(App.applicationContext, R.color.feedback_comment_highlight);
                int colorTo = ContextCompat.getColor(App.applicationContext, R.color.transparent);
                // ArgbEvaluator blends each colour channel separately, so the fade passes through
                // real in-between colours rather than interpolating packed ints.
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.setDuration(3000); // milliseconds
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        holder.highlightView.setBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                colorAnimation.start();
                // Cleared right after starting, so later rebinds of this row, such as when
                // scrolling back, don't replay the fade.
                highlightPos = -1;
            }
        }
    }

    @Override
    public int getItemCount() {
        return (list == null ? 0 : list.size());
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void updateList(List<FeedbackCommentDTO> list) {
        // The old size is read before the swap so the removal covers the rows on screen, then the
        // new range is inserted; the current list must be non-null.
        int count = this.list.size();
        this.list = list;
        notifyItemRangeRemoved(0, count);
        notifyItemRangeInserted(0, this.list.size());
    }

    public void addItem(FeedbackCommentDTO newItem) {
        // Appends to the held list, which may be the caller's, and notifies only the new last
        // index.
        this.list.add(newItem);
        notifyItemInserted(this.list.size() - 1);
    }

    public int getCommentPosition(long id) {
        // Ids of zero or less never match; -1 is returned for those and for ids not found.
        if (id > 0) {
            for (int i = 0; i < this.list.size(); i++) {
                if (this.list.get(i).getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setHighlightPos(int pos) {
        // notifyItemChanged schedules a rebind, and that rebind starts the fade in
        // onBindViewHolder.
        this.highlightPos = pos;
        notifyItemChanged(pos);
    }

}

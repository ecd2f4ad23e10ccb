/*
 * Renders feedback evaluations as cards. Each card can show a relative-time header when the value
 * changes from the row above. It shows the rating as stars or as an image, depending on the
 * community rating method, and a coloured HTML result sentence. It also shows the other party's
 * name and photo, a hashtag-highlighted comment clamped to two lines, and a comment count. A card
 * click either expands a truncated comment, with one expanded position kept in expandedPosition,
 * or passes the item to the listener; a photo click passes the person. updateList resets the
 * header state and the expansion.
 */
package com.sylatix.sop.starmeupfeedback.ui.adapter.recycler_view_adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.adapter.holder.FeedbackViewHolder;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.interfaces.IOnItemSelectedWithViewListener;
import com.sylatix.sop.starmeupfeedback.ui.model.FeedbackEvaluationResponseDTO;
import com.sylatix.sop.starmeupfeedback.ui.util.ViewUtils;
import com.sylatix.sop.starmeupfeedback.ui.widget.RateBarGalicia;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;

import java.util.List;

public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackViewHolder> {

    private List<FeedbackEvaluationResponseDTO> list;
    private IOnItemSelectedWithViewListener listener;
    /**
     * Time label of the row above, recomputed at the start of every bind from the list itself.
     */
    private String prevTimeAgo;
    /**
     * Compared with AppConstants.TYPE_RECEIVED to choose whether the sender or the recipient is
     * shown and reported.
     */
    private String type;
    /**
     * Index of the single card whose comment is expanded; -1 means none.
     */
    private int expandedPosition;

    public FeedbackListAdapter(List<FeedbackEvaluationResponseDTO> list, IOnItemSelectedWithViewListener listener, String type) {
        this.list = list;
        this.listener = listener;
        this.prevTimeAgo = "";
        this.type = type;
        this.expandedPosition = -1; // Nothing expanded
    }

    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_feedback, parent, false);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FeedbackViewHolder holder, final int position) {
        final FeedbackEvaluationResponseDTO item = list.get(position);
        // Taken from the row above in the data, not from the last bound view, because RecyclerView
        // binds rows in any order. E.g. labels "Today", "Today", "Yesterday" show headers only at
        // rows 0 and 2.
        if (position > 0) {
            final FeedbackEvaluationResponseDTO itemPrev = list.get(position - 1);
            prevTimeAgo = itemPrev.getTimeAgo();
        }
        else {
            prevTimeAgo = "";
        }
        if (item != null) {
            // Hidden first so a recycled row doesn't keep a stale header. It is shown only when
            // the value is non-empty and differs from the row above (which may have none),
            // ignoring case.
            holder.timeAgo.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getTimeAgo())) {
                if (!item.getTimeAgo().equalsIgnoreCase(prevTimeAgo)) {
                    holder.timeAgo.setText(item.getTimeAgo());
                    prevTimeAgo = item.getTimeAgo();
                    holder.timeAgo.setVisibility(View.VISIBLE);
                }
            }
            // RATING
            boolean starsMode = "STARS".equals(CommunityUtils.getCommunityRatingMethod());
            if (starsMode) {
                // STARS
                RatingBar ratingBar = ButterKnife.findById(holder.resultView, R.id.list_item_feedback_score);
                // The number of stars follows the community scale, and the item's rating fills
                // them.
                ratingBar.setNumStars(CommunityUtils.getCommunityRatingScale());
                ratingBar.setRating(item.getRating());
            }
            else {
                // GALICIA
                ImageView resultIv = ButterKnife.findById(holder.resultView, R.id.list_item_feedback_score);
                resultIv.setImageResource(RateBarGalicia.getResImageForRating(item.getRating()));
            }
            // toHexString of an opaque ARGB colour gives 8 hex digits, and substring(2) drops the
            // alpha byte to give #RRGGBB for the font tag, e.g. 0xFF3F51B5 becomes "ff3f51b5",
            // then "#3f51b5".
            String topicColor = "#" + Integer.toHexString(ContextCompat.getColor(App.applicationContext, R.color.colorPrimary)).substring(2);
            String resultColor = "#" + Integer.toHexString(ContextCompat.getColor(App.applicationContext, R.color.galiciaAccent)).substring(2);
            // RESULT TEXT
            if (item.getTopic() != null && !TextUtils.isEmpty(item.getTopic().getName())) {
                String resultText;
                // Margins are set in both branches because recycled views keep their previous
                // LayoutParams; stars mode uses none, the other mode a 20dp end margin.
                if(starsMode) {
                    resultText = App.applicationContext.getString(R.string.list_item_feedback_result_text_sylatix);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.resultText.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    holder.resultText.setLayoutParams(params);
                }
                else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.resultText.getLayoutParams();
                    params.setMargins(0, 0, ViewUtils.dpToPx(20), 0);
                    holder.resultText.setLayoutParams(params);
                    resultText = App.applicationContext.getString(R.string.list_item_feedback_result_text_galicia);
                }
                // {topic} becomes the topic name in the primary colour; {result} is filled only in
                // the non-stars mode, with the rating's label in the accent colour.
                resultText = resultText.replace("{topic}" , "<font color=\"" + topicColor + "\">" + item.getTopic().getName() + "</font>");
                if(!starsMode)
                {
                    resultText = resultText.replace("{result}" , "<font color=\"" + resultColor + "\">" + CommunityUtils.getLabelForRating(item.getRating()) + "</font>");
                }
                holder.resultText.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the font tags into colour spans in the TextView.
                holder.resultText.setText(Html.fromHtml(resultText));
            }
            else {
                holder.resultText.setVisibility(View.GONE);
            }
            String profileCode;
            String userName;
            // Received lists show the sender; any other type shows the recipient.
            if (AppConstants.TYPE_RECEIVED.equals(type)) {
                profileCode = item.getSender().getUserImageCode();
                userName = item.getSender().getUserName();
            }
            else {
                profileCode = item.getRecipient().getUserImageCode();
                userName = item.getRecipient().getUserName();
            }
            Glide
                    .with(App.applicationContext)
                    .load(BaseFunctions.buildSMUProfileImageUrl(profileCode))
                    .dontAnimate()
                    .placeholder(R.drawable.placeholder_profile)
                    .into(holder.userProfile);
            holder.userName.setText(userName);
            // Comment
            if (item.getComment() != null && item.getComment().length() > 0) {
                holder.comment.setVisibility(View.VISIBLE);
                // Uses the project's own TextUtils, which is fully qualified here because
                // android.text.TextUtils is imported.
                holder.comment.setText(com.sylatix.sop.starmeupfeedback.ui.util.TextUtils.highLightHashTags(item.getComment()));
            }
            else {
                holder.comment.setVisibility(View.GONE);
            }
            holder.userProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemSelected((AppConstants.TYPE_RECEIVED.equals(type) ? item.getSender() : item.getRecipient()), v);
                    }
                }
            });
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click only expands the card while its comment ends in an ellipsis; an
                    // expanded comment that fits within its lines has no ellipsis, so the next
                    // click goes to the listener.
                    if(textIsEllipsis(holder)) {
                        // Set maxLines visibility
                        toggleExpanded(position);
                    }
                    else if (null != listener) {
                        listener.onItemSelected(item, v);
                    }
                }
            });
            // Runs on every bind so a recycled view never keeps another row's line limit.
            setCardHeight(holder, position);
            // Zero and one use fixed strings; larger counts put the number in front, e.g. 5 gives
            // "5 " plus the plural string.
            switch (item.getTotalMessages()) {
                case 0:
                    holder.commentsCount.setText(R.string.list_item_feedback_comments_no_comments);
                    break;
                case 1:
                    holder.commentsCount.setText(R.string.list_item_feedback_comments_only_one);
                    break;
                default:
                    holder.commentsCount.setText(item.getTotalMessages() + " " + App.applicationContext.getString(R.string.list_item_feedback_comments_more_than_one));
                    break;
            }
        }
    }

    private boolean isPositionExpanded(int position) {
        return position == expandedPosition;
    }

    /**
     * True only when a layout exists and its last line has ellipsized characters; before the first
     * layout pass getLayout is null, so the result is false.
     */
    private boolean textIsEllipsis(FeedbackViewHolder holder) {
        boolean ret = false;
        Layout layout = holder.comment.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    ret = true;
                }
                else {
                    ret = false;
                }
            }
        }
        return ret;
    }

    private void setCardHeight(FeedbackViewHolder holder, int position) {
        final boolean isExpanded = isPositionExpanded(position);
        if (isExpanded) {
            // Expanded comments allow up to 40 lines; all others are clamped to 2, which is what
            // produces the ellipsis checked on click.
            holder.comment.setMaxLines(40);
        }
        else {
            holder.comment.setMaxLines(2);
        }
    }

    @Override
    public int getItemCount() {
        return (list == null ? 0 : list.size());
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * The header state and the expansion are reset because the stored positions refer to the old
     * list; the old size is read before the swap for the removal notification.
     */
    public void updateList(List<FeedbackEvaluationResponseDTO> list) {
        int count = this.list.size();
        this.list = list;
        this.prevTimeAgo= "";
        this.expandedPosition = -1; // Nothing expanded
        notifyItemRangeRemoved(0, count);
        notifyItemRangeInserted(0, this.list.size());
    }

    public void toggleExpanded(int position) {
        if (expandedPosition == -1) {
            // Nothing expanded, expand this one
            expandedPosition = position;
            notifyItemChanged(expandedPosition);
        }
        else if (isPositionExpanded(position)) {
            // The clicked item is the one expanded, collapse it
            expandedPosition = -1;
            notifyItemChanged(position);
        }
        else {
            // The clicked item is another one, collapse the previous one, then expand this one
            notifyItemChanged(expandedPosition);
            notifyItemChanged(position);
            expandedPosition = position;
        }
    }

}

/*
 * Shows users as cards with up to three text lines (name, job and project), each hidden when its
 * value is empty, and a photo loaded with Glide. Tapping a card toggles it as the single expanded
 * card, tracked in expandedPosition. An expanded card gets larger vertical margins, elevation and
 * a visible button row. The row's profile and feedback buttons pass the item to the listener.
 * updateList and clearExpanded reset the expansion.
 */
package com.sylatix.sop.starmeupfeedback.ui.adapter.recycler_view_adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.ui.adapter.holder.UserListViewHolder;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.interfaces.IUserListItemListener;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.ui.util.ViewUtils;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListViewHolder> {

    private List<UserListItemDTO> list;
    private IUserListItemListener listener;
    /**
     * Index of the single expanded card; -1 means none.
     */
    private int expandedPosition;

    public UserListAdapter(List<UserListItemDTO> list, IUserListItemListener listener) {
        this.list = list;
        this.listener = listener;
        this.expandedPosition = -1; // Nothing expanded
    }

    @Override
    public UserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user, parent, false);
        return new UserListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserListViewHolder holder, final int position) {
        final UserListItemDTO item = list.get(position);
        if (item != null) {
            // Visible or not lines according to data
            if (!TextUtils.isEmpty(item.getUserName())) {
                holder.txvFistLine.setVisibility(View.VISIBLE);
                holder.txvFistLine.setText(item.getUserName());
            }
            else {
                holder.txvFistLine.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getUserJob())) {
                holder.txvSecondLine.setVisibility(View.VISIBLE);
                holder.txvSecondLine.setText(item.getUserJob());
            }
            else {
                holder.txvSecondLine.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getUserProject())) {
                holder.txvThirdLine.setVisibility(View.VISIBLE);
                holder.txvThirdLine.setText(item.getUserProject());
            }
            else {
                holder.txvThirdLine.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(item.getUserImageCode())) {
                Glide
                    .with(App.applicationContext)
                    .load(BaseFunctions.buildSMUProfileImageUrl(item.getUserImageCode()))
                    .dontAnimate()
                    .placeholder(R.drawable.placeholder_profile)
                    .into(holder.imgUserImage);
            }
            else {
                // Cancels a load still running for the row's previous user and sets the
                // placeholder explicitly, so a recycled row doesn't show another user's photo.
                Glide.clear(holder.imgUserImage);
                holder.imgUserImage.setImageDrawable(holder.imgUserImage.getResources().getDrawable(R.drawable.placeholder_profile));
            }
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time.
                    toggleExpanded(position);
                }
            });
            holder.btnProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProfileButtonClick(item);
                }
            });
            holder.btnFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFeedbackButtonClick(item);
                }
            });
            // Index 2 of getCompoundDrawables is the right-hand drawable (the order is left, top,
            // right, bottom), tinted here with the accent colour.
            Drawable wrapDrawable = DrawableCompat.wrap(holder.btnFeedback.getCompoundDrawables()[2]);
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(App.applicationContext, R.color.colorAccent));
            // Expand layout
            final boolean isExpanded = (position == expandedPosition);
            // CARD Layout Params
            RecyclerView.LayoutParams layoutParams =new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            );
            // Expanded cards get 12dp top and bottom margins against 4dp when collapsed, with 6dp
            // at the sides in both cases; e.g. expanding adds 8dp above and below.
            int cardMarginTopBottom = (isExpanded ? ViewUtils.dpToPx(12) : ViewUtils.dpToPx(4));
            int cardMarginLeftRight = ViewUtils.dpToPx(6);
            layoutParams.setMargins(
                    cardMarginLeftRight, cardMarginTopBottom,
                    cardMarginLeftRight, cardMarginTopBottom
            );
            // New LayoutParams are built on every bind, so margins from a previously bound row
            // never carry over.
            holder.card.setLayoutParams(layoutParams);
            // The elevation is 4dp when expanded and 0 otherwise, so only the open card casts a
            // shadow.
            holder.card.setCardElevation(isExpanded ? ViewUtils.dpToPx(4) : 0);
            // LAYOUT
            holder.buttonsLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return (list == null ? 0 : list.size());
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void updateList(List<UserListItemDTO> list) {
        // The old size is read before the swap, and the expansion is reset because the index
        // refers to the old list; the current list must be non-null.
        int count = this.list.size();
        this.list = list;
        this.expandedPosition = -1; // Nothing expanded
        notifyItemRangeRemoved(0, count);
        notifyItemRangeInserted(0, this.list.size());
    }

    private void onProfileButtonClick(UserListItemDTO item) {
        // A null listener is allowed; the button click is then ignored.
        if (listener != null) {
            listener.onProfileButtonClick(item);
        }
    }

    private void onFeedbackButtonClick(UserListItemDTO item) {
        if (listener != null) {
            listener.onFeedbackButtonClick(item);
        }
    }

    public void toggleExpanded(int position) {
        if (expandedPosition == -1) {
            // Nothing expanded, expand this one
            expandedPosition = position;
            notifyItemChanged(expandedPosition);
        }
        else if (position == expandedPosition) {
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

    public void clearExpanded() {
        // toggleExpanded on the expanded position takes its collapse branch, which sets -1 and
        // rebinds that card; the following assignment leaves the value at -1.
        if (expandedPosition != -1) {
            toggleExpanded(expandedPosition);
            expandedPosition = -1;
        }
    }

}

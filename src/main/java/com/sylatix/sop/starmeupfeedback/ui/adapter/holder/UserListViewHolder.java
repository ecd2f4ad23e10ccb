/*
 * Holds the card, photo, three text lines, two action buttons and buttonsLayout of one user row in
 * a RecyclerView.
 */
package com.sylatix.sop.starmeupfeedback.ui.adapter.holder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;
import com.rey.material.widget.Button;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserListViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.list_item_user_buttons_layout)
    public LinearLayout buttonsLayout;

    @Bind(R.id.list_item_user_card)
    public CardView card;

    @Bind(R.id.list_item_user_img_user)
    public CircleImageView imgUserImage;

    @Bind(R.id.list_item_user_text_first_line)
    public TextView txvFistLine;

    @Bind(R.id.list_item_user_text_second_line)
    public TextView txvSecondLine;

    @Bind(R.id.list_item_user_text_third_line)
    public TextView txvThirdLine;

    @Bind(R.id.list_item_user_button_profile)
    public Button btnProfile;

    @Bind(R.id.list_item_user_button_feedback)
    public Button btnFeedback;

    public UserListViewHolder(View itemView) {
        super(itemView);
        // Binds all eight fields through the matching ViewBinder. Every id must exist in itemView,
        // and both buttons must be of the material Button type imported here.
        ButterKnife.bind(this, itemView);
    }
}

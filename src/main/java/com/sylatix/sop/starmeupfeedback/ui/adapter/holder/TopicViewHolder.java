/*
 * Holds the name text and the main layout of one topic row in a RecyclerView.
 */
package com.sylatix.sop.starmeupfeedback.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;

/**
 * The view holder of the topics.
 */
public class TopicViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.list_item_topic_text_name)
    public TextView txvName;

    @Bind(R.id.list_item_topic_main_layout)
    public LinearLayout mainLayout;

    public TopicViewHolder(View itemView) {
        super(itemView);
        // Populates both @Bind fields through the topic ViewBinder; a row layout lacking either id
        // fails here.
        ButterKnife.bind(this, itemView);
    }

}

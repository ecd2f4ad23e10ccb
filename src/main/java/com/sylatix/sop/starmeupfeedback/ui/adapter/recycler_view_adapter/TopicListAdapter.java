/*
 * Lists topics with single selection. The selected position gets highlighted text and background
 * colours, and every other row gets the normal ones. A row click records the new selection,
 * reports the topic to the listener, and rebinds the old and the new row. updateList and
 * clearSelection both set the selection back to -1.
 */
package com.sylatix.sop.starmeupfeedback.ui.adapter.recycler_view_adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.ui.adapter.holder.TopicViewHolder;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.interfaces.IOnItemSelectedListener;
import com.sylatix.sop.starmeupfeedback.ui.model.TopicDTO;

import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter<TopicViewHolder> {

    private List<TopicDTO> list;
    private IOnItemSelectedListener listener;
    private int itemLayout;
    /**
     * Index of the highlighted row; -1 means none.
     */
    private int selected;

    public TopicListAdapter(List<TopicDTO> list, IOnItemSelectedListener listener) {
        this.list = list;
        this.listener = listener;
        this.selected = -1;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_topic, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, final int position) {
        final TopicDTO item = list.get(position);
        if (item != null) {
            // Colours are set in both branches so a recycled view never keeps the selected look.
            if (selected == position) {
                holder.txvName.setTextColor(ContextCompat.getColor(App.applicationContext, R.color.list_item_topic_text_name_selected));
                holder.mainLayout.setBackgroundColor(ContextCompat.getColor(App.applicationContext, R.color.list_background_selected));
            }
            else {
                holder.txvName.setTextColor(ContextCompat.getColor(App.applicationContext, R.color.list_item_topic_text_name));
                holder.mainLayout.setBackgroundColor(ContextCompat.getColor(App.applicationContext, R.color.list_background));
            }
            holder.txvName.setText(item.getName());
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the row selected before notifying the listener and rebinding it and the
                    // row selected before. The position is the one captured at bind time.
                    int prevSelected = selected;
                    selected = position;
                    onCardClick(item);
                    if (prevSelected != -1) {
                        notifyItemChanged(prevSelected);
                    }
                    notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (list == null ? 0 : list.size());
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void updateList(List<TopicDTO> list) {
        // The old size is read before the swap so the removal notification matches the rows on
        // screen; the current list must be non-null.
        int count = this.list.size();
        this.list = list;
        // Reset because the index would otherwise point into the new list.
        this.selected = -1;
        notifyItemRangeRemoved(0, count);
        notifyItemRangeInserted(0, this.list.size());
    }

    private void onCardClick(TopicDTO item) {
        // A null listener is allowed; the click still changes the highlighted row.
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }

    public void clearSelection() {
        // Does nothing when nothing is selected; otherwise only the previously selected row is
        // rebound.
        if (this.selected != -1) {
            int prevSelected = this.selected;
            this.selected = -1;
            notifyItemChanged(prevSelected);
        }
    }

}

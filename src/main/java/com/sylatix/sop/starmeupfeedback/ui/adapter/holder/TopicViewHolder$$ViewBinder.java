/*
 * Fills a TopicViewHolder's mainLayout and txvName from the row in source, casting each to its
 * field type, and unbind resets both to null. A missing id makes bind fail with the quoted field
 * name.
 */
package com.sylatix.sop.starmeupfeedback.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;

public class TopicViewHolder$$ViewBinder<T extends com.sylatix.sop.starmeupfeedback.ui.adapter.holder.TopicViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.list_item_topic_main_layout, "field 'mainLayout'");
		target.mainLayout = finder.castView(view, R.id.list_item_topic_main_layout, "field 'mainLayout'");
		view = finder.findRequiredView(source, R.id.list_item_topic_text_name, "field 'txvName'");
		target.txvName = finder.castView(view, R.id.list_item_topic_text_name, "field 'txvName'");
	}

	@Override
	public void unbind(T target) {
		target.mainLayout = null;
		target.txvName = null;
	}
}

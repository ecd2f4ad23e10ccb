/*
 * Binds HashTagListFragment's flow layout and progress bar fields to views found by id in the
 * inflated layout, and nulls both on unbind. Each lookup uses findRequiredView, so a layout
 * missing either id fails during binding, and the quoted field name appears in the message.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;

public class HashTagListFragment$$ViewBinder<T extends com.sylatix.sop.starmeupfeedback.ui.fragment.HashTagListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_list_hashtag_flow_layout_hashtags, "field 'hashTagsFlowLayout'");
    target.hashTagsFlowLayout = finder.castView(view, R.id.fragment_list_hashtag_flow_layout_hashtags, "field 'hashTagsFlowLayout'");
    view = finder.findRequiredView(source, R.id.fragment_list_hashtag_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.fragment_list_hashtag_progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.hashTagsFlowLayout = null;
    target.progressBar = null;
  }
}

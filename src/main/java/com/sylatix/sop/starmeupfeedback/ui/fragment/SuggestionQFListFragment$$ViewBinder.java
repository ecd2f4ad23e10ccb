/*
 * Binds a SuggestionQFListFragment's pager and empty view from its layout by id, and routes clicks
 * on the refresh view to onRefreshClick through a debounced listener. unbind clears only the two
 * view fields.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylatix.sop.starmeupfeedback.R;

public class SuggestionQFListFragment$$ViewBinder<T extends com.sylatix.sop.starmeupfeedback.ui.fragment.SuggestionQFListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup fails with this description when the id is missing, rather than leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.fragment_user_suggestion_view_empty, "field 'viewEmpty'");
    target.viewEmpty = view;
    view = finder.findRequiredView(source, R.id.view_empty_suggestion_list_layout_refresh, "method 'onRefreshClick'");
    // Repeated taps within the debounce window reach onRefreshClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pager = null;
    target.viewEmpty = null;
  }
}

/*
 * Binds a SuggestionListFragment's views from its inflated layout. bind looks up the pager, the
 * empty view and the indicator container by id and stores them in the target's fields, casting
 * where the field type needs it. It also gives the refresh view a click listener that calls
 * onRefreshClick. unbind clears the three fields and leaves that listener in place.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylatix.sop.starmeupfeedback.R;

public class SuggestionListFragment$$ViewBinder<T extends com.sylatix.sop.starmeupfeedback.ui.fragment.SuggestionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with this description, naming the field, when the id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.fragment_user_suggestion_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.fragment_user_suggestion_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.fragment_user_suggestion_view_empty, "field 'viewEmpty'");
    // The field is typed View, so no cast is needed.
    target.viewEmpty = view;
    view = finder.findRequiredView(source, R.id.fragment_user_suggestions_view_indicators, "field 'viewIndicators'");
    target.viewIndicators = finder.castView(view, R.id.fragment_user_suggestions_view_indicators, "field 'viewIndicators'");
    view = finder.findRequiredView(source, R.id.view_empty_suggestion_list_layout_refresh, "method 'onRefreshClick'");
    // The debouncing listener ignores clicks that follow too closely on a handled one, so rapid
    // taps do not start several reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.viewEmpty = null;
    target.viewIndicators = null;
  }
}

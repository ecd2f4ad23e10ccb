/*
 * Binds the three views that FeedbackListFragment marks with @Bind to its fields after the layout
 * is inflated, and clears them again on unbind. Each lookup goes through findRequiredView, so a
 * layout missing one of these ids fails during binding. The quoted field name is passed for the
 * error message, and castView converts the found view to the field's declared type.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;

public class FeedbackListFragment$$ViewBinder<T extends com.sylatix.sop.starmeupfeedback.ui.fragment.FeedbackListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_list_feedback_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.fragment_list_feedback_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_list_feedback_view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.fragment_list_feedback_view_empty, "field 'viewEmpty'");
    view = finder.findRequiredView(source, R.id.fragment_list_feedback_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.fragment_list_feedback_swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the fragment's references to the old view hierarchy once its
    // view is destroyed.
    target.recyclerView = null;
    target.viewEmpty = null;
    target.swipeRefreshLayout = null;
  }
}

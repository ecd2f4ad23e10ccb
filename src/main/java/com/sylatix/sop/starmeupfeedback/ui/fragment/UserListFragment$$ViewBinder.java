/*
 * Connects a UserListFragment to its layout. bind finds the result list, the empty-message text
 * view and the refresh layout by id, casts each one to its field's type and stores it on the
 * fragment. unbind sets the same three fields back to null. No click handlers are attached here.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;

public class UserListFragment$$ViewBinder<T extends com.sylatix.sop.starmeupfeedback.ui.fragment.UserListFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_list_user_result_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.fragment_list_user_result_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_list_user_view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.fragment_list_user_view_empty, "field 'viewEmpty'");
    view = finder.findRequiredView(source, R.id.fragment_list_user_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.fragment_list_user_swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.viewEmpty = null;
    target.swipeRefreshLayout = null;
  }
}

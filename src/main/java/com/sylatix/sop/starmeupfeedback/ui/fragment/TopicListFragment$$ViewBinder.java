/*
 * Connects a TopicListFragment to its inflated layout. bind looks up the result list, empty view,
 * search view and refresh layout by id and stores them in the fragment's package-visible fields.
 * It also sends clicks on the card container to onCardContainerClick through a debouncing
 * listener. unbind sets the four view fields back to null, while the click listener stays on the
 * view itself.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylatix.sop.starmeupfeedback.R;

public class TopicListFragment$$ViewBinder<T extends com.sylatix.sop.starmeupfeedback.ui.fragment.TopicListFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field in the error that findRequiredView raises when
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.fragment_topic_list_result_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.fragment_topic_list_result_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_topic_list_view_empty, "field 'viewEmpty'");
    // viewEmpty is declared as a plain View, so the found view is stored without a cast.
    target.viewEmpty = view;
    view = finder.findRequiredView(source, R.id.fragment_topic_list_search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.fragment_topic_list_search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.fragment_topic_list_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.fragment_topic_list_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fragment_topic_list_card_container, "method 'onCardContainerClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap runs onCardContainerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardContainerClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are cleared; the fragment cannot reach these views through them after
    // unbind.
    target.recyclerView = null;
    target.viewEmpty = null;
    target.searchView = null;
    target.swipeRefreshLayout = null;
  }
}

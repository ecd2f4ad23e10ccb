/*
 * Lists users with pull-to-refresh and sends each row's profile and feedback buttons to the
 * presenter. The navigate methods, part of the view interface, start the profile, topic-list or
 * quick-feedback activity for a user. Lifecycle order: onCreate creates the presenter,
 * onCreateView binds the views and builds the adapter, and onViewCreated attaches the presenter
 * and loads the list. A load takes its query from SearchActivity's currentQuery when the fragment
 * is hosted there, and uses "" otherwise. Results and errors both stop the spinner and refresh the
 * empty message and its visibility.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.ui.activity.ProfileActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.QuickFeedbackActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.SearchActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.TopicListActivity;
import com.sylatix.sop.starmeupfeedback.ui.adapter.recycler_view_adapter.UserListAdapter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.UserListPresenter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.UserListView;
import com.sylatix.sop.starmeupfeedback.ui.interfaces.IUserListItemListener;
import com.sylatix.sop.starmeupfeedback.ui.model.QuickFeedbackListItemDTO;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;

import java.util.ArrayList;
import java.util.List;

public class UserListFragment
    extends BaseFragment
    implements UserListView, IUserListItemListener {

  @Bind(R.id.fragment_list_user_result_list)
  RecyclerView recyclerView;
  /**
   * A TextView, because setEmptyViewVisibility changes its message depending on the query.
   */
  @Bind(R.id.fragment_list_user_view_empty)
  TextView viewEmpty;
  @Bind(R.id.fragment_list_user_swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;

  private UserListAdapter adapter;
  private List<UserListItemDTO> list;

  public static UserListFragment newInstance() {
    return new UserListFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inherited from BaseFragment and cast to UserListPresenter for loads and button clicks.
    presenter = new UserListPresenter();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_list_user, container, false);
    ButterKnife.bind(this, view);
    setRecyclerView();
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    presenter.setView(this, this);
    getList();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  private void setRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    list = new ArrayList<>();
    adapter = new UserListAdapter(list, this);
    recyclerView.setAdapter(adapter);
    recyclerView.setHasFixedSize(true);
    // A touch on empty space in the list, with no row under it, collapses any expanded row.
    // Returning false lets the list handle scrolling and row touches as usual.
    recyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is checked, so both a tap and the start of a drag in empty space
        // collapse rows.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          View view = recyclerView.findChildViewUnder(event.getX(), event.getY());
          if (view == null) {
            adapter.clearExpanded();
          }
        }
        return false;
      }
    });
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Pull-to-refresh re-reads the query from the host activity instead of storing its own.
        getList();
      }
    });
  }

  /**
   * Lets the host load with a given query; the empty message still follows SearchActivity's
   * currentQuery.
   */
  public void searchUsers(String query) {
    getList(query);
  }

  private void getList() {
    String query = "";
    if (getActivity() instanceof SearchActivity) {
      query = ((SearchActivity) getActivity()).currentQuery;
    }
    getList(query);
  }

  private void getList(String query) {
    // Requests made before onCreateView has built the adapter are skipped.
    if (adapter != null) {
      swipeRefreshLayout.setRefreshing(true);
      ((UserListPresenter) presenter).doGetUsers(query);
    }
  }

  @Override
  public void showError(String message) {
    swipeRefreshLayout.setRefreshing(false);
    BaseFunctions.displaySnackbar(getView(), message);
    setEmptyViewVisibility();
  }

  @Override
  public void onSuccessGetUsers(List<UserListItemDTO> list) {
    swipeRefreshLayout.setRefreshing(false);
    adapter.updateList(list);
    setEmptyViewVisibility();
  }

  private void setEmptyViewVisibility() {
    // Outside SearchActivity the query is empty, as in getList.
    String currentQuery = getActivity() instanceof SearchActivity ?
        ((SearchActivity) getActivity()).currentQuery : "";
    // With a non-empty query and no results, the empty-result message is used; with an empty
    // query, the no-search-history message is used. The text is set even when the view stays
    // hidden.
    String emptyMsg = getString(!TextUtils.isEmpty(currentQuery) ?
        R.string.fragment_user_list_empty_view_msg : R.string.fragment_user_list_no_search_history_msg);
    viewEmpty.setText(emptyMsg);

    viewEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
  }

  @Override
  public void navigateToProfileScreen(UserListItemDTO user) {
    Intent intent = ProfileActivity.getCallingIntent(getActivity(), user);
    startActivity(intent);
  }

  @Override
  public void navigateToTopicListScreen(UserListItemDTO user) {
    Intent intent = TopicListActivity.getCallingIntent(getActivity(), user);
    startActivity(intent);
  }

  @Override
  public void onProfileButtonClick(Object item) {
    ((UserListPresenter) presenter).profileInteraction((UserListItemDTO) item);
  }

  @Override
  public void onFeedbackButtonClick(Object item) {
    ((UserListPresenter) presenter).feedbackInteraction((UserListItemDTO) item);
  }

  @Override
  public void navigateToQuickEvaluationScreen(UserListItemDTO user) {
    // QuickFeedbackActivity's intent takes a QuickFeedbackListItemDTO, so the user is wrapped in
    // one first.
    QuickFeedbackListItemDTO item = new QuickFeedbackListItemDTO(user);
    Intent intent = QuickFeedbackActivity.getCallingIntent(getActivity(), item);
    startActivity(intent);
  }
}

/*
 * Shows the topics for one user in a searchable, pull-to-refresh list and opens a feedback dialog
 * for the topic the user picks. The user arrives as a serialized argument read in onCreate.
 * onCreateView binds the views and builds the adapter, and onViewCreated attaches the presenter
 * and requests the first list. Each request turns on the refresh spinner, and the presenter
 * answers through onSuccessGetTopics or showError, which both stop it and update the empty view.
 * Typing schedules a delayed search on a Timer that the next keystroke or onDestroyView cancels.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.adapter.recycler_view_adapter.TopicListAdapter;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.BaseFeedbackDialog;
import com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.FeedbackGaliciaDialog;
import com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.FeedbackSylatixDialog;
import com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.RateAppDialog;
import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.TopicListPresenter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.TopicListView;
import com.sylatix.sop.starmeupfeedback.ui.interfaces.IGiveFeedbackListener;
import com.sylatix.sop.starmeupfeedback.ui.interfaces.IOnItemSelectedListener;
import com.sylatix.sop.starmeupfeedback.ui.model.TopicDTO;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TopicListFragment
    extends BaseFragment
    implements TopicListView, IOnItemSelectedListener, SearchView.OnQueryTextListener, IGiveFeedbackListener {

  /**
   * Package-visible so the binder can assign them; they are null again after onDestroyView
   * unbinds.
   */
  @Bind(R.id.fragment_topic_list_result_list)
  RecyclerView recyclerView;
  @Bind(R.id.fragment_topic_list_view_empty)
  View viewEmpty;
  @Bind(R.id.fragment_topic_list_search_view)
  SearchView searchView;
  @Bind(R.id.fragment_topic_list_swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;

  private TopicListAdapter adapter;
  private UserListItemDTO user;
  private List<TopicDTO> list;

  /**
   * onCreate reads the user back from the "EXTRA_USER" argument, so the fragment expects to be
   * created through this method.
   */
  public static TopicListFragment newInstance(UserListItemDTO user) {
    TopicListFragment fragment = new TopicListFragment();
    Bundle args = new Bundle();
    args.putSerializable("EXTRA_USER", user);
    fragment.setArguments(args);
    return fragment;
  }

  private View rootView;
  /**
   * Holds the single pending delayed search; each qualifying keystroke replaces it with a new
   * Timer.
   */
  private Timer mTimer;
  /**
   * The last typed or submitted text, starting as "". Pull-to-refresh reuses it so a refresh keeps
   * the current filter.
   */
  private String searchQuery;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    user = (UserListItemDTO) getArguments().getSerializable("EXTRA_USER");
    searchQuery = "";

    // The presenter field comes from BaseFragment and is cast to TopicListPresenter wherever
    // topics are requested.
    presenter = new TopicListPresenter();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_topic_list, container, false);
    ButterKnife.bind(this, rootView);
    // Must run after ButterKnife.bind, because it uses the bound list and refresh layout.
    setRecyclerView();
    setSearchView();
    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The presenter is attached before the first request, so it has a view to report results to.
    presenter.setView(this, this);
    // The first load passes null rather than searchQuery.
    getList(null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // A search still pending would run on a fragment without its views or activity.
    if (mTimer != null) {
      mTimer.cancel();
    }
    ButterKnife.unbind(this);
  }

  private void setSearchView() {
    searchView.setOnQueryTextListener(this);
    searchView.setIconifiedByDefault(false);
    // search_src_text is the id of the text field inside the SearchView; its text and hint colours
    // are set on it directly.
    EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
    searchEditText.setTextColor(ContextCompat.getColor(App.applicationContext, R.color.fragment_topic_list_search_text));
    searchEditText.setHintTextColor(ContextCompat.getColor(App.applicationContext, R.color.fragment_topic_list_search_hint));
  }

  private void setRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    list = new ArrayList<>();
    adapter = new TopicListAdapter(list, this);
    recyclerView.setAdapter(adapter);
    recyclerView.setHasFixedSize(true);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getList(searchQuery);
      }
    });
  }

  private void getList(String query) {
    // The adapter exists only after onCreateView, so a request made earlier does nothing.
    if (adapter != null) {
      swipeRefreshLayout.setRefreshing(true);
      ((TopicListPresenter) presenter).getTopics(user.getUserId(), query);
    }
  }

  @Override
  public void onItemSelected(Object item) {
    // The adapter reports a selected TopicDTO; the cast fails on any other item type.
    openFeedbackDialog((TopicDTO) item);
  }

  private void openFeedbackDialog(TopicDTO topic) {
    // Any dialog already shown under DIALOG_TAG is removed in its own transaction, so an earlier
    // dialog with that tag is taken down before the new one is shown.
    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
    Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(AppConstants.DIALOG_TAG);
    if (prev != null) {
      ft.remove(prev);
    }
    ft.commit();

    BaseFeedbackDialog dialogFragment;
    // Any rating method other than "GALICIA", including null, gets the Sylatix dialog.
    if ("GALICIA".equals(CommunityUtils.getCommunityRatingMethod())) {
      dialogFragment = FeedbackGaliciaDialog.newInstance(user, topic);
    } else {
      dialogFragment = FeedbackSylatixDialog.newInstance(user, topic);
    }

    // The listener sends onFinishFeedback back to this fragment when the feedback flow ends.
    dialogFragment.setTargetFragment(this, 0);
    dialogFragment.setListener(this);
    dialogFragment.show(getActivity().getSupportFragmentManager(), AppConstants.DIALOG_TAG);
  }

  private void openRateAppDialog() {
    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
    Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(AppConstants.DIALOG_TAG);
    if (prev != null) {
      ft.remove(prev);
    }
    ft.commit();
    // Shown under the same tag as the feedback dialog, with a target fragment but no listener.
    RateAppDialog dialogFragment = RateAppDialog.newInstance();
    dialogFragment.setTargetFragment(this, 0);
    dialogFragment.show(getActivity().getSupportFragmentManager(), AppConstants.DIALOG_TAG);
  }

  @Override
  public void onSuccessGetTopics(List<TopicDTO> list) {
    swipeRefreshLayout.setRefreshing(false);
    // Replaces the adapter contents; the empty view is then decided from the updated adapter.
    adapter.updateList(list);
    setEmptyViewVisibility();
  }

  private void setEmptyViewVisibility() {
    viewEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showError(String message) {
    swipeRefreshLayout.setRefreshing(false);
    BaseFunctions.displaySnackbar(getView(), message);
    setEmptyViewVisibility();
  }

  @OnClick(R.id.fragment_topic_list_card_container)
  public void onCardContainerClick(View card) {
    // Expands the search field when the surrounding card is clicked; the null check covers a click
    // after the views are unbound.
    if (searchView != null) {
      searchView.setIconified(false);
    }
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Runs the search at once. Returning false leaves SearchView's own submit handling in place.
    searchQuery = query;
    getList(searchQuery);
    return false;
  }

  @Override
  public boolean onQueryTextChange(final String newText) {
    searchQuery = newText;
    // If several quick keystrokes each leave text at or above the threshold, each one cancels the
    // previous timer, so only the last text is fetched, 500 ms after the last key.
    if (mTimer != null) {
      mTimer.cancel();
    }
    // Non-empty text below the threshold sends nothing, while clearing the field reloads at once
    // with "".
    if (newText.length() >= AppConstants.TOPICS_AUTO_COMPLETE_THRESHOLD) {
      mTimer = new Timer();
      mTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          // TimerTask runs on the Timer's background thread, and getList touches views, so the
          // request is moved to the UI thread.
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // Uses the text captured when this timer was scheduled, not the current searchQuery.
              getList(newText);
            }
          });
        }
      }, 500L);
    } else if (newText.length() == 0) {
      getList(newText);
    }
    return false;
  }

  @Override
  public void onFinishFeedback(boolean shouldRateApp) {
    // Drops the highlighted topic once feedback is done. The rate-app dialog opens only when the
    // feedback dialog asks for it, and while the screen has not saved its state (the user may
    // leave while the feedback dialog closes).
    adapter.clearSelection();
    if (shouldRateApp && !isStateSaved()) {
      openRateAppDialog();
    }
  }
}

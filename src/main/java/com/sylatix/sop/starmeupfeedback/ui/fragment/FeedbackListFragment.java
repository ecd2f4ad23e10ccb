/*
 * Shows one user's feedback items of a given type in a vertical list that can be refreshed by a
 * swipe, with loading driven by a FeedbackListPresenter. newInstance packs the user and type into
 * the arguments, and onCreate reads them back. onCreateView binds the views and builds the list
 * and adapter, then onViewCreated attaches the presenter and requests the first load. The
 * presenter answers through onSuccessGetFeedback or showError, and both stop the spinner and set
 * the empty view from what the adapter holds. Tapping a feedback item opens its details and
 * tapping another user opens their profile; on a later resume, a shared preference flag can force
 * a reload from the backend.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.ui.activity.FeedbackDetailsActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.ProfileActivity;
import com.sylatix.sop.starmeupfeedback.ui.adapter.recycler_view_adapter.FeedbackListAdapter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.FeedbackListPresenter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.FeedbackListView;
import com.sylatix.sop.starmeupfeedback.ui.interfaces.IOnItemSelectedWithViewListener;
import com.sylatix.sop.starmeupfeedback.ui.model.FeedbackEvaluationResponseDTO;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;
import com.sylatix.sop.starmeupfeedback.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

public class FeedbackListFragment extends BaseFragment  implements FeedbackListView, IOnItemSelectedWithViewListener {

    @Bind(R.id.fragment_list_feedback_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.fragment_list_feedback_view_empty)
    LinearLayout viewEmpty;
    @Bind(R.id.fragment_list_feedback_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The feedback type from the arguments, passed to the presenter query, the adapter and the
     * details screen.
     */
    private String type;
    /**
     * Empty backing list handed to the adapter in configRecyclerView; loaded results reach the
     * adapter through updateList, not through this field.
     */
    private List<FeedbackEvaluationResponseDTO> list;
    private UserListItemDTO user;

    private FeedbackListAdapter adapter;
    /**
     * True from onCreate until the first onResume, so the resume right after creation skips the
     * refresh-flag check while onViewCreated is already loading.
     */
    private Boolean fromOnCreate;

    public FeedbackListFragment() {
    }

    /**
     * Values go into the arguments rather than constructor parameters, because Android recreates
     * fragments through the empty constructor and keeps only the arguments.
     */
    public static FeedbackListFragment newInstance(UserListItemDTO user, String type) {
        FeedbackListFragment fragment = new FeedbackListFragment();

        Bundle args = new Bundle();
        args.putString("FEEDBACK_TYPE", type);
        args.putSerializable("EXTRA_USER", user);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs arguments, so a fragment built without newInstance throws here.
        type = getArguments().getString("FEEDBACK_TYPE");
        user = (UserListItemDTO) getArguments().getSerializable("EXTRA_USER");
        fromOnCreate = true;
        // The presenter is created here but only gets its view in onViewCreated, once the bound
        // views exist.
        presenter = new FeedbackListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_feedback, container, false);
        // Binding must come before configRecyclerView, which uses the bound recyclerView and
        // swipeRefreshLayout.
        ButterKnife.bind(this,view);
        configRecyclerView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.setView(this, this);
        // The first load does not force the backend; pull-to-refresh and the resume flag pass
        // true.
        getList(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void configRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Items slide in from the right on an anticipate curve: adds and removes take 500 ms,
        // changes and moves 250 ms.
        SlideInRightAnimator animator = new SlideInRightAnimator();
        animator.setInterpolator(new AnticipateInterpolator());
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        animator.setChangeDuration(250);
        animator.setMoveDuration(250);
        recyclerView.setItemAnimator(animator);

        list = new ArrayList<>();
        adapter = new FeedbackListAdapter(list, this, type);
        recyclerView.setAdapter(adapter);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full layout pass.
        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList(true);
            }
        });
    }

    private void getList(boolean forceBackend) {
        // The spinner is shown for every request, including the first load, and is hidden again by
        // onSuccessGetFeedback or showError.
        swipeRefreshLayout.setRefreshing(true);
        ((FeedbackListPresenter) presenter).getFeedbackList(user.getUserId(), type, forceBackend);
    }

    @Override
    public void showError(String message) {
        swipeRefreshLayout.setRefreshing(false);
        // Items already shown stay in place on error; the empty view appears only if the adapter
        // has nothing.
        BaseFunctions.displaySnackbar(getView(), message);
        setEmptyViewVisibility();
    }

    private void setEmptyViewVisibility() {
        // For example, a load that returns zero items leaves adapter.isEmpty() true and shows the
        // empty layout; with any item it is GONE.
        viewEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE: View.GONE);
    }

    @Override
    public void onItemSelected(Object item, View view) {
        // The adapter reports items as Object, so the runtime type picks the action; items of any
        // other type are ignored.
        if (item instanceof  FeedbackEvaluationResponseDTO){
            Intent feedbackDetailIntent = FeedbackDetailsActivity.getCallingIntent(
                    getActivity(),
                    user,
                    (FeedbackEvaluationResponseDTO) item,
                    type
            );

            // Shared-element transitions need API 21 or higher. The tapped view is paired with its
            // transition name so the details screen can animate from it, while older devices start
            // the activity without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                new Pair<>(view,
                                   view.getTransitionName()));
                ActivityCompat.startActivity(getActivity(), feedbackDetailIntent, options.toBundle());
            } else {
                startActivity(feedbackDetailIntent);
            }
        } else if (item instanceof UserListItemDTO){
            long selectedUserId = ((UserListItemDTO)item).getUserId();

            // A profile opens only for someone other than the signed-in user and the owner of this
            // list; tapping either of those does nothing.
            if (selectedUserId != AuthUtils.getCurrentUserId() && selectedUserId != user.getUserId()) {
                startActivity(ProfileActivity.getCallingIntent(getActivity(), (UserListItemDTO) item));
            }
        }
    }

    @Override
    public void onSuccessGetFeedback(List<FeedbackEvaluationResponseDTO> list) {
        swipeRefreshLayout.setRefreshing(false);
        // The parameter hides the list field, so only the adapter receives the new items here.
        adapter.updateList(list);
        setEmptyViewVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fromOnCreate) {
            fromOnCreate = false;
        } else {
            // On later resumes, a true flag forces a backend reload and is reset to false so it
            // triggers once; an unset flag reads as false.
            boolean shouldRefresh = SharedPrefs.fetchBoolean("SHOULD_REFRESH_PROFILE_FEEDBACKS",false);
            if (shouldRefresh){
                getList(true);
                SharedPrefs.saveBoolean("SHOULD_REFRESH_PROFILE_FEEDBACKS", false);
            }
        }
    }
}

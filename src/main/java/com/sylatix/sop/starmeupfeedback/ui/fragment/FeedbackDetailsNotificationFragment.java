/*
 * Opens a feedback from its id alone and can scroll to and highlight one comment in its thread. It
 * reuses the parent's layout, bindings and comment list, but delays filling the header.
 * onViewCreated asks the presenter for the feedback, and onSuccessGetFeedback stores it, runs
 * loadFeedbackDetails and then requests comments. onSuccessGetComments then scrolls either to the
 * given comment or to the end.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.FeedbackDetailsNotificationPresenter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.FeedbackDetailsNotificationView;
import com.sylatix.sop.starmeupfeedback.ui.model.FeedbackCommentDTO;
import com.sylatix.sop.starmeupfeedback.ui.model.FeedbackEvaluationResponseDTO;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;
import com.sylatix.sop.starmeupfeedback.util.SharedPrefs;

import java.util.List;

public class FeedbackDetailsNotificationFragment extends FeedbackDetailsFragment implements FeedbackDetailsNotificationView {

    /**
     * Id sent to the presenter to fetch the feedback. The feedback field stays null until
     * onSuccessGetFeedback.
     */
    private Long feedbackId;
    /**
     * Comment to highlight. It is set to null after highlighting, so later loads scroll to the end
     * instead.
     */
    private Long commentId;

    public static FeedbackDetailsNotificationFragment newInstance(Long feedbackId, Long commentId) {
        FeedbackDetailsNotificationFragment fragment = new FeedbackDetailsNotificationFragment();
        Bundle args = new Bundle();
        args.putSerializable("FEEDBACK_ID", feedbackId);
        args.putSerializable("COMMENT_ID", commentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The parent onCreate finds no FEEDBACK or FEEDBACK_TYPE argument and leaves feedback and
        // type null. The lines after it set type to received and replace the presenter.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        SharedPrefs.saveBoolean("SHOULD_REFRESH_PROFILE_FEEDBACKS", false);
        starsMode = "STARS".equals(CommunityUtils.getCommunityRatingMethod());
        feedbackId = (Long) getArguments().getSerializable("FEEDBACK_ID");
        type = AppConstants.TYPE_RECEIVED;
        commentId = (Long) getArguments().getSerializable("COMMENT_ID");
        presenter = new FeedbackDetailsNotificationPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_details, container, false);
        ButterKnife.bind(this, view);
        // loadFeedbackDetails is left out here because the feedback has not been fetched yet.
        setRecyclerView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The presenter must have its view before getFeedback, because the result comes back
        // through onSuccessGetFeedback.
        presenter.setView(this, this);
        getFeedback();
    }

    private void getFeedback() {
        showProgressDialog();
        ((FeedbackDetailsNotificationPresenter) presenter).getFeedback(feedbackId);
    }

    @Override
    public void onSuccessGetFeedback(FeedbackEvaluationResponseDTO feedback) {
        dismissProgressDialog();
        this.feedback = feedback;
        // The header can be filled only now, and the comment request needs the feedback's id, so
        // it comes after.
        loadFeedbackDetails();
        getList(false);
    }

    @Override
    public void onSuccessGetComments(List<FeedbackCommentDTO> list) {
        swipeRefreshLayout.setRefreshing(false);
        adapter.updateList(list);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (commentId != null) {
                    // A position of -1 means the comment is not in the loaded list, and then no
                    // scroll or highlight happens.
                    int commentPos = adapter.getCommentPosition(commentId);
                    if (commentPos > -1) {
                        // Earlier scroll listeners are removed first so that only one pending
                        // highlight can fire.
                        recyclerView.clearOnScrollListeners();
                        final int highlightPos = commentPos;
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView rv, int state) {
                                // Highlighting waits until the scroll settles and then 500 ms
                                // more. The listener removes itself, so it fires once.
                                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                                    recyclerView.clearOnScrollListeners();
                                    getView().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.setHighlightPos(highlightPos);
                                            commentId = null;
                                        }
                                    }, 500);
                                }
                            }
                        });
                        // Targets one past the comment when an item follows it: with the comment
                        // at 2 of 5, it scrolls to 3; the last comment is itself the target.
                        recyclerView.smoothScrollToPosition( adapter.getItemCount() > commentPos + 1 ? ++commentPos : commentPos);
                    }
                } else {
                    // Without a target comment it scrolls to the last item, or to 0 when the list
                    // is empty.
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() > 0 ? adapter.getItemCount() - 1 : 0);
                }
            }
        });
        setEmptyViewVisibility();
    }


}

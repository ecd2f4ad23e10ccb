/*
 * Shows one feedback (the other party's photo and name, its comment, its rating and topic line)
 * with its comment thread below, and lets the current user add comments. onCreate reads the
 * feedback from the arguments and picks stars or image rating from the community setting.
 * onCreateView binds the views, fills the header through loadFeedbackDetails and sets up an empty
 * comment list, and onViewCreated attaches the presenter and asks it for comments. The presenter
 * answers through onSuccessGetComments, onSuccessAddComment or showError, which stop the
 * indicators and keep the empty view in step with the adapter.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.activity.ProfileActivity;
import com.sylatix.sop.starmeupfeedback.ui.adapter.recycler_view_adapter.FeedbackCommentListAdapter;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.FeedbackDetailsPresenter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.FeedbackDetailsView;
import com.sylatix.sop.starmeupfeedback.ui.model.FeedbackCommentDTO;
import com.sylatix.sop.starmeupfeedback.ui.model.FeedbackEvaluationResponseDTO;
import com.sylatix.sop.starmeupfeedback.ui.util.TextUtils;
import com.sylatix.sop.starmeupfeedback.ui.util.ViewUtils;
import com.sylatix.sop.starmeupfeedback.ui.widget.RateBarGalicia;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;
import com.sylatix.sop.starmeupfeedback.util.SharedPrefs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailsFragment extends BaseFragment implements FeedbackDetailsView {

    /**
     * Feedback shown in the header, whose id is used for every comment request.
     */
    protected FeedbackEvaluationResponseDTO feedback;
    /**
     * Compared with AppConstants.TYPE_RECEIVED to choose whether the sender or the recipient is
     * shown and opened.
     */
    protected String type;
    /**
     * True when the community rating method is "STARS". It selects the rating layout and the
     * result-text template.
     */
    protected boolean starsMode;
    protected boolean userPhotoClickable;

    @Bind(R.id.fragment_feedback_details_card)
    CardView card;

    @Bind(R.id.view_item_feedback_content_username)
    TextView userName;

    @Bind(R.id.view_item_feedback_content_result_text)
    TextView resultTextView;

    @Bind(R.id.view_item_feedback_content_comment)
    TextView comment;

    @Bind(R.id.view_item_feedback_content_img_user)
    CircleImageView userProfile;

    @Bind(R.id.view_item_feedback_content_result_frame)
    FrameLayout resultFrame;

    @Bind(R.id.fragment_feedback_details_sender_photo)
    CircleImageView senderPhoto;

    @Bind(R.id.fragment_feedback_details_edit_text_comment)
    EditText commentEditText;

    @Bind(R.id.fragment_feedback_details_comments_result_list)
    RecyclerView recyclerView;

    @Bind(R.id.fragment_feedback_details_comments_view_empty)
    LinearLayout viewEmpty;

    @Bind(R.id.fragment_feedback_details_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    protected List<FeedbackCommentDTO> list;
    protected FeedbackCommentListAdapter adapter;

    /**
     * Packs the feedback, its type and whether the photo opens a profile into arguments, so
     * onCreate can restore them when the fragment is recreated.
     */
    public static FeedbackDetailsFragment newInstance(FeedbackEvaluationResponseDTO feedback, String type, boolean userPhotoClickable) {
        FeedbackDetailsFragment fragment = new FeedbackDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("FEEDBACK", feedback);
        args.putString("FEEDBACK_TYPE", type);
        args.putBoolean("PROFILE_CLICKABLE", userPhotoClickable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        SharedPrefs.saveBoolean("SHOULD_REFRESH_PROFILE_FEEDBACKS", false);
        starsMode = "STARS".equals(CommunityUtils.getCommunityRatingMethod());
        feedback = (FeedbackEvaluationResponseDTO) getArguments().getSerializable("FEEDBACK");
        // The type was stored with putString, but a Bundle keeps one map, so getSerializable
        // returns the same String.
        type = (String) getArguments().getSerializable("FEEDBACK_TYPE");
        userPhotoClickable = getArguments().getBoolean("PROFILE_CLICKABLE");
        presenter = new FeedbackDetailsPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_details, container, false);
        // Views must be bound before loadFeedbackDetails and setRecyclerView, because both write
        // to the bound fields.
        ButterKnife.bind(this, view);
        loadFeedbackDetails();
        setRecyclerView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter gets its view before getList, since its answer arrives through this
        // fragment's callbacks.
        presenter.setView(this, this);
        getList(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so the fragment does not hold on to a destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
    }

    protected void setEmptyViewVisibility() {
        viewEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        // The adapter starts with an empty list. getList does nothing while adapter is null, so
        // comments can load only after this runs.
        adapter = new FeedbackCommentListAdapter(list);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Swipe to Update
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes true so the presenter is asked to go to the backend,
                // while the first load passes false.
                getList(true);
            }
        });
    }

    protected void loadFeedbackDetails() {
        String profileCodeTemp;
        String userNameTemp;
        // For received feedback the sender is the other party. For any other type, including null,
        // the recipient is shown.
        if (AppConstants.TYPE_RECEIVED.equals(type)) {
            profileCodeTemp = feedback.getSender().getUserImageCode();
            userNameTemp = feedback.getSender().getUserName();
        } else {
            profileCodeTemp = feedback.getRecipient().getUserImageCode();
            userNameTemp = feedback.getRecipient().getUserName();
        }
        Glide.with(App.applicationContext)
            .load(BaseFunctions.buildSMUProfileImageUrl(profileCodeTemp))
            .dontAnimate()
            .placeholder(R.drawable.placeholder_profile)
            .into(userProfile);
        // The listener is attached only when the arguments allow it; otherwise tapping the photo
        // does nothing.
        if (userPhotoClickable) {
            userProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserProfile();
                }
            });
        }
        userName.setText(userNameTemp);
        // Comment
        if (feedback.getComment() != null && feedback.getComment().length() > 0) {
            // Reached only for a non-null, non-empty comment. Hashtags are highlighted and at most
            // 40 lines are shown.
            comment.setVisibility(View.VISIBLE);
            comment.setMaxLines(40);
            comment.setText(TextUtils.highLightHashTags(feedback.getComment()));
        } else {
            comment.setVisibility(View.GONE);
        }
        //Result frame
        int layoutId = R.layout.view_list_item_feedback_result_frame_sylatix;
        if (!starsMode) {
            layoutId = R.layout.view_list_item_feedback_result_frame_galicia;
        }
        // With a non-null root, inflate attaches the layout to resultFrame and returns
        // resultFrame, so the lookups below search inside the frame.
        View resultView = LayoutInflater.from(getActivity()).inflate(layoutId, resultFrame);

        if (starsMode) {
            // Both rating layouts use the id list_item_feedback_score, a RatingBar in stars mode
            // and an ImageView otherwise, so the cast must match the layout chosen above.
            RatingBar ratingBar = ButterKnife.findById(resultView, R.id.list_item_feedback_score);
            ratingBar.setNumStars(CommunityUtils.getCommunityRatingScale());
            ratingBar.setRating(feedback.getRating());
        } else {
            ImageView resultIv = ButterKnife.findById(resultView, R.id.list_item_feedback_score);
            resultIv.setImageResource(RateBarGalicia.getResImageForRating(feedback.getRating()));
        }
        //Result text
        String topicColor = "#" + Integer.toHexString(ContextCompat.getColor(getActivity(), R.color.colorPrimary)).substring(2);
        // getColor returns an ARGB int. toHexString of, say, 0xFF112233 gives "ff112233", and
        // substring(2) drops the alpha, leaving "#112233" for the font tag. topicColor above is
        // built the same way.
        String resultColor = "#" + Integer.toHexString(ContextCompat.getColor(getActivity(), R.color.galiciaAccent)).substring(2);
        // The result line is shown only when the feedback has a topic with a non-empty name.
        if (feedback.getTopic() != null && !android.text.TextUtils.isEmpty(feedback.getTopic().getName())) {
            String resultText;
            if (starsMode) {
                resultText = App.applicationContext.getString(R.string.list_item_feedback_result_text_sylatix);
                // The cast needs resultTextView's parent to be a LinearLayout. Stars mode clears
                // the margins, while image mode keeps 20dp on the right.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) resultTextView.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                resultTextView.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) resultTextView.getLayoutParams();
                params.setMargins(0, 0, ViewUtils.dpToPx(20), 0);
                resultTextView.setLayoutParams(params);
                resultText = App.applicationContext.getString(R.string.list_item_feedback_result_text_galicia);
            }
            // The {topic} placeholder becomes the topic name wrapped in a font tag of the primary
            // colour, which Html.fromHtml later turns into a coloured span.
            resultText = resultText.replace( "{topic}", "<font color=\"" + topicColor + "\">" + feedback.getTopic().getName() + "</font>");
            // Only the image-mode template gets {result}, which is replaced by the rating's label
            // in the accent colour.
            if (!starsMode) {
                resultText = resultText.replace( "{result}", "<font color=\"" + resultColor + "\">" + CommunityUtils.getLabelForRating(feedback.getRating()) + "</font>");
            }
            resultTextView.setVisibility(View.VISIBLE);
            resultTextView.setText(Html.fromHtml(resultText));
        } else {
            resultTextView.setVisibility(View.GONE);
        }
        // The photo beside the comment box is the signed-in user's, since that user writes new
        // comments.
        Glide.with(App.applicationContext)
                .load(BaseFunctions.buildSMUProfileImageUrl(AuthUtils.getCurrentUser().getProfileImageCode()))
                .dontAnimate()
                .placeholder(R.drawable.placeholder_profile)
                .into(senderPhoto);
    }

    protected void getList(boolean forceBackend) {
        // Before setRecyclerView has run there is no adapter, so no spinner starts and no request
        // is sent.
        if (adapter != null) {
            swipeRefreshLayout.setRefreshing(true);
            ((FeedbackDetailsPresenter) presenter).getCommentsList(feedback.getId(), forceBackend);
        }
    }

    @Override
    public void onSuccessGetComments(List<FeedbackCommentDTO> list) {
        // The list is replaced, then the scroll is posted so it runs after the new items are laid
        // out. With 8 comments it scrolls to index 7, and with none it does not scroll.
        swipeRefreshLayout.setRefreshing(false);
        adapter.updateList(list);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (adapter.getItemCount() > 0) {
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
        setEmptyViewVisibility();
    }

    @Override
    public void showError(String message) {
        // Closes the progress dialog opened by onSendCommentClick and stops the refresh spinner,
        // so a failure of either request leaves no indicator running.
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        setEmptyViewVisibility();
        BaseFunctions.displaySnackbar(getView(), message);
    }

    @OnClick(R.id.fragment_feedback_details_comment_button)
    public void onSendCommentClick(View button) {
        // Empty input sends nothing. Otherwise the progress dialog stays up until
        // onSuccessAddComment or showError.
        if (!android.text.TextUtils.isEmpty(commentEditText.getText())) {
            showProgressDialog();
            ((FeedbackDetailsPresenter) presenter).sendComment(feedback.getId(), commentEditText.getText().toString());
        }
    }

    @Override
    public void onSuccessAddComment(FeedbackCommentDTO newComment) {
        dismissProgressDialog();
        commentEditText.setText(null);
        adapter.addItem(newComment);
        recyclerView.smoothScrollToPosition(adapter.getItemCount());
        setEmptyViewVisibility();
    }

    private void openUserProfile() {
        // Opens the profile of the person shown in the header, chosen by the same type check as
        // loadFeedbackDetails.
        startActivity(ProfileActivity.getCallingIntent(getActivity(), AppConstants.TYPE_RECEIVED.equals(type) ? feedback.getSender() : feedback.getRecipient()));
    }
}

/*
 * Shows one card for rating a single user. It reads the item, its position and a hide-profile flag
 * from the arguments, then shows the user's name, picture and a rating bar that is editable only
 * while the item has no rating. A rating from the user opens QuickFeedbackCommentDialog. Sending
 * from the dialog passes the whole-number rating and the comment to FeedbackPresenter, and
 * cancelling resets the rating to zero. On success the card closes the dialog, may open
 * RateAppDialog, and asks a parent SuggestionQFListFragment to update the item and change page.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.activity.ProfileActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.QuickFeedbackActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.TopicListActivity;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.ProfileDetailsDialog;
import com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.QuickFeedbackCommentDialog;
import com.sylatix.sop.starmeupfeedback.ui.fragment.dialog.RateAppDialog;
import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.FeedbackPresenter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.FeedbackView;
import com.sylatix.sop.starmeupfeedback.ui.interfaces.IQuickFeedbackCommentDialogListener;
import com.sylatix.sop.starmeupfeedback.ui.model.QuickFeedbackListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;

public class QuickFeedbackFragment extends BaseFragment
        implements RatingBar.OnRatingBarChangeListener, FeedbackView, IQuickFeedbackCommentDialogListener {

    /**
     * Null until the first rating. It lets showError anchor its snackbar on the dialog and lets
     * closeCommentDialog dismiss it.
     */
    protected QuickFeedbackCommentDialog commentDialogFragment;
    @Bind(R.id.fragment_quick_feedback_user_name)
    TextView userName;
    @Bind(R.id.fragment_quick_feedback_user_image)
    ImageView userImage;
    @Bind(R.id.fragment_quick_feedback_ratingbar)
    RatingBar ratingBar;
    @Bind(R.id.fragment_quick_feedback_view_profile)
    TextView viewProfile;

    /**
     * The item is read from the arguments and updated in place by sendFeedback and
     * onCancelFeedbackComment, so the parent list receives the changed object.
     */
    private QuickFeedbackListItemDTO item;
    /**
     * The item's index in the parent list, passed back to updateItem after a successful feedback.
     */
    private int position;
    private boolean hideViewProfile;

    /**
     * Leaves the profile link visible.
     */
    public static QuickFeedbackFragment newInstance(QuickFeedbackListItemDTO item, int position) {
        return newInstance(item, position, false);
    }

    /**
     * Uses position 0, for callers outside a list.
     */
    public static QuickFeedbackFragment newInstance(QuickFeedbackListItemDTO item, boolean hideViewProfile) {
        return newInstance(item, 0, hideViewProfile);
    }

    public static QuickFeedbackFragment newInstance(QuickFeedbackListItemDTO item, int position, boolean hideViewProfile) {

        QuickFeedbackFragment fragment = new QuickFeedbackFragment();
        Bundle args = new Bundle();
        // The item travels as a Serializable in the arguments, so it is restored when the fragment
        // is recreated.
        args.putSerializable("EXTRA_ITEM", item);
        args.putInt("EXTRA_ITEM_POS", position);
        args.putBoolean("HIDE_VIEW_PROFILE", hideViewProfile);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; otherwise getArguments returns null and this line
        // fails.
        item = (QuickFeedbackListItemDTO) getArguments().getSerializable("EXTRA_ITEM");
        position = getArguments().getInt("EXTRA_ITEM_POS");
        hideViewProfile = getArguments().getBoolean("HIDE_VIEW_PROFILE");
        presenter = new FeedbackPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_feedback, container, false);
        ButterKnife.bind(this, view);
        // Unlike LoginFragment, the presenter is connected here as soon as the views are bound.
        presenter.setView(this, this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        userName.setText(item.getUser().getUserName());

        // A picture is loaded only when the user has an image code; otherwise the ImageView keeps
        // what the layout gives it. Glide is given the application context, so the load is not
        // tied to this fragment.
        if (!TextUtils.isEmpty(item.getUser().getUserImageCode())) {
            Glide.with(App.applicationContext)
                    .load(BaseFunctions.buildSMUProfileImageUrl(item.getUser().getUserImageCode()))
                    .dontAnimate()
                    .placeholder(R.drawable.placeholder_profile).into(userImage);
        }

        // The star count follows the community's rating scale.
        ratingBar.setNumStars(CommunityUtils.getCommunityRatingScale());
        ratingBar.setRating(item.getRate());
        // The bar accepts input only while the item is unrated. For example, a rate of 3 shows
        // three read-only stars, and a rate of 0 lets the user rate.
        ratingBar.setEnabled(item.getRate() == 0);
        // The listener is attached after setRating, so the initial value does not reach
        // onRatingChanged.
        ratingBar.setOnRatingBarChangeListener(this);

        if (hideViewProfile) {
            // INVISIBLE keeps the link's space in the layout, so the card does not shift.
            viewProfile.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.fragment_quick_feedback_view_profile)
    void onClickButtonViewProfile() {
        openProfile();
    }

    private void openProfile() {
        Intent intent = ProfileActivity.getCallingIntent(getActivity(), item.getUser());
        // From Lollipop on, the user image is shared with ProfileActivity under its transition
        // name; getTransitionName exists only from that level, so older versions start the
        // activity without the shared-element animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(getActivity(),
                            new Pair<View, String>(userImage, userImage.getTransitionName()));
            ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    private void showUserDetails() {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Whatever dialog is under DIALOG_TAG in the activity's manager is removed, so the new
        // dialog replaces it under the same tag.
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(AppConstants.DIALOG_TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.commit();

        // Create and show the dialog.
        ProfileDetailsDialog dialogFragment = ProfileDetailsDialog.newInstance(item.getUser());
        // No target fragment: the dialog reads none, and a card in the pager belongs to another
        // FragmentManager than the dialog, which the support library refuses.
        dialogFragment.show(this.getActivity().getSupportFragmentManager(), AppConstants.DIALOG_TAG);
    }

    @OnClick(R.id.fragment_quick_feedback_more_options)
    void onClickButtonMoreOptions(ImageView button) {
        PopupMenu popup = new PopupMenu(getActivity(), button);
        popup.getMenuInflater().inflate(R.menu.menu_quick_feedback, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The MenuItem parameter hides the item field here. giveFeedback and
                // showUserDetails read the field themselves, so nothing in this switch uses the
                // user item.
                switch (item.getItemId()) {
                    case R.id.action_give_feedback:
                        giveFeedback();
                        break;
                    case R.id.action_user_details:
                        showUserDetails();
                        break;
                }
                // Returns true for every menu id, so any click is treated as handled, even an id
                // matching no case.
                return true;
            }
        });
        popup.show();
    }

    private void giveFeedback() {
        Intent intent = TopicListActivity.getCallingIntent(getActivity(), item.getUser());
        startActivity(intent);
    }

    @Override
    public void onRatingChanged(RatingBar rb, float rating, boolean fromUser) {
        // A partial value rounds up. For example, 2.5 becomes 3 and 0.3 becomes 1, and 0 is raised
        // to 1, so a sent score is never below 1.
        int newScore = (int) Math.ceil(rating);
        if (newScore == 0) {
            newScore = 1;
        }
        if (fromUser) {
            // Snapping the bar to the whole score calls this method again with fromUser false,
            // which only recomputes the score, so no second dialog opens.
            ratingBar.setRating(newScore);
            showCommentDialog(newScore);
        }
    }

    private void sendFeedback(int quickEvalTopic, int rating, String comment) {
        // The item takes the new rate and comment before the presenter is called, so it carries
        // them whatever the request's outcome.
        showProgressDialog();
        item.setRate(rating);
        item.setComment(comment);
        ((FeedbackPresenter) presenter).giveFeedback(item.getUser().getUserId(), quickEvalTopic, rating, comment);

        // Inside QuickFeedbackActivity, the screen finishes right after the request is handed to
        // the presenter, without waiting for onSuccessGiveFeedback or showError.
        if (getActivity() instanceof QuickFeedbackActivity) {
            getActivity().finish();
        }
    }

    private void showCommentDialog(int rating) {
        commentDialogFragment = QuickFeedbackCommentDialog.newInstance(item.getUser(),
                rating);
        commentDialogFragment.setListener(this);
        // Shown on the activity's manager under DIALOG_TAG. Unlike the other dialogs here, no
        // earlier dialog under that tag is removed first.
        commentDialogFragment.show(getActivity().getSupportFragmentManager(), AppConstants.DIALOG_TAG);
    }

    @Override
    public void onSuccessGiveFeedback(boolean shouldRateApp) {
        dismissProgressDialog();
        closeCommentDialog();

        // The toast uses the application context, so it still shows if the page detaches.
        Toast.makeText(App.applicationContext, getString(R.string.fragment_quick_feedback_success_message),
                Toast.LENGTH_SHORT).show();

        // Opened first: updateItem below makes the pager recreate its pages, which detaches this one.
        if (shouldRateApp) {
            openRateAppDialog();
        }

        // The item and position go back to the parent only when this card is nested in a
        // SuggestionQFListFragment; in any other host nothing further happens.
        if (getParentFragment() instanceof SuggestionQFListFragment) {
            ((SuggestionQFListFragment)getParentFragment()).updateItem(item, position);
            ((SuggestionQFListFragment)getParentFragment()).changePage();
        }
    }

    @Override
    public void showError(String message) {
        dismissProgressDialog();
        // Once a comment dialog has been created, the snackbar is anchored on its view; before
        // that, on this card's root view.
        BaseFunctions.displaySnackbar(commentDialogFragment != null ?
                commentDialogFragment.getView() : getView(), message);
    }

    @Override
    public void onSeendButtonClick(String text) {
        // -1 is sent as the topic for every feedback given from this card.
        int quickEvalTopic = -1;
        // The bar already holds a whole number after onRatingChanged, so the ceiling keeps it
        // unchanged. For example, 3.0 gives 3.
        sendFeedback(quickEvalTopic, (int) Math.ceil(ratingBar.getRating()), text);
    }

    @Override
    public void onCancelFeedbackComment() {
        // Both the item and the bar go back to zero. The bar stays enabled, and its change reaches
        // onRatingChanged with fromUser false, which sends nothing.
        item.setRate(0);
        item.setComment("");
        ratingBar.setRating(0);
    }

    private void openRateAppDialog() {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Same pattern as showUserDetails: any dialog under DIALOG_TAG, such as the comment
        // dialog, is removed before the rate-app dialog is added under that tag.
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(AppConstants.DIALOG_TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.commit();

        // Create and show the dialog.
        RateAppDialog dialogFragment = RateAppDialog.newInstance();
        dialogFragment.show(this.getActivity().getSupportFragmentManager(), AppConstants.DIALOG_TAG);
    }

    private void closeCommentDialog() {
        if (commentDialogFragment != null) {
            // A dialog that is not currently visible is left as it is.
            if (commentDialogFragment.isVisible()) {
                commentDialogFragment.dismiss();
            }
        }
    }
}

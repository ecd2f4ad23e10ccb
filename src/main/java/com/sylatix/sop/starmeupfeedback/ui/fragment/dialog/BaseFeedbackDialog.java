/*
 * Dialog for rating a user on a topic, with a front card and a back card that flip over each
 * other. The dialog builds its own full-screen, untitled window, binds its views and hands a
 * FeedbackPresenter this view. Confirm checks whether the rating requires a comment, then passes
 * user, topic, rating and comment to the presenter. The outcome comes back through
 * onSuccessGiveFeedback, which shows the OK state and closes after 500 ms, or through showError,
 * which resets the button. Every dismissal reports shouldRateApp to the listener. user, topic and
 * rating are protected and are not assigned in this class.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.ui.animation.FlipAnimation;
import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.FeedbackPresenter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.FeedbackView;
import com.sylatix.sop.starmeupfeedback.ui.interfaces.IGiveFeedbackListener;
import com.sylatix.sop.starmeupfeedback.ui.model.TopicDTO;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.ui.util.ViewUtils;
import com.sylatix.sop.starmeupfeedback.ui.widget.SendButton;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;

public class BaseFeedbackDialog extends BaseDialogFragment implements FeedbackView {


    @Bind(R.id.dialog_feedback_give_layout)
    protected CardView cardViewFront;

    @Bind(R.id.dialog_feedback_comment_layout)
    protected CardView cardViewBack;

    @Bind(R.id.dialog_feedback_confirm_button)
    protected SendButton sendButton;

    @Bind(R.id.dialog_feedback_comment_text)
    protected TextView commentMessage;

    @Bind(R.id.dialog_feedback_comment)
    protected EditText commentBox;

    @Bind(R.id.dialog_feedback_comment_mandatory_message)
    protected TextView mandatoryCommentMessage;

    @Bind(R.id.dialog_feedback_header_frame)
    protected FrameLayout headerFrame;

    @Bind(R.id.dialog_feedback_rating_frame)
    protected FrameLayout ratingFrame;

    @Bind(R.id.dialog_feedback_result_frame)
    protected FrameLayout resultFrame;

    /**
     * Optional; onDismiss reports to it only when it is non-null.
     */
    protected IGiveFeedbackListener listener;

    protected View rootView;

    /**
     * Stays false unless a send succeeds, so closing the dialog without sending reports false.
     */
    private Boolean shouldRateApp = false;
    /**
     * True while a flip is scheduled or running; onRateChanged checks it so it queues at most one
     * flip.
     */
    protected boolean isAnimating;

    protected UserListItemDTO user;
    protected TopicDTO topic;
    /**
     * Passed to CommunityUtils.isCommentMandatory to decide whether an empty comment is rejected.
     */
    protected int rating;

    /**
     * Stores the user under "EXTRA_USER" and the topic under "TOPIC"; nothing in this class reads
     * these keys back.
     */
    protected static Bundle createArguments(UserListItemDTO user, TopicDTO topic) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_USER", user);
        args.putSerializable("TOPIC", topic);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FeedbackPresenter();
    }

    public void setListener(IGiveFeedbackListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before setContentView, because Android rejects window features
        // once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_feedback, null, false);
        dialog.setContentView(rootView);
        // A full-screen window with a transparent background leaves only the cards visible.
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        isAnimating = false;
        presenter.setView(this, this);
        // The views are bound against rootView, the layout inflated above, and this must happen
        // before sendButton is used on the next line.
        ButterKnife.bind(this, rootView);
        sendButton.setCurrentState("state_idle");
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * When a required comment is missing, only the mandatory message appears. Otherwise the button
     * moves to its working state, a progress overlay blocks input and the request is sent.
     */
    @OnClick(R.id.dialog_feedback_confirm_button)
    public void onClickConfirm() {
        if (isDataValid()) {
            sendButton.setCurrentState("state_working");
            showTransparentProgressDialog();
            backendActions();
        }
    }

    /**
     * Clears the comment warning, returns the button to idle and flips the cards again;
     * playFlipAnimation chooses the direction from the front card's visibility.
     */
    @OnClick(R.id.dialog_feedback_back_button)
    public void onClickRateAgain() {
        resetScore();
        playFlipAnimation();
    }

    @OnClick(R.id.dialog_feedback_give_close)
    public void onCloseFrontCard() {
        this.dismiss();
    }

    @OnClick(R.id.dialog_feedback_comment_close)
    public void onCloseBackCard() {
        this.dismiss();
    }

    /**
     * Runs for both close buttons and after a successful send, so the listener hears about every
     * way the dialog ends.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onFinishFeedback(shouldRateApp);
        }
    }

    /**
     * The animation is started on rootView, not on a card. It runs reversed when the front card is
     * GONE, and isAnimating stays true from its start to its end.
     */
    private void playFlipAnimation() {
        FlipAnimation anim = new FlipAnimation(cardViewFront, cardViewBack);
        if (cardViewFront.getVisibility() == View.GONE) {
            anim.reverse();
        }
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootView.startAnimation(anim);
    }

    @Override
    public void onSuccessGiveFeedback(boolean shouldRateApp) {
        this.shouldRateApp = shouldRateApp;
        sendButton.setCurrentState("state_ok");
        // The 500 ms delay keeps the OK state visible before the dialog closes. The screen may have
        // saved its state by then, so the close must allow that.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTransparentProgressDialog();
                dismissAllowingStateLoss();
            }
        }, 500);
    }

    /**
     * Undoes the working state so the user can retry. The snackbar is anchored to the dialog's
     * decor view because the dialog window sits above the activity's views.
     */
    @Override
    public void showError(String message) {
        dismissTransparentProgressDialog();
        sendButton.setCurrentState("state_idle");
        BaseFunctions.displaySnackbar(getDialog().getWindow().getDecorView(), message);
    }

    /**
     * Converts height from dp with ViewUtils.dpToPx and sets it on both cards so they match during
     * a flip. Both cards must sit in a RelativeLayout, because their layout params are cast to
     * that type.
     */
    protected void changeDialogHeight(int height) {
        int fixedHeight = ViewUtils.dpToPx(height);
        RelativeLayout.LayoutParams front_lp = (RelativeLayout.LayoutParams) cardViewFront.getLayoutParams();
        front_lp.height = fixedHeight;
        cardViewFront.setLayoutParams(front_lp);
        RelativeLayout.LayoutParams back_lp = (RelativeLayout.LayoutParams) cardViewBack.getLayoutParams();
        back_lp.height = fixedHeight;
        cardViewBack.setLayoutParams(back_lp);
    }

    /**
     * isAnimating is set at once, not when the animation starts. For example, two rating changes
     * 200 ms apart schedule only one flip, 500 ms after the first change.
     */
    protected void onRateChanged() {
        if (!isAnimating) {
            isAnimating = true;
            cardViewFront.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playFlipAnimation();
                }
            }, 500);
        }
    }

    /**
     * Data is invalid only when the rating requires a comment and the box has zero characters, so
     * a comment of only spaces passes. As a side effect, the mandatory message is shown or hidden
     * to match.
     */
    protected boolean isDataValid() {
        boolean dataIsInvalid = (CommunityUtils.isCommentMandatory(rating) && TextUtils.isEmpty(commentBox.getText().toString()));
        if (dataIsInvalid) {
            mandatoryCommentMessage.setVisibility(View.VISIBLE);
        } else {
            mandatoryCommentMessage.setVisibility(View.GONE);
        }
        return !dataIsInvalid;
    }

    /**
     * Clears the earlier validation message and returns the send button to idle.
     */
    protected void resetScore() {
        mandatoryCommentMessage.setVisibility(View.GONE);
        sendButton.setCurrentState("state_idle");
    }

    /**
     * user and topic must be non-null by the time confirm is pressed, since their ids are read
     * here.
     */
    protected void backendActions() {
        ((FeedbackPresenter) presenter).giveFeedback(user.getUserId(), topic.getId(), rating, commentBox.getText().toString());
    }
}

/*
 * Shows a feedback dialog that asks for a star rating of the app, built from the base feedback
 * dialog's frames, comment box and send button. onCreate loads the score labels. onCreateDialog
 * inflates a header, a front rating bar into the rating frame and a back bar into the result
 * frame, and wires the front bar's changes and drags to the labels. A user rating is rounded up to
 * whole stars, copied to the back bar and reported through onRateChanged. backendActions stores
 * the same rounded score in rating and closes the dialog.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;

public class RateAppDialog extends BaseFeedbackDialog implements RatingBar.OnRatingBarChangeListener {

    RatingBar ratingBarFront;
    RatingBar ratingBarBack;

    TextView  scoreTextFront;
    TextView  scoreTextBack;

    /**
     * Indexed directly by whole-star score, with index 0 used for the reset state, so it needs an
     * entry for every score the bar can reach.
     */
    private String[] messages;

    public static RateAppDialog newInstance() {
        return new RateAppDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messages = getResources().getStringArray(R.array.app_rate_scores);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must follow super.onCreateDialog, which provides commentMessage and the frames inflated
        // into below.
        commentMessage.setText(R.string.dialog_rate_app_comment_message);

        getActivity().getLayoutInflater().inflate(R.layout.view_feedback_header_frame_rate_app, headerFrame);
        View ratingFrameSylatixFront = getActivity().getLayoutInflater().inflate(R.layout.view_feedback_rating_frame_sylatix_front, ratingFrame);
        ratingBarFront = ButterKnife.findById(ratingFrameSylatixFront, R.id.dialog_feedback_ratingbar);
        scoreTextFront = ButterKnife.findById(ratingFrameSylatixFront, R.id.dialog_feedback_text_score);
        ratingBarFront.setOnRatingBarChangeListener(this);
        ratingBarFront.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // During a drag the rating can be fractional, so 2.3 shows the label for
                        // 3, matching the rounding done once the rating changes.
                        int newScore = (int) Math.ceil(ratingBarFront.getRating());
                        scoreTextFront.setText(messages[newScore]);
                        break;
                    default:
                        break;
                }
                // Returning false lets the bar still handle the touch and update its own rating.
                return false;
            }
        });
        View ratingFrameSylatixBack = getActivity().getLayoutInflater().inflate(R.layout.view_feedback_rating_frame_sylatix_back, resultFrame);
        ratingBarBack = ButterKnife.findById(ratingFrameSylatixBack, R.id.dialog_feedback_ratingbar);
        scoreTextBack = ButterKnife.findById(ratingFrameSylatixBack, R.id.dialog_feedback_text_score);

        changeDialogHeight(400);

        return dialog;
    }

    @Override
    protected void backendActions() {
        // Rounds up the same way as onRatingChanged; 3.5 becomes 4, and an untouched bar at 0 is
        // stored as 1.
        int newScore = (int) Math.ceil(ratingBarFront.getRating());
        if (newScore == 0) {
            newScore = 1;
        }
        this.rating = newScore;
        dismissTransparentProgressDialog();
        dismiss();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // This also runs for ratings set in code with fromUser false, and then only the front
        // label changes.
        int newScore = (int) Math.ceil(rating);
        if (newScore == 0) {
            newScore = 1;
        }
        scoreTextFront.setText(messages[newScore]);
        if (fromUser) {
            // Snaps the bar to whole stars, for example 2.5 to 3; the resulting callback arrives
            // with fromUser false and only refreshes the front label.
            ratingBar.setRating(newScore);
            ratingBarBack.setRating(newScore);
            scoreTextBack.setText(messages[newScore]);
            onRateChanged();

        }
    }

    @Override
    protected void resetScore() {
        super.resetScore();
        // If the rating changes here, onRatingChanged runs and sets messages[1], since 0 is raised
        // to 1; the next line then restores the label for 0.
        ratingBarFront.setRating(0);
        scoreTextFront.setText(messages[0]);
    }

    @Override
    protected boolean isDataValid() {
        // A rating at or below the threshold needs a comment; a higher rating or any non-empty
        // comment passes.
        boolean isInvalidData = ratingBarFront.getRating() <= AppConstants.RATE_APP_MANDATORY_COMMENT_THRESHOLD &&
                                TextUtils.isEmpty(commentBox.getText().toString());

        if (isInvalidData) {
            mandatoryCommentMessage.setVisibility(View.VISIBLE);
        } else {
            mandatoryCommentMessage.setVisibility(View.GONE);
        }

        return !isInvalidData;
    }

    @Override
    public void onSuccessGiveFeedback(boolean shouldRateApp) {
        sendButton.setCurrentState("state_ok");
        // Waits 500 ms before closing so the ok state stays visible. The screen may have saved its
        // state by then, so the close must allow that.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTransparentProgressDialog();
                dismissAllowingStateLoss();
            }
        }, 500);
    }
}

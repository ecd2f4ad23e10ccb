/*
 * Feedback dialog that rates with a standard star RatingBar sized to the community rating scale,
 * with the label for the current score shown beneath it. onCreate builds a map from score to
 * label, with 0 holding the slide prompt, and reads the user and topic from the arguments.
 * onCreateDialog inflates the rating and header views into the base class's frames. Stored scores
 * are rounded up to whole numbers and never fall below 1. backendActions rereads the bar before
 * handing off to the base class.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.business.model.RatingModel;
import com.sylatix.sop.starmeupfeedback.ui.model.TopicDTO;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for the give feedback dialog.
 */
public class FeedbackSylatixDialog extends BaseFeedbackDialog implements RatingBar.OnRatingBarChangeListener {

    TextView userText;

    TextView topicText;

    TextView scoreText;

    RatingBar ratingBar;

    private Map<Integer, String> messages;

    public static FeedbackSylatixDialog newInstance(final UserListItemDTO user, final TopicDTO topic) {
        FeedbackSylatixDialog fragment = new FeedbackSylatixDialog();
        fragment.setArguments(createArguments(user, topic));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Score 0 maps to the slide prompt and each community rating's number to its name; a later
        // entry with the same number replaces an earlier one.
        this.messages = new HashMap<>();
        messages.put(0, getString(R.string.ratingbar_slide_message));
        for (RatingModel rating : CommunityUtils.getCommunityRatings()) {
            messages.put(rating.getRating(), rating.getName());
        }
        this.user = (UserListItemDTO) getArguments().getSerializable("EXTRA_USER");
        this.topic = (TopicDTO) getArguments().getSerializable("TOPIC");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view =
                getActivity().getLayoutInflater().inflate(R.layout.view_feedback_rating_frame_sylatix_front,
                        ratingFrame);
        ratingBar = ButterKnife.findById(view, R.id.dialog_feedback_ratingbar);
        scoreText = ButterKnife.findById(view, R.id.dialog_feedback_text_score);
        ratingBar.setNumStars(CommunityUtils.getCommunityRatingScale());
        ratingBar.setOnRatingBarChangeListener(this);
        // During a drag the label follows the bar, rounded up, so 2.3 stars shows the label for 3;
        // a score with no map entry gives null text. Returning false leaves the touch to the
        // RatingBar's own handling.
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        int newScore = (int) Math.ceil(ratingBar.getRating());
                        scoreText.setText(messages.get(newScore));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        view =
                getActivity().getLayoutInflater().inflate(R.layout.view_feedback_header_frame_give_feedback,
                        headerFrame);
        userText = ButterKnife.findById(view, R.id.dialog_feedback_text_username);
        topicText = ButterKnife.findById(view, R.id.dialog_feedback_text_topic);
        topicText.setText(topic.getName());
        String evaluateText = getString(R.string.dialog_feedback_text_username);
        // The placeholder's index in the template is where the substituted name begins, so the
        // bold span covers exactly the name.
        int offset = evaluateText.indexOf("{");
        SpannableString styledString =
                new SpannableString(evaluateText.replace("{username}", user.getUserName()));
        styledString.setSpan(new StyleSpan(Typeface.BOLD), offset, offset + user.getUserName().length(), 0);
        userText.setText(styledString);

        changeDialogHeight(350);

        return dialog;
    }

    @Override
    protected void backendActions() {
        // Reads the bar directly rather than the stored rating, rounding up and raising 0 to 1, so
        // an untouched bar submits 1.
        int newScore = (int) Math.ceil(ratingBar.getRating());
        if (newScore == 0) {
            newScore = 1;
        }
        this.rating = newScore;
        super.backendActions();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        int newScore = (int) Math.ceil(rating);
        if (newScore == 0) {
            newScore = 1;
        }
        this.rating = newScore;
        scoreText.setText(messages.get(newScore));
        // A user change snaps the bar to the whole score, so 3.4 becomes 4. That programmatic
        // setRating reports fromUser false, so this branch runs once per change.
        if (fromUser) {
            ratingBar.setRating(newScore);
            this.onRateChanged();
        }
    }

    @Override
    protected void resetScore() {
        super.resetScore();
        // setRating(0f) may call back into onRatingChanged, which raises 0 to 1 and shows that
        // label, so the prompt text is set after it.
        ratingBar.setRating(0f);
        scoreText.setText(messages.get(0));
    }

}

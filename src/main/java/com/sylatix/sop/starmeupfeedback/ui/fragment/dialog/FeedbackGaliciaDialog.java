/*
 * Feedback dialog built around a custom rate bar. A front bar in the rating frame captures the
 * choice and a second bar in the result frame mirrors it. onCreate reads the rated user and topic
 * from the arguments that newInstance created. onCreateDialog adds the bars and the header on top
 * of the base dialog. Each selection stores the rating and notifies the base class through
 * onRateChanged.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.ui.model.TopicDTO;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.ui.widget.RateBarGalicia;

public class FeedbackGaliciaDialog extends BaseFeedbackDialog implements RateBarGalicia.IOnGaliciaRateListener {

    TextView userText;

    TextView topicText;

    RateBarGalicia rateBarFront;

    RateBarGalicia rateBarBack;

    public static FeedbackGaliciaDialog newInstance(final UserListItemDTO user, final TopicDTO topic) {
        FeedbackGaliciaDialog fragment = new FeedbackGaliciaDialog();
        fragment.setArguments(createArguments(user, topic));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.user = (UserListItemDTO) getArguments().getSerializable("EXTRA_USER");
        this.topic = (TopicDTO) getArguments().getSerializable("TOPIC");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        rateBarFront = new RateBarGalicia(getActivity());
        ratingFrame.addView(rateBarFront);
        // Only the front bar gets the listener, so selections come from it; the back bar changes
        // only through onOptionSelected.
        rateBarFront.setListener(this);

        rateBarBack = new RateBarGalicia(getActivity());
        resultFrame.addView(rateBarBack);

        View view =
                getActivity().getLayoutInflater().inflate(R.layout.view_feedback_header_frame_give_feedback,
                        headerFrame);
        userText = ButterKnife.findById(view, R.id.dialog_feedback_text_username);
        topicText = ButterKnife.findById(view, R.id.dialog_feedback_text_topic);
        topicText.setText(topic.getName());
        String evaluateText = getString(R.string.dialog_feedback_text_username);
        // The offset is taken from the template before substitution, so it marks where the name
        // starts afterwards. For "Rate {username}" and the name "Ana", offset is 5 and the bold
        // span covers 5 to 8.
        int offset = evaluateText.indexOf("{");
        SpannableString styledString =
                new SpannableString(evaluateText.replace("{username}", user.getUserName()));
        styledString.setSpan(new StyleSpan(Typeface.BOLD), offset, offset + user.getUserName().length(), 0);
        userText.setText(styledString);
        return dialog;
    }

    @Override
    public void onOptionSelected(int rating) {
        this.rating = rating;
        // Mirrors the chosen option on the back bar before notifying the base class, so both bars
        // agree when onRateChanged runs.
        rateBarBack.setOptionVisible(this.rating);
        onRateChanged();
    }
}

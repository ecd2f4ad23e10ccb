/*
 * Opens one feedback with its comments in one of two fragments, picked by which calling intent
 * built the launch. A feedback object carried over from a list goes to FeedbackDetailsFragment,
 * while bare ids go to FeedbackDetailsNotificationFragment. The fragment is added once to the
 * content area.
 */
package com.sylatix.sop.starmeupfeedback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.fragment.FeedbackDetailsFragment;
import com.sylatix.sop.starmeupfeedback.ui.fragment.FeedbackDetailsNotificationFragment;
import com.sylatix.sop.starmeupfeedback.ui.model.FeedbackEvaluationResponseDTO;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;

/**
 * One feedback and its comments: either a feedback already at hand (opened from a list of the
 * given user's feedback), or one loaded by id, as a notification opens it.
 */
public class FeedbackDetailsActivity extends AppCompatActivity {

    /**
     * Entry from a feedback list. user owns that list, and type tells whether the feedback was
     * received or sent, which decides whose photo may open a profile.
     */
    public static Intent getCallingIntent(Context context, UserListItemDTO user, FeedbackEvaluationResponseDTO feedback, String type) {
        Intent intent = new Intent(context, FeedbackDetailsActivity.class);
        intent.putExtra("EXTRA_USER", user);
        intent.putExtra("EXTRA_FEEDBACK", feedback);
        intent.putExtra("EXTRA_FEEDBACK_TYPE", type);
        return intent;
    }

    /**
     * Entry from a notification: the feedback is loaded by id and the comment, if any, highlighted.
     */
    public static Intent getCallingIntent(Context context, Long feedbackId, Long commentId) {
        // Boxed Longs resolve to the Serializable overload of putExtra. That is why onCreate reads
        // them back with getSerializableExtra, and why a null commentId can pass through.
        Intent intent = new Intent(context, FeedbackDetailsActivity.class);
        intent.putExtra("EXTRA_FEEDBACK_ID", feedbackId);
        intent.putExtra("EXTRA_COMMENT_ID", commentId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager brings the fragment back itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            FeedbackEvaluationResponseDTO feedback = (FeedbackEvaluationResponseDTO) intent.getSerializableExtra("EXTRA_FEEDBACK");
            Fragment fragment;
            // A missing EXTRA_FEEDBACK means the notification intent built this launch.
            if (feedback != null) {
                UserListItemDTO user = (UserListItemDTO) intent.getSerializableExtra("EXTRA_USER");
                String type = intent.getStringExtra("EXTRA_FEEDBACK_TYPE");
                // Same rule as FeedbackListFragment: no profile opens for the signed-in user or
                // for the user whose feedback list this came from.
                long shownUserId = (AppConstants.TYPE_RECEIVED.equals(type) ? feedback.getSender() : feedback.getRecipient()).getUserId();
                // Example: a received feedback from sender 7, viewed by signed-in user 3 from the
                // list of user 5, gives shownUserId 7 and a clickable photo. Were the sender 3 or
                // 5, the photo would stay inert.
                boolean photoClickable = shownUserId != AuthUtils.getCurrentUserId() && shownUserId != user.getUserId();
                fragment = FeedbackDetailsFragment.newInstance(feedback, type, photoClickable);
            } else {
                fragment = FeedbackDetailsNotificationFragment.newInstance(
                        (Long) intent.getSerializableExtra("EXTRA_FEEDBACK_ID"),
                        (Long) intent.getSerializableExtra("EXTRA_COMMENT_ID"));
            }
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}

/*
 * Hosts QuickFeedbackFragment for the item passed in the intent. The fragment is added to the
 * content area only on a fresh start, and after recreation the fragment manager restores it.
 */
package com.sylatix.sop.starmeupfeedback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sylatix.sop.starmeupfeedback.ui.fragment.QuickFeedbackFragment;
import com.sylatix.sop.starmeupfeedback.ui.model.QuickFeedbackListItemDTO;

/**
 * Quick feedback for one colleague, opened from the search. The fragment finishes this activity
 * once the feedback is sent.
 */
public class QuickFeedbackActivity extends AppCompatActivity {

    /**
     * Shared by getCallingIntent and onCreate, so the item is written and read under the same key.
     */
    private static final String EXTRA_ITEM = "EXTRA_ITEM";

    public static Intent getCallingIntent(Context context, QuickFeedbackListItemDTO item) {
        Intent intent = new Intent(context, QuickFeedbackActivity.class);
        intent.putExtra(EXTRA_ITEM, item);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped after recreation, so the restored fragment is not stacked under a second one.
        if (savedInstanceState == null) {
            QuickFeedbackListItemDTO item = (QuickFeedbackListItemDTO) getIntent().getSerializableExtra(EXTRA_ITEM);
            // The search list that opens this screen has its own profile button.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, QuickFeedbackFragment.newInstance(item, true)).commit();
        }
    }

}

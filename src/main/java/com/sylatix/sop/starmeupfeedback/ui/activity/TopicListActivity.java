/*
 * Starts TopicListFragment for the user carried in the intent. The fragment is added only on a
 * fresh start, so a recreated activity keeps the restored one.
 */
package com.sylatix.sop.starmeupfeedback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sylatix.sop.starmeupfeedback.ui.fragment.TopicListFragment;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;

/**
 * Hosts the topic list of one user. The user comes under "USER_OTHERS", whether from
 * getCallingIntent or from a caller that builds the Intent itself.
 */
public class TopicListActivity extends AppCompatActivity {

    /**
     * Changing this value would stop intents built elsewhere with the literal key from delivering
     * the user.
     */
    private static final String EXTRA_USER = "USER_OTHERS";

    public static Intent getCallingIntent(Context context, UserListItemDTO user) {
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra(EXTRA_USER, user);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // A missing extra yields null, which is passed on to TopicListFragment unchanged.
            UserListItemDTO user = (UserListItemDTO) getIntent().getSerializableExtra(EXTRA_USER);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, TopicListFragment.newInstance(user))
                    .commit();
        }
    }
}

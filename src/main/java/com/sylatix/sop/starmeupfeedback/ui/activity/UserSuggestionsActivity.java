/*
 * Home screen host. On a fresh start it picks one suggestions fragment by a community setting and
 * places it in the content area. It offers a search action in the menu, and on every create it
 * subscribes to the push registration from App.businessManager.
 */
package com.sylatix.sop.starmeupfeedback.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.SuggestionListFragment;
import com.sylatix.sop.starmeupfeedback.ui.fragment.SuggestionQFListFragment;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;

import rx.Subscriber;

/**
 * Home screen, reached once the user is signed in. It shows the suggestions as cards, or as the
 * quick feedback pager when the community allows quick evaluation, and leads to the search.
 */
public class UserSuggestionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The community setting is read only when the fragment is first added. After
            // recreation the restored fragment stays, even if the setting has changed.
            Fragment fragment = CommunityUtils.communityAllowsQuickEval()
                    ? SuggestionQFListFragment.newInstance() : SuggestionListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment).commit();
        }
        // This sits outside the savedInstanceState check, so a rotation subscribes again. The
        // resolver's own check keeps that from registering twice.
        registerDeviceToPushNotifications();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_suggestions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(SearchActivity.getCallingIntent(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The resolver calls the backend only until one registration succeeds; later calls just
     * report success. A failure is tried again on the next start of this screen.
     */
    private static void registerDeviceToPushNotifications() {
        // Because the method is static, the anonymous Subscriber holds no reference to the
        // activity, so a slow request does not keep it alive. Errors are only logged, and the
        // value passed to onNext is ignored.
        App.businessManager.registerDeviceToPushNotifications().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(AppConstants.APP_TAG, "Push notifications registration failed", e);
            }

            @Override
            public void onNext(Boolean registered) {
            }
        });
    }
}

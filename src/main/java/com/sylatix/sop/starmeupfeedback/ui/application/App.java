/*
 * Sets up process-wide state at start-up. It publishes the application context in a static field
 * and builds the single BusinessManager. It then starts analytics and data synchronization, and
 * listens for local broadcasts from the backend layer. Other classes read App.applicationContext
 * and App.businessManager directly, so nothing that uses them may run before onCreate.
 */
package com.sylatix.sop.starmeupfeedback.ui.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.analytics.AnalyticsManager;
import com.sylatix.sop.starmeupfeedback.business.BusinessManager;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.data_synchronization.DataSynchronizationManager;
import com.sylatix.sop.starmeupfeedback.ui.activity.LoginActivity;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;

public class App extends Application {

    /**
     * Static so that helpers such as SharedPrefs, ErrorUtils and FileUtils can reach resources
     * without a Context argument; it stays null until onCreate runs.
     */
    public static Context applicationContext;

    public static BusinessManager businessManager;

    /**
     * A refused session signs the user out and opens the login screen; an outdated app version is
     * told in a toast.
     */
    private final BroadcastReceiver backendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppConstants.BroadcastActions.ACTION_INVALID_APP_VERSION.equals(intent.getAction())) {
                Toast.makeText(applicationContext, R.string.invalid_app_version_error, Toast.LENGTH_LONG).show();
            } else if (AuthUtils.getCurrentUser() != null) {
                // Only once: the sync, which also runs signed out, would reopen the login screen.
                AuthUtils.logout();
                // NEW_TASK is needed because the start comes from the application context, not
                // from an activity. CLEAR_TASK drops the back stack, so Back cannot return to
                // screens of the signed-out session.
                applicationContext.startActivity(LoginActivity.getCallingIntent(applicationContext)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: the database and the preferences read it while the managers are created.
        applicationContext = getApplicationContext();
        businessManager = new BusinessManager();
        AnalyticsManager.initialise(applicationContext);
        DataSynchronizationManager.initialise(applicationContext);
        // Both actions share one receiver. It only hears broadcasts sent through
        // LocalBroadcastManager inside this process. ACTION_CANT_ACCESS_DATA reaches the else
        // branch, and it does nothing when nobody is signed in.
        IntentFilter backendActions = new IntentFilter(AppConstants.BroadcastActions.ACTION_CANT_ACCESS_DATA);
        backendActions.addAction(AppConstants.BroadcastActions.ACTION_INVALID_APP_VERSION);
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(backendReceiver, backendActions);
    }
}

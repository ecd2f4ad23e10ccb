/*
 * IntentService that, for each intent it handles, starts CommunitySyncService unless that service
 * reports it is already running. Its static reset passes through to CommunitySyncService.reset,
 * which clears the stored retry count and sets the next call time to now, so the two statics can
 * be called without a running instance.
 */
package com.sylatix.sop.starmeupfeedback.data.data_synchronization;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.data_synchronization.service.CommunitySyncService;

public class DataSyncService extends IntentService {

    public DataSyncService() {
        super(DataSyncService.class.getName());
    }

    /**
     * Method to Reset Service. <br>
     * Set next call time to current time and retry count to 0.
     */
    public static void reset() {
        // Resetting is just the community reset today; other sync services would need their own
        // call added here.
        resetCommunitySyncService();
    }

    public static void resetCommunitySyncService() {
        CommunitySyncService.reset();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(AppConstants.APP_TAG, "-------------------DATA SYNC SERVICE STARTED-------------------");
        startCommunitySyncService(this);
    }

    public static void startCommunitySyncService(Context c) {
        // The isRunning check stops a second start request while a sync is in progress, for
        // example when the 30-second timer fires during a slow request.
        if (!CommunitySyncService.isRunning()) {
            Intent i = new Intent(c, CommunitySyncService.class);
            c.startService(i);
        }
    }

}

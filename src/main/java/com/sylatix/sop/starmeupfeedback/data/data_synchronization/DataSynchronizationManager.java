/*
 * Drives periodic data synchronisation. initialise first resets the community sync state, then
 * schedules a task on one static Timer that starts DataSyncService right away and every 30 seconds
 * after that. Each call to initialise adds another task to the same timer.
 */
package com.sylatix.sop.starmeupfeedback.data.data_synchronization;

import android.content.Context;
import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

public class DataSynchronizationManager {

    public static final int RETRY_LIMIT = 3;

    /**
     * 30 * 1000 = 30,000 ms, which is 30 seconds between service start requests.
     */
    public static final int DATA_SYNCHRONIZATION_INTERVAL = 30 * 1000;
    private static Timer timer = new Timer();

    public static void initialise(final Context context) {
        resetDataSyncService();
        scheduleSynchronizationTask(context);
    }

    private static void resetDataSyncService() {
        DataSyncService.reset();
    }

    /**
     * Start a timer to synchronise data every {@value #DATA_SYNCHRONIZATION_INTERVAL} milliseconds.
     */
    private static void scheduleSynchronizationTask(final Context context) {
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Intent iService = new Intent(context, DataSyncService.class);
                context.startService(iService);
            }
        };
        // A delay of 0 makes the first run immediate, and the task keeps a reference to the
        // context for as long as the timer runs it.
        timer.schedule(timerTask, 0, DATA_SYNCHRONIZATION_INTERVAL);
    }

}

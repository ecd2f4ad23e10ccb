/*
 * Gives each sync job the same bookkeeping around one call. onHandleIntent checks the stored next
 * call time, and syncData starts the work. The private onSuccess and onFailure then update the
 * stored times and the retry count before they hand the result to the subclass hook. All of this
 * timing state sits in SharedPrefs under keys the subclass supplies, so each tick reads what the
 * previous ones left.
 */
package com.sylatix.sop.starmeupfeedback.data.data_synchronization.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.data_synchronization.DataSynchronizationManager;
import com.sylatix.sop.starmeupfeedback.util.SharedPrefs;

import rx.Subscriber;

/**
 * A sync job started by DataSyncService on every timer tick. It syncs only once its next call time
 * (kept in SharedPrefs) has come. A success schedules the next call one interval later; a failure
 * counts a retry and leaves the next call time, so the next tick retries; once the count reaches
 * RETRY_LIMIT (where it stays until a success or a reset), each failure pushes the next call one
 * interval later as well.
 *
 * @param <T> the item a sync delivers
 */
public abstract class BaseSyncService<T> extends IntentService {

    /**
     * True from the start of a sync until its result arrives.
     */
    private static volatile boolean running = false;

    /**
     * Each job needs its own set of keys; two jobs given the same keys would share one schedule
     * and one retry count.
     */
    private final String nextCallTimeKey;
    private final String retryCountKey;
    private final String lastSuccessfulCallTimeKey;
    private final String lastFailedCallTimeKey;
    /**
     * Milliseconds added to the current time to get the next call time.
     */
    private final long intervalBetweenCalls;
    private final String logTag;

    public BaseSyncService(String name, String nextCallTimeKey, String retryCountKey,
                           String lastSuccessfulCallTimeKey, String lastFailedCallTimeKey,
                           long intervalBetweenCalls, String logTag) {
        super(name);
        this.nextCallTimeKey = nextCallTimeKey;
        this.retryCountKey = retryCountKey;
        this.lastSuccessfulCallTimeKey = lastSuccessfulCallTimeKey;
        this.lastFailedCallTimeKey = lastFailedCallTimeKey;
        this.intervalBetweenCalls = intervalBetweenCalls;
        this.logTag = logTag;
    }

    /**
     * running is static, so every subclass shares it: it tells whether some sync job is mid-call,
     * not which one.
     */
    public static boolean isRunning() {
        return running;
    }

    /**
     * Starts the sync; its result goes to the given subscriber.
     */
    protected abstract void syncData(Subscriber<T> subscriber);

    protected abstract void onSyncSuccess(T item);

    protected abstract void onSyncFail(Throwable error);

    @Override
    protected void onHandleIntent(Intent intent) {
        // A job that has never run has no stored time, which loads as 0, so its first tick always
        // syncs. Example: with the next call time at 10000 and the current time at 9000, the tick
        // returns without syncing.
        if (System.currentTimeMillis() < SharedPrefs.loadLong(nextCallTimeKey, 0)) {
            return;
        }
        // Set before syncData starts, because the result may arrive inside that call.
        running = true;
        Log.i(AppConstants.APP_TAG, logTag + " sync started");
        // Each onNext counts as a success, so a sync that emits twice updates the schedule twice;
        // onCompleted changes nothing.
        syncData(new Subscriber<T>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                onFailure(e);
            }

            @Override
            public void onNext(T item) {
                onSuccess(item);
            }
        });
    }

    private void onSuccess(T item) {
        long now = System.currentTimeMillis();
        SharedPrefs.saveLong(lastSuccessfulCallTimeKey, now);
        // A success resets the retry count, which ends any back-off.
        SharedPrefs.saveInt(retryCountKey, 0);
        SharedPrefs.saveLong(nextCallTimeKey, now + intervalBetweenCalls);
        running = false;
        // The hook runs after the stored state is updated, so it already sees the new schedule.
        onSyncSuccess(item);
    }

    private void onFailure(Throwable error) {
        long now = System.currentTimeMillis();
        SharedPrefs.saveLong(lastFailedCallTimeKey, now);
        // Capped at RETRY_LIMIT. Example with a limit of 3: failures raise the count to 1, 2 and
        // 3. The first two leave the next call time alone, so the next tick retries; the third and
        // every later failure move the next call to the current time plus the interval.
        int retryCount = Math.min(SharedPrefs.loadInt(retryCountKey, 0) + 1, DataSynchronizationManager.RETRY_LIMIT);
        SharedPrefs.saveInt(retryCountKey, retryCount);
        if (retryCount == DataSynchronizationManager.RETRY_LIMIT) {
            SharedPrefs.saveLong(nextCallTimeKey, now + intervalBetweenCalls);
        }
        // Cleared before the hook runs, so a hook that throws cannot leave the flag set.
        running = false;
        onSyncFail(error);
    }
}

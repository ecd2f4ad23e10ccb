/*
 * Keeps the current community refreshed through the generic BaseSyncService. The constructor
 * passes the base class four SharedPrefs key names, an interval of one hour and a log tag.
 * syncData subscribes the base class's subscriber to a fetch of the community whose id AuthUtils
 * reports as current; a success stores the result as the current community, and a failure is
 * logged. The static reset writes the retry-count and next-call-time keys directly.
 */
package com.sylatix.sop.starmeupfeedback.data.data_synchronization.service;

import android.text.format.DateUtils;
import android.util.Log;

import com.sylatix.sop.starmeupfeedback.business.model.CommunityModel;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;
import com.sylatix.sop.starmeupfeedback.util.SharedPrefs;

import rx.Subscriber;

public class CommunitySyncService extends BaseSyncService<Object> {

    // ------------------------------ CONSTANTS ------------------------------
    private static final String LOG_TAG = "COMMUNITY";
    /**
     * DateUtils.HOUR_IN_MILLIS is 3,600,000 ms, passed to the base class as the interval between
     * calls.
     */
    private static final long COMMUNITY_SYNCHRONIZATION_INTERVAL_BETWEEN_CALLS = DateUtils.HOUR_IN_MILLIS;

    // SharedPrefs keys
    private static final String COMMUNITY_SYNC_SERVICE_RETRY_COUNT = "COMMUNITY_SYNC_SERVICE_RETRY_COUNT";
    private static final String COMMUNITY_SYNC_SERVICE_NEXT_CALL_TIME = "COMMUNITY_SYNC_SERVICE_NEXT_CALL_TIME";
    private static final String COMMUNITY_SYNC_SERVICE_LAST_SUCCESSFUL_CALL_TIME = "COMMUNITY_SYNC_SERVICE_LAST_SUCCESSFUL_CALL_TIME";
    private static final String COMMUNITY_SYNC_SERVICE_LAST_FAILED_CALL_TIME = "COMMUNITY_SYNC_SERVICE_LAST_FAILED_CALL_TIME";

    public CommunitySyncService() {
        // The arguments are positional and must follow the base constructor's order: name,
        // next-call-time key, retry-count key, last-success key, last-failure key, interval, then
        // tag.
        super(CommunitySyncService.class.getName(),
                COMMUNITY_SYNC_SERVICE_NEXT_CALL_TIME,
                COMMUNITY_SYNC_SERVICE_RETRY_COUNT,
                COMMUNITY_SYNC_SERVICE_LAST_SUCCESSFUL_CALL_TIME,
                COMMUNITY_SYNC_SERVICE_LAST_FAILED_CALL_TIME,
                COMMUNITY_SYNCHRONIZATION_INTERVAL_BETWEEN_CALLS,
                LOG_TAG
        );
    }

    public static void reset() {
        // Writes the same keys this class gives the base class, so reset works without an
        // instance: the retry count becomes 0 and the next call time becomes the current clock.
        SharedPrefs.saveInt(COMMUNITY_SYNC_SERVICE_RETRY_COUNT, 0);
        SharedPrefs.saveLong(COMMUNITY_SYNC_SERVICE_NEXT_CALL_TIME, System.currentTimeMillis());
    }

    @Override
    protected void syncData(Subscriber<Object> subscriber) {
        // Subscribing starts the fetch; the results reach onSyncSuccess or onSyncFail only through
        // the subscriber the base class supplies.
        App.businessManager.getCommunity(AuthUtils.getCurrentCommunityId()).subscribe(subscriber);
    }

    @Override
    protected void onSyncSuccess(Object item) {
        // The cast expects the emitted item to be a CommunityModel; any other type throws
        // ClassCastException.
        CommunityUtils.setCurrentCommunity((CommunityModel) item);
    }

    @Override
    protected void onSyncFail(Throwable error) {
        Log.e(LOG_TAG, "Community sync failed", error);
    }
}

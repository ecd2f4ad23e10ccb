/*
 * Sends named events to Firebase Analytics through one shared static instance. initialise must run
 * once before any logEvent call, because the field stays null until then.
 */
package com.sylatix.sop.starmeupfeedback.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsManager {
    private static FirebaseAnalytics firebaseAnalytics;

    private AnalyticsManager(){}

    public static void initialise(Context applicationContext) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);
    }

    public static void logEvent(@MyFeedBackEvent String event) {
        // No extra parameters are sent with the event.
        firebaseAnalytics.logEvent(event, null);
    }

    public class Event {
        @MyFeedBackEvent
        public static final String DO_LOGOUT = "DO_LOGOUT";
        @MyFeedBackEvent
        public static final String OPEN_ABOUT = "OPEN_ABOUT";
    }
}

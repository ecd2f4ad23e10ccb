// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (com.google.firebase:
// firebase-analytics), which is not served here. Instead of sending events to an analytics
// service it keeps them in memory, readable with getLoggedEvents(), and writes them to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static final List<String> LOGGED_EVENTS = new ArrayList<>();
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Records the event name; params may be null.
     */
    public void logEvent(String name, Bundle params) {
        synchronized (LOGGED_EVENTS) {
            // Any name is recorded, null or malformed included, unlike Firebase, which checks
            // event names and drops those that break its rules.
            LOGGED_EVENTS.add(name);
        }
        Log.i(TAG, "Logged event " + name + (params != null ? " " + params : ""));
    }

    /**
     * The names of all events logged in this process so far, oldest first.
     */
    public static List<String> getLoggedEvents() {
        synchronized (LOGGED_EVENTS) {
            return new ArrayList<>(LOGGED_EVENTS);
        }
    }
}

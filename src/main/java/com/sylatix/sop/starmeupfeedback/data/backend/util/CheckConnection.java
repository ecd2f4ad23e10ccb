/*
 * Answers whether the device has a connected network right now, through one shared instance tied
 * to the last context it was given. BaseCoreResolver asks with the application context.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class CheckConnection {

    private static CheckConnection instance;

    private final Context context;

    private CheckConnection(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared instance, made again when asked with another context.
     */
    public static synchronized CheckConnection getInstance(Context context) {
        // The contexts are compared by reference: passing the same Context every time keeps one
        // instance, and any other Context replaces it.
        if (instance == null || instance.context != context) {
            instance = new CheckConnection(context);
        }
        return instance;
    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the manager gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}

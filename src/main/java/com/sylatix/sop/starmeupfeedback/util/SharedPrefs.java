/*
 * Every app preference goes through these static methods, all on one default SharedPreferences
 * file. The keys used by AuthUtils, CommunityUtils and this class therefore share one namespace
 * and must not collide. Writes use apply(), which updates memory at once and writes to disk in the
 * background, so a read right after a save sees the new value.
 */
package com.sylatix.sop.starmeupfeedback.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sylatix.sop.starmeupfeedback.ui.application.App;

/**
 * Small key/value store on the application's default shared preferences.
 */
public class SharedPrefs {

    private static final String USER_BY_TOKEN_ON_RUN = "USER_BY_TOKEN_ON_RUN";

    /**
     * Looked up on every call rather than cached; it needs App.onCreate to have set the context
     * first.
     */
    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.applicationContext);
    }

    public static void saveBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static boolean fetchBoolean(String key) {
        return fetchBoolean(key, false);
    }

    public static boolean fetchBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static void saveInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static int loadInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static void saveLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static long loadLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public static void saveString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static String loadString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }

    /**
     * Marks a session check (GetUserByTokenCoreResolver) as in progress.
     */
    public static void setUserByTokenOnRun(boolean onRun) {
        // Stored like any other boolean, so it reads false until first set and survives restarts.
        saveBoolean(USER_BY_TOKEN_ON_RUN, onRun);
    }

    public static boolean getUserByTokenOnRun() {
        return fetchBoolean(USER_BY_TOKEN_ON_RUN, false);
    }
}

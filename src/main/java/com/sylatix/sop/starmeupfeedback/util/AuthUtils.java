/*
 * Keeps the signed-in user in a static cache backed by SharedPrefs. Reads fill the cache from
 * stored JSON, writes update the cache and the store together, and logout clears both along with
 * the community. The token and the time of the last session check live only in SharedPrefs.
 */
package com.sylatix.sop.starmeupfeedback.util;

import android.text.format.DateUtils;
import android.util.Log;

import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;

import java.io.IOException;

/**
 * The signed-in session: current user (with its community id) and token, kept in SharedPrefs so
 * they survive restarts.
 */
public class AuthUtils {

    private static final String CURRENT_USER = "CURRENT_USER";
    private static final String SMU_TOKEN = "SMU_TOKEN";
    private static final String LAST_CALL_TO_GET_USER_BY_TOKEN = "LAST_CALL_TO_GET_USER_BY_TOKEN_IN_MILSECONS";

    /**
     * The session is verified again with the backend once this time has passed since the last
     * check.
     */
    private static final long SESSION_VERIFICATION_INTERVAL = DateUtils.HOUR_IN_MILLIS;

    private static UserModel currentUser;

    public static UserModel getCurrentUser() {
        // The stored JSON is parsed only while the cache is empty. If parsing fails, the error is
        // logged, null is returned and the next call tries again.
        if (currentUser == null) {
            String json = SharedPrefs.loadString(CURRENT_USER, null);
            if (json != null) {
                try {
                    currentUser = BaseFunctions.getMapper().readValue(json, UserModel.class);
                } catch (IOException e) {
                    Log.e(AppConstants.APP_TAG, "Cannot read the stored user", e);
                }
            }
        }
        return currentUser;
    }

    public static void setCurrentUser(UserModel user) {
        currentUser = user;
        try {
            // A failed write is only logged. The cached user still changes, so this run sees the
            // new user while a restart would read the previously stored JSON.
            SharedPrefs.saveString(CURRENT_USER, BaseFunctions.getMapper().writeValueAsString(user));
        } catch (IOException e) {
            Log.e(AppConstants.APP_TAG, "Cannot store the user", e);
        }
    }

    /**
     * 0 when nobody is signed in.
     */
    public static long getCurrentUserId() {
        UserModel user = getCurrentUser();
        return user != null ? user.getId() : 0;
    }

    public static long getCurrentCommunityId() {
        UserModel user = getCurrentUser();
        // Takes the community id from the user object, not from CommunityUtils.
        return user != null ? user.getCommunityId() : 0;
    }

    /**
     * null before any sign-in.
     */
    public static String getToken() {
        return SharedPrefs.loadString(SMU_TOKEN, null);
    }

    public static void setSMUToken(String token) {
        SharedPrefs.saveString(SMU_TOKEN, token);
    }

    public static boolean shouldVerifySession() {
        // A missing timestamp defaults to 0, so before any check, or after logout, a check is
        // always due. For example, a check stored 61 minutes ago exceeds the one-hour interval;
        // one stored 59 minutes ago does not.
        long lastCall = SharedPrefs.loadLong(LAST_CALL_TO_GET_USER_BY_TOKEN, 0);
        return System.currentTimeMillis() - lastCall > SESSION_VERIFICATION_INTERVAL;
    }

    /**
     * Forgets the user, token, community and last session check.
     */
    public static void logout() {
        currentUser = null;
        SharedPrefs.remove(CURRENT_USER);
        SharedPrefs.remove(SMU_TOKEN);
        SharedPrefs.remove(LAST_CALL_TO_GET_USER_BY_TOKEN);
        // Because the community is cleared too, CommunityUtils falls back to the settings of an
        // empty CommunityModel.
        CommunityUtils.setCurrentCommunity(null);
    }
}

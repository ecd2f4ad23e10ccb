/*
 * Static helpers shared across the app: a lazily built Jackson mapper (used for the stored user
 * and community JSON), a Fibonacci value, the device's ANDROID_ID, the SMU profile image URL and a
 * Snackbar that tolerates a null view.
 */
package com.sylatix.sop.starmeupfeedback.util;

import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.application.App;

public class BaseFunctions {

    private static ObjectMapper mapper;

    /**
     * One shared Jackson mapper; unknown JSON fields are skipped.
     */
    public static ObjectMapper getMapper() {
        // Built on first use and then reused by every caller. Turning off
        // FAIL_ON_UNKNOWN_PROPERTIES lets stored or received JSON carry fields that the models do
        // not declare.
        if (mapper == null) {
            mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return mapper;
    }

    /**
     * Fibonacci(0) = 0, Fibonacci(1) = 1, Fibonacci(6) = 8.
     */
    public static int Fibonacci(int n) {
        int previous = 0;
        int current = 1;
        if (n == 0) {
            return 0;
        }
        // The loop keeps the last two values. For n = 3 it runs twice, going from (0, 1) to (1, 1)
        // to (1, 2), and returns 2.
        for (int i = 1; i < n; i++) {
            int next = previous + current;
            previous = current;
            current = next;
        }
        return current;
    }

    public static String getDeviceUniqueID() {
        // Reads App.applicationContext, so it only works after App.onCreate.
        return Settings.Secure.getString(App.applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The SMU service's address of the profile image with this code.
     */
    public static String buildSMUProfileImageUrl(String profileImageCode) {
        return AppConstants.SMU_SERVICE_URL + "v2/image/" + profileImageCode;
    }

    /**
     * Does nothing when there is no view to show it on.
     */
    public static void displaySnackbar(View view, String message) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }
}

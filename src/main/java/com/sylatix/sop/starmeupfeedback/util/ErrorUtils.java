/*
 * Turns any Throwable, including null, into text for the user, falling back to the default_error
 * string resource.
 */
package com.sylatix.sop.starmeupfeedback.util;

import android.text.TextUtils;

import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.ui.application.App;

/**
 * Text to show for an error.
 */
public class ErrorUtils {

    /**
     * The error's own message (for a BackendException, the backend's message), or the default
     * error text when it has none.
     */
    public static String getErrorMsg(Throwable error) {
        // An empty message counts as missing, just like null, so the user never sees a blank
        // error.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            return error.getMessage();
        }
        return App.applicationContext.getString(R.string.default_error);
    }
}

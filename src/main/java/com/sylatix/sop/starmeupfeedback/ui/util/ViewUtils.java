package com.sylatix.sop.starmeupfeedback.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small view helpers: dp to pixel conversion and hiding the soft keyboard.
 */
public class ViewUtils {

    /**
     * Scales by the system display density and rounds. At density 1.5, 3 dp is 4.5 and becomes 5
     * px; at density 2.0, 16 dp becomes 32 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // The keyboard is closed through the focused view's window token; with no focused view
        // there is nothing to hide.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}

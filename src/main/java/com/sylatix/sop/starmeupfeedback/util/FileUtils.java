/*
 * Copies all the content behind a content-resolver Uri into memory, using App.applicationContext.
 */
package com.sylatix.sop.starmeupfeedback.util;

import android.net.Uri;
import android.util.Log;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.application.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * The content behind the uri, or an empty array if it cannot be read.
     */
    public static byte[] getBytesFromUri(Uri uri) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the stream even on failure. An unreadable uri makes
        // openInputStream throw FileNotFoundException, an IOException that is caught below.
        try (InputStream in = App.applicationContext.getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e(AppConstants.APP_TAG, "Cannot read " + uri, e);
        }
        // If a read fails partway through, the bytes copied before the failure are still returned.
        return out.toByteArray();
    }
}

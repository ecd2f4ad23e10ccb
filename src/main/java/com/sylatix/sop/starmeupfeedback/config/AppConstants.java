/*
 * Holds the fixed values the rest of the app reads: a log tag, the UTC zone, feedback type codes,
 * autocomplete and rating thresholds, and the version and origin strings sent with requests. It
 * also holds the base addresses and nested groups for image capture, backend status codes,
 * relative endpoint paths, broadcast action names, image sizes and crop-screen extra keys. The
 * Endpoint paths are compile-time constants, so ApiService can use them inside Retrofit
 * annotations. Their {name} placeholders are filled by @Path parameters of the same name. The
 * version, origin and URL fields are public, static and not final, so any code can reassign them
 * and every later reader sees the new value.
 */
package com.sylatix.sop.starmeupfeedback.config;

import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * General constants.
 */
public class AppConstants {

    public static final String APP_TAG = "StarmeupFeedback";

    /**
     * Shared zone for formatting; the static block in ImageLoading applies it, so file timestamps
     * do not depend on the device's own zone.
     */
    public static final TimeZone TIMEZONE = TimeZone.getTimeZone("UTC");

    /**
     * Zero milliseconds after the epoch, used as a marker date rather than null.
     */
    public static final Date EMPTY_DATE = new Date(0);

    /**
     * Fits the String type argument of BackendManager.getFeedbackEvaluationResponses, which
     * reaches ApiService as the type query parameter.
     */
    public static final String TYPE_RECEIVED = "RECEIVED";

    public static final String TYPE_SENT = "SENT";

    //Both received and send feedbacks
    public static final String TYPE_BOTH = "";

    /**
     * The amount of characters needed to make the app search for users to show for an autocomplete.
     */
    public static final int USERS_AUTO_COMPLETE_THRESHOLD = 3;

    /**
     * The amount of characters needed to make the app search for topics to show for an autocomplete.
     */
    public static final int TOPICS_AUTO_COMPLETE_THRESHOLD = 3;

    /**
     * The email for bugs reporting in the app.
     */
    public static final String STARMEUP_BUG_REPORTING_EMAIL = "support@app.example";

    /**
     * The star count in which a mandatory comment is needed to rate the app.
     */
    public static final int RATE_APP_MANDATORY_COMMENT_THRESHOLD = 3;

    public static final String DIALOG_TAG = "dialog";

    /**
     * Default profile image service code.
     */
    public static final String DEFAULT_PROFILE_IMAGE_CODE = "jetayhulnmfrrsgwyzhk";

    /**
     * The version and origin strings below are mutable statics. ApiService's calls carry such
     * values in fields named v and o, or version and origin.
     */
    public static String CURRENT_VERSION = "1.1";

    public static String CURRENT_SMU_VERSION = "2.5.5";

    public static String REQUEST_ORIGIN = "ANDROID";

    public static String SMU_REQUEST_ORIGIN = "SMU_Android";

    /**
     * Ends with a slash, so a suffix can be appended straight onto it.
     */
    public static String SMU_GIVE_STARS_URL = "https://www.app.example/#givestar/";

    /**
     * Base addresses of the SMU service API and the feedback API. Not final, so a run can point
     * them at another server.
     */
    public static String SMU_SERVICE_URL = "https://www.service.example/service-api/";

    /**
     * Endpoint paths have no leading slash, so Retrofit resolves them beneath a base address that
     * ends in a slash, as both of these do.
     */
    public static String FEEDBACK_API_URL = "https://api.feedback-app.example/";

    public static final String LANGUAGE_CODE_ENGLISH = "en";

    /**
     * Request codes, file naming parts and size limits for taking, picking and cropping pictures.
     */
    public static class ImageLoading {

        /**
         * Gives day, month, year, hour, minute and second as 14 digits with no separators, which
         * suits file names. Locale.US keeps the digits ASCII. SimpleDateFormat keeps state between
         * calls, so this one shared instance should be used from one thread at a time.
         */
        public static final SimpleDateFormat FILE_TIMESTAMP_FORMATTER = new SimpleDateFormat(
                "ddMMyyyyHHmmss", Locale.US);

        static {
            // Runs once at class load, after the field above is built. Without it the formatter
            // would use the device's default zone.
            FILE_TIMESTAMP_FORMATTER.setTimeZone(TIMEZONE);
        }

        /**
         * The request codes are distinct from each other, so one result or permission callback can
         * tell which request answered.
         */
        public static final int REQUEST_CODE_CROP_IMAGE = 1001;

        public static final int READ_EXTERNAL_STORAGE_PERMISSION_GRANTED = 124;

        public static final int CAMERA_REQUEST_CODE = 200;

        public static final int GALLERY_REQUEST_CODE = 201;

        public static final String PHOTOS_DIR_NAME = "EventsApp/Photos/TakenFromCamera/";

        public static final String PHOTOS_FILE_NAME = "camera_";

        public static final String PHOTOS_FILE_EXT = ".jpg";

        /**
         * The wildcard subtype matches any image type, for example jpeg or png.
         */
        public static final String IMAGE_MIME_TYPE = "image/*";

        /**
         * Max square sizes
         */
        public static final int PICTURE_MAX_SIZE_HD = 1920;

        /**
         * Bound used when HD is not wanted; 1280 is also the width of the camera size below.
         */
        public static final int PICTURE_MAX_SIZE_NON_HD = 1280;

        /**
         * 1280 by 720 and 1920 by 1080 are both 16:9. The HD width equals PICTURE_MAX_SIZE_HD.
         */
        public static final int PICTURE_SIZE_FROM_CAMERA_W = 1280;

        public static final int PICTURE_SIZE_FROM_CAMERA_H = 720;

        public static final int PICTURE_SIZE_HD_W = 1920;

        public static final int PICTURE_SIZE_HD_H = 1080;

    }

    /**
     * Strings compared with the status and message fields of backend responses, plus one integer
     * exception code.
     */
    public static class Backend {

        /* Response status codes */
        public static final String STATUS_OK = "OK";

        /**
         * Status for a server that is up but not serving, kept apart from FAIL so callers can
         * react differently.
         */
        public static final String STATUS_MAINTENANCE = "MAINTENANCE";

        public static final String STATUS_FAIL = "FAIL";

        public static final String STATUS_SUCCESS = "SUCCESS";

        /* Response code messages. */
        public static final String MESSAGE_TOKEN_EXPIRED = "NO_RIGHTS";

        /**
         * Response message meaning the user is not accepted, kept apart from the expired-token
         * message above.
         */
        public static final String MESSAGE_INVALID_USER = "INVALID_USER";

        /* Exception codes */
        public static final int FAIL = 101;

    }

    /**
     * Paths relative to a base address. For example, GET_COMMUNITY with communityId 7 becomes
     * api/communities/7.
     */
    public static class Endpoint {

        public static final String AUTHENTICATE_USER =
                "v2/sec/authenticateuser";
        public static final String AUTHENTICATE_USER_FROM_EXTERNAL_TOKEN =
                "v2/sec/authenticateUserFromExternalToken";

        public static final String GET_USERS_SMU =
                "v2/stellar/users";

        public static final String GET_USER_BY_IDENTIFICATION_SMU =
                "v2/stellar/users/identification";

        public static final String REGISTER_DEVICE_TO_PUSH_NOTIFICATIONS =
                "v2/stellar/notifications/android/register";

        public static final String LOGIN_FEEDBACK =
                "login";

        /**
         * With communityId 7 and userId 42 this becomes api/communities/7/users/42/feedbacks, and
         * ApiService adds the type query after it.
         */
        public static final String GET_FEEDBACK_EVALUATION_RESPONSES =
                "api/communities/{communityId}/users/{userId}/feedbacks";

        public static final String GET_FEEDBACK_EVALUATION_RESPONSE =
                "api/feedbacks/{feedbackId}";

        public static final String GET_TOPICS =
                "api/communities/{communityId}/users/{userId}/topics";

        public static final String ADD_FEEDBACK_EVALUATION_RESPONSE =
                "api/communities/{communityId}/users/{recipientId}/feedbacks";

        /**
         * The same path as the constant below; the two calls differ only by HTTP method, POST here
         * and GET there.
         */
        public static final String ADD_FEEDBACK_EVALUATION_RESPONSE_COMMENTS =
                "api/communities/{communityId}/users/{userId}/feedbacks/{feedbackId}/messages";

        public static final String GET_FEEDBACK_EVALUATION_RESPONSE_COMMENTS =
                "api/communities/{communityId}/users/{userId}/feedbacks/{feedbackId}/messages";

        public static final String GET_COMMUNITY =
                "api/communities/{communityId}";

        public static final String GET_HASHTAGS =
                "api/communities/{communityId}/users/{userId}/tags";

        /**
         * Takes only a community id, with no user segment.
         */
        public static final String GET_USER_SUGGESTIONS =
                "api/communities/{communityId}/users/suggestions";

    }

    /**
     * Action names carry the app package as a prefix, so they cannot clash with other apps'
     * broadcasts.
     */
    public static class BroadcastActions {

        /**
         * Sent when data for the user can no longer be requested.
         */
        public static final String ACTION_CANT_ACCESS_DATA =
                "com.sylatix.sop.starmeupfeedback.action.ACTION_CANT_ACCESS_DATA";

        /**
         * Sent when the client needs to be updated.
         */
        public static final String ACTION_INVALID_APP_VERSION =
                "com.sylatix.sop.starmeupfeedback.action.ACTION_INVALID_APP_VERSION";

        /**
         * Sent when the current suggestion has changed.
         */
        public static final String ACTION_CURRENT_SUGGESTION_CHANGED =
                "com.sylatix.sop.starmeupfeedback.action.ACTION_CURRENT_SUGGESTION_CHANGED";

    }

    /**
     * Width codes and size pairs; only PROFILE is public. In each pair the first value is the
     * width and the second the height, as MEDIUM_16_9 (720, 400) shows.
     */
    public static class ImageSize {

        private static final String ORIGINAL_WIDTH = "";

        private static final String SMALL_WIDTH = "w150";

        private static final String MEDIUM_WIDTH = "w400";

        private static final Pair<Integer, Integer> ORIGINAL = new Pair<>(0, 0);

        private static final Pair<Integer, Integer> SMALL_1_1 = new Pair<>(150, 150);

        private static final Pair<Integer, Integer> MEDIUM_1_1 = new Pair<>(400, 400);

        private static final Pair<Integer, Integer> MEDIUM_16_9 = new Pair<>(720, 400);

        private static final Pair<Integer, Integer> LARGE_1_1 = new Pair<>(640, 640);

        /**
         * Profile image size.
         */
        public static final Pair<Integer, Integer> PROFILE = MEDIUM_1_1;

    }

    /**
     * Intent extra keys; each key's value equals its own name.
     */
    public static class CropImageExtras {

        public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

        public static final String EXTRA_ASPECT_RATIO_X = "EXTRA_ASPECT_RATIO_X";

        public static final String EXTRA_ASPECT_RATIO_Y = "EXTRA_ASPECT_RATIO_Y";
    }

    public static class ActivityResultCodes {

    }

}

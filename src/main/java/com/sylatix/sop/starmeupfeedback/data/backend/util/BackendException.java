package com.sylatix.sop.starmeupfeedback.data.backend.util;

import com.sylatix.sop.starmeupfeedback.data.backend.response.BaseResponse;

/**
 * Exception for REST API errors
 *
 */
public class BackendException extends Exception {

    public static class StatusCode {
        /**
         * Used as a status code if any other error code is returned
         */
        public static final int UNKNOWN = 500;

        /**
         * The status code when the app version is not valid
         */
        public static final int INVALID_APP_VERSION = 403;
    }

    private final int reason;
    private final BaseResponse response;

    /**
     * Message and status code come from the server response, so response must not be null here.
     */
    public BackendException(BaseResponse response) {
        super(response.getMessage());
        this.reason = response.getStatusCode();
        this.response = response;
    }

    /**
     * For errors with no response body; getResponse() then returns null.
     */
    public BackendException(int statusCode, String message) {
        super(message);
        this.reason = statusCode;
        this.response = null;
    }

    public int getReason() {
        return reason;
    }

    public BaseResponse getResponse() {
        return response;
    }

    /**
     * True only for status 403, which StatusCode marks as an invalid app version.
     */
    public boolean isInvalidAppVersion() {
        return reason == StatusCode.INVALID_APP_VERSION;
    }
}

/*
 * Base of every response body. Subclasses add their payload fields, the HTTP code is set
 * afterwards with setStatusCode, and isResponseOk and isTokenExpired then decide how an answer is
 * treated.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;

/**
 * The fields every backend answer may carry. Error bodies are read as a plain BaseResponse, so
 * unknown JSON fields are skipped. The status code is the HTTP code, set after parsing; it is not
 * part of the JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse {

    @JsonProperty("token")
    protected String token;

    @JsonProperty("status")
    protected String status;

    @JsonProperty("message")
    protected String message;

    @JsonIgnore
    protected int statusCode;

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }

    @JsonIgnore
    public int getStatusCode() {
        return statusCode;
    }

    @JsonIgnore
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * True for a 2xx status code. A response whose code was never set (0) is not OK.
     */
    @JsonIgnore
    public boolean isResponseOk() {
        // Example: 204 is OK, while 301 and 404 are not.
        return statusCode >= 200 && statusCode <= 299;
    }

    /**
     * True when the backend refused the session token (message NO_RIGHTS).
     */
    @JsonIgnore
    public boolean isTokenExpired() {
        // The call is made on the constant, so a null message gives false instead of throwing.
        return AppConstants.Backend.MESSAGE_TOKEN_EXPIRED.equals(message);
    }
}

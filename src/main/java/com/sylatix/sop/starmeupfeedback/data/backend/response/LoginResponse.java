/*
 * Extends the common response with one payload field, so status checks such as isResponseOk and
 * isTokenExpired work on a login answer just as on any other answer.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sylatix.sop.starmeupfeedback.data.backend.model.UserEntity;

/**
 * The feedback API's login answer: the signed-in user under "user" and the session token under
 * "token".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponse extends BaseResponse {
    /**
     * Defaults to an empty entity when the key is omitted.
     */
    private UserEntity user = new UserEntity();

    public UserEntity getUser() {
        return user;
    }
}

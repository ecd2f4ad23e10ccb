/*
 * Single-user reply reusing the login response mapping, so the user again comes from "result".
 */
package com.sylatix.sop.starmeupfeedback.data.backend.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sylatix.sop.starmeupfeedback.data.backend.model.SMUUserEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SMUUserResponse extends SMULoginResponse {
    public SMUUserResponse() {
        super();
        user = new SMUUserEntity();
    }
}

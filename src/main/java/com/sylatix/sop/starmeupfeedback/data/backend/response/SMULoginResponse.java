/*
 * Login reply that maps the JSON "result" object to the user and keeps the "additionalInfo" block
 * alongside it, while inheriting token and status handling.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.sylatix.sop.starmeupfeedback.data.backend.model.SMUAdditionalInfo;
import com.sylatix.sop.starmeupfeedback.data.backend.model.SMUUserEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SMULoginResponse extends SMUBaseResponse {
    @JsonProperty("result")
    protected SMUUserEntity user = new SMUUserEntity();

    @JsonProperty("additionalInfo")
    protected SMUAdditionalInfo additionalInfo;

    public SMUUserEntity getUser() {
        return user;
    }

    public void setUser(SMUUserEntity user) {
        this.user = user;
    }

    public SMUAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(SMUAdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

}

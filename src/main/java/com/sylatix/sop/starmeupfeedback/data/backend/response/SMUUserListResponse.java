/*
 * Holds a list of users under the JSON key "result", with status-based success from the parent
 * class.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sylatix.sop.starmeupfeedback.data.backend.model.SMUUserEntity;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SMUUserListResponse extends SMUBaseResponse {

    /**
     * Starts empty, so a reply without "result" gives an empty list rather than null.
     */
    private List<SMUUserEntity> result = new ArrayList<>();

    public List<SMUUserEntity> getResult() {
        return result;
    }

    public void setResult(List<SMUUserEntity> result) {
        this.result = result;
    }

}

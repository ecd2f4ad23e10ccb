/*
 * Base for service replies whose success depends on a status string accepted as either OK or
 * success.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SMUBaseResponse extends BaseResponse {
    public SMUBaseResponse() {
        // Empty strings keep status.equals from failing on a default-built instance.
        token = "";
        status = "";
        message = "";
    }

    @Override
    public boolean isResponseOk() {
        return status.equals(AppConstants.Backend.STATUS_OK) || status.equals(AppConstants.Backend.STATUS_SUCCESS);
    }
}

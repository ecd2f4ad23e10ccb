/*
 * Looks up one user by identification, sending the service version, request origin and current
 * epoch millis alongside it.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.backend.response.SMUUserResponse;

import java.util.Calendar;
import java.util.Map;

public class SMUGetUserByIdentificationResolver extends BaseResolver<SMUUserResponse> {

    @Override
    protected void getDataFromBackend(Map<String, Object> params) {
        String url = AppConstants.SMU_SERVICE_URL + AppConstants.Endpoint.GET_USER_BY_IDENTIFICATION_SMU;
        client.getUserByIdentification(url,
                AppConstants.CURRENT_SMU_VERSION,
                AppConstants.SMU_REQUEST_ORIGIN,
                String.valueOf(Calendar.getInstance().getTimeInMillis()),
                (String) params.get("userIdentification")
        ).enqueue(this);
    }
}

package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.backend.response.SMUUserListResponse;

import java.util.Calendar;
import java.util.Map;

/**
 * Searches users with a free-text query. Unlike the topics resolver, no length threshold is
 * applied, so a null or one-character query is sent as given.
 */
public class SMUGetUsersResolver extends BaseResolver<SMUUserListResponse> {

    @Override
    protected void getDataFromBackend(Map<String, Object> params) {
        String url = AppConstants.SMU_SERVICE_URL + AppConstants.Endpoint.GET_USERS_SMU;
        String query = (String) params.get("query");

        client.getUsers(
                url,
                AppConstants.CURRENT_SMU_VERSION,
                AppConstants.SMU_REQUEST_ORIGIN,
                String.valueOf(Calendar.getInstance().getTimeInMillis()),
                query).enqueue(this);
    }
}

/*
 * Authenticates with identification and password against the authenticate endpoint. On success it
 * stores a UserModel, built from the returned user plus the community id from additionalInfo, and
 * the token. Unlike LoginResolver, no timezone offset is sent.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.backend.model.SMUUserEntity;
import com.sylatix.sop.starmeupfeedback.data.backend.response.BaseResponse;
import com.sylatix.sop.starmeupfeedback.data.backend.response.SMULoginResponse;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;

import java.util.Calendar;
import java.util.Map;

/**
 * Extends raw BaseResolver, so onSuccessResponse must cast the reply itself.
 */
public class SMULoginResolver extends BaseResolver {

    @Override
    protected void getDataFromBackend(Map params) {
        String url = AppConstants.SMU_SERVICE_URL + AppConstants.Endpoint.AUTHENTICATE_USER;
        String userIdentification = (String) params.get("userIdentification");
        String password = (String) params.get("password");

        client.signInWithSMUCredentials(
                url,
                AppConstants.CURRENT_SMU_VERSION,
                AppConstants.SMU_REQUEST_ORIGIN,
                String.valueOf(Calendar.getInstance().getTimeInMillis()),
                userIdentification,
                password
        ).enqueue(this);
    }

    @Override
    protected void onSuccessResponse(BaseResponse baseResponse) {
        // Assumes the success reply is an SMULoginResponse; any other type throws
        // ClassCastException.
        SMULoginResponse response = (SMULoginResponse) baseResponse;
        saveLoginData(response);
    }

    private void saveLoginData(SMULoginResponse response) {
        SMUUserEntity userEntity = response.getUser();
        UserModel user = new UserModel(userEntity);
        // Requires additionalInfo in the reply; that field has no default, so a reply without it
        // throws here before anything is stored.
        user.setCommunityId(response.getAdditionalInfo().getCommunityId());
        String token = response.getToken();
        AuthUtils.setCurrentUser(user);
        AuthUtils.setSMUToken(token);
    }
}

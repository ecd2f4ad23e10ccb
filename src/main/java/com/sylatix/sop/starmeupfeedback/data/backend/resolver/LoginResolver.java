/*
 * Signs in with identification and password and, on success, stores the returned user and token
 * through AuthUtils. getDataFromBackend builds and enqueues the call. onSuccessResponse overrides
 * the base hook to persist the login.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.backend.model.UserEntity;
import com.sylatix.sop.starmeupfeedback.data.backend.response.BaseResponse;
import com.sylatix.sop.starmeupfeedback.data.backend.response.LoginResponse;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;

import java.util.Calendar;
import java.util.Map;

public class LoginResolver extends BaseResolver<LoginResponse> {

    @Override
    protected void getDataFromBackend(Map params) {
        String userIdentification = (String) params.get("userIdentification");
        String password = (String) params.get("password");

        client.signInWithCredentials(
                AppConstants.CURRENT_SMU_VERSION,
                AppConstants.SMU_REQUEST_ORIGIN,
                String.valueOf(Calendar.getInstance().getTimeInMillis()),
                String.valueOf(Calendar.getInstance().getTimeZone().getRawOffset() / 60000),
                userIdentification,
                password
        ).enqueue(this);
    }

    @Override
    protected void onSuccessResponse(BaseResponse baseResponse) {
        // Assumes the reply is a LoginResponse; any other BaseResponse subtype would throw
        // ClassCastException.
        LoginResponse response = (LoginResponse) baseResponse;
        saveLoginData(response);
    }

    private void saveLoginData(LoginResponse response) {
        UserEntity userEntity = response.getUser();
        UserModel user = new UserModel(userEntity);
        // The user is stored before the token, so both are set once this method returns.
        AuthUtils.setCurrentUser(user);
        AuthUtils.setSMUToken(response.getToken());
    }
}

/*
 * Logs in with an externally issued token posted to the external-token endpoint. On success it
 * stores the user, with the community id from additionalInfo, and the token, in the same way as
 * the password login.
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

public class SMULoginWithOAtuhResolver extends BaseResolver {

    @Override
    protected void getDataFromBackend(Map params) {
        String url = AppConstants.SMU_SERVICE_URL + AppConstants.Endpoint.AUTHENTICATE_USER_FROM_EXTERNAL_TOKEN;
        client.loginWithGoogle(
                url,
                AppConstants.CURRENT_SMU_VERSION,
                AppConstants.SMU_REQUEST_ORIGIN,
                String.valueOf(Calendar.getInstance().getTimeInMillis()),
                String.valueOf(params.get("token"))
        ).enqueue(this);
    }

    @Override
    protected void onSuccessResponse(BaseResponse baseResponse) {
        SMULoginResponse response = (SMULoginResponse) baseResponse;
        saveLoginData(response);
    }

    private void saveLoginData(SMULoginResponse response) {
        SMUUserEntity userEntity = response.getUser();
        UserModel user = new UserModel(userEntity);
        // additionalInfo must be present in the reply; otherwise this line throws and neither user
        // nor token is saved.
        user.setCommunityId(response.getAdditionalInfo().getCommunityId());
        String token = response.getToken();
        AuthUtils.setCurrentUser(user);
        AuthUtils.setSMUToken(token);
    }
}

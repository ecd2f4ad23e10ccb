/*
 * Logs in with the userIdentification and password params, then loads the community for
 * AuthUtils.getCurrentCommunityId(), stores it as the current community and emits true. The login
 * response itself is not read, and the flow succeeds only once the community is loaded.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.business.model.CommunityModel;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.response.BaseResponse;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;

import rx.Subscriber;

public class LoginCoreResolver extends BaseCoreResolver<Boolean, BaseResponse> {

    public LoginCoreResolver(BackendManager backendManager) {
        super(backendManager);
    }

    @Override
    protected void callBackend() {
        backendManager.loginWithCredentials((String) params.get("userIdentification"),
                (String) params.get("password")).subscribe(this);
    }

    @Override
    protected void onSuccessCallActions(BaseResponse response) {
        App.businessManager.getCommunity(AuthUtils.getCurrentCommunityId()).subscribe(new Subscriber<CommunityModel>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                onFailureGetCommunity(e);
            }

            @Override
            public void onNext(CommunityModel response) {
                onGetCommunity(response);
            }
        });
    }

    private void onFailureGetCommunity(Throwable e) {
        // When the community cannot be loaded, checkForBackendException sees the error first, then
        // AuthUtils.logout() undoes the login, and only then does the caller receive the error.
        checkForBackendException(e);
        AuthUtils.logout();
        subscriber.onError(e);
    }

    private void onGetCommunity(CommunityModel communityModel) {
        // The community is stored before true is emitted, so subscribers can read it when they
        // react.
        CommunityUtils.setCurrentCommunity(communityModel);
        subscriber.onNext(true);
        subscriber.onCompleted();
    }
}

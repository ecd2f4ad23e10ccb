/*
 * Logs in with the OAuth token param. Like the credential login, it then loads the community for
 * AuthUtils.getCurrentCommunityId(), stores it as current and emits true. The login response is
 * ignored, and success depends on the community load.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.business.model.CommunityModel;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.response.BaseResponse;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.util.AuthUtils;
import com.sylatix.sop.starmeupfeedback.util.CommunityUtils;

import rx.Subscriber;

public class LoginWithOAuthCoreResolver extends BaseCoreResolver<Boolean, BaseResponse> {

    public LoginWithOAuthCoreResolver(BackendManager backendManager) {
        super(backendManager);
    }

    @Override
    protected void callBackend() {
        backendManager.loginWithOAuth((String) params.get("token")).subscribe(this);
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
        // If the community load fails, the error is checked and the login is undone with
        // AuthUtils.logout() before the error is passed to the caller.
        checkForBackendException(e);
        AuthUtils.logout();
        subscriber.onError(e);
    }

    private void onGetCommunity(CommunityModel communityModel) {
        // Set before true is emitted, so subscribers already see the current community.
        CommunityUtils.setCurrentCommunity(communityModel);
        subscriber.onNext(true);
        subscriber.onCompleted();
    }
}

/*
 * Looks up a user by the userIdentification param within a community and emits it as a single
 * UserModel. It does not check connectivity. The inherited getUserByToken step runs first, and the
 * backend lookup starts from onSuccessGetUserByToken only after that step succeeds.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.business.model.UserModel;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.response.SMUUserResponse;

public class GetUserByIdentificationCoreResolver extends BaseCoreResolver<UserModel, SMUUserResponse> {

    public GetUserByIdentificationCoreResolver(BackendManager backendManager) {
        super(backendManager);
    }

    @Override
    protected void getObservableActionsFlow() {
        getUserByToken();
    }

    @Override
    protected void onSuccessGetUserByToken() {
        callBackend();
    }

    @Override
    protected void callBackend() {
        backendManager.getUserByIdentification((Long) params.get("communityId"),
                (String) params.get("userIdentification")).subscribe(this);
    }

    @Override
    protected void onSuccessCallActions(SMUUserResponse response) {
        UserModel model = new UserModel(response.getUser());
        subscriber.onNext(model);
        subscriber.onCompleted();
    }
}

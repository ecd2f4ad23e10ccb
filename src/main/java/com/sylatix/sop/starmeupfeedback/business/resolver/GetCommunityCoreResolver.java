/*
 * Fetches one community by the communityId param from the backend and emits it as a
 * CommunityModel. This resolver does not read or write the local database.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.business.model.CommunityModel;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.response.GetCommunityResponse;

public class GetCommunityCoreResolver extends BaseCoreResolver<CommunityModel, GetCommunityResponse> {

    public GetCommunityCoreResolver(BackendManager backendManager) {
        super(backendManager);
    }

    @Override
    protected void callBackend() {
        this.backendManager.getCommunity((Long) params.get("communityId"))
                .subscribe(this);
    }

    @Override
    protected void onSuccessCallActions(GetCommunityResponse response) {
        // The community entity in the response is wrapped as is, and the stream completes after
        // this single item.
        CommunityModel listModel = new CommunityModel(response.getCommunity());
        this.subscriber.onNext(listModel);
        this.subscriber.onCompleted();
    }
}

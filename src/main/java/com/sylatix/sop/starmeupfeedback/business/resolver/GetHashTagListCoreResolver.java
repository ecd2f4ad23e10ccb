/*
 * Fetches hashtags from the backend for the communityId, userId and rating params and emits them
 * as one HashTagListModel, then completes; the resolver itself is the subscriber of the backend
 * call.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.business.model.HashTagListModel;
import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.response.HashTagsListResponse;

public class GetHashTagListCoreResolver extends BaseCoreResolver<HashTagListModel, HashTagsListResponse> {

    public GetHashTagListCoreResolver(BackendManager backendManager) {
        super(backendManager);
    }

    @Override
    protected void callBackend() {
        // Each param is cast to a fixed type, so a value of another type stored under these keys
        // fails here with ClassCastException.
        backendManager.getHashTags((Long) params.get("communityId"),
                (Long) params.get("userId"), (Integer) params.get("rating")).subscribe(this);
    }

    @Override
    protected void onSuccessCallActions(HashTagsListResponse response) {
        HashTagListModel model = new HashTagListModel(response.getTags());
        subscriber.onNext(model);
        subscriber.onCompleted();
    }
}

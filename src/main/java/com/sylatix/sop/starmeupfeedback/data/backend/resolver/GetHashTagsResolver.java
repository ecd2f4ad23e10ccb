/*
 * Fetches hashtags for a community, user and rating, passing each as a string; the mock path
 * instead emits a fixed list of five tags.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import com.sylatix.sop.starmeupfeedback.data.backend.response.HashTagsListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetHashTagsResolver extends BaseResolver<HashTagsListResponse>{

    @Override
    protected void getDataFromBackend(Map<String, Object> params) {
        client.getHashTags(
                String.valueOf(params.get("communityId")),
                String.valueOf(params.get("userId")),
                String.valueOf(params.get("rating"))
        )
                .enqueue(this);
    }

    @Override
    protected void getMockData(Map<String, Object> params) {
        //Mock data if backend not available
        HashTagsListResponse mockResponseListResponse = new HashTagsListResponse();

        // The mock response gets a new list of five tags, then the subscriber receives it once and
        // completes; this path never calls onError.
        List<String> tags = new ArrayList<>();
        tags.add("#Test");
        tags.add("#Test123");
        tags.add("#MDQ");
        tags.add("#asdasdasdasdasdasd");
        tags.add("#dddddd");
        mockResponseListResponse.setTags(tags);

        subscriber.onNext(mockResponseListResponse);
        subscriber.onCompleted();
    }


}

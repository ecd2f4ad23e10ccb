/*
 * Fetches one community by id, passing the communityId param as a string and letting BaseResolver
 * turn the reply into Observable events.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import com.sylatix.sop.starmeupfeedback.data.backend.response.GetCommunityResponse;

import java.util.Map;

public class GetCommunityResolver extends BaseResolver<GetCommunityResponse>{

    @Override
    protected void getDataFromBackend(Map<String, Object> params) {
        client.getCommunity(String.valueOf(params.get("communityId"))).enqueue(this);
    }

}

/*
 * Fetches a user's evaluation responses in a community, optionally filtered by a type string.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import com.sylatix.sop.starmeupfeedback.data.backend.response.FeedbackEvaluationResponseListResponse;

import java.util.Map;

public class GetFeedbackEvaluationResponseListResolver extends BaseResolver<FeedbackEvaluationResponseListResponse>{

    @Override
    protected void getDataFromBackend(Map<String, Object> params) {
        String type = (String)params.get("type");
        // An empty type is sent as null, the same as a missing one; a type value that is not a
        // String throws ClassCastException.
        if(type != null && type.length() == 0) type = null;
        client.getFeedbackEvaluationResponses(
                String.valueOf(params.get("communityId")),
                String.valueOf(params.get("userId")),
                type
                ).enqueue(this);
    }

}

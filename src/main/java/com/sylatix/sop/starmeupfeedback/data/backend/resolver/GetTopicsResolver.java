/*
 * Requests the topic list for a community and user, sending the search query only when it is long
 * enough for autocomplete.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.backend.response.TopicListResponse;

import java.util.Map;

public class GetTopicsResolver extends BaseResolver<TopicListResponse> {

    @Override
    protected void getDataFromBackend(Map<String, Object> params) {
        String query = (String) params.get("query");
        // A query shorter than the threshold is replaced by null, so the request is made as if no
        // query were typed; a null query stays null.
        if (query != null && query.length() < AppConstants.TOPICS_AUTO_COMPLETE_THRESHOLD) {
            query = null;
        }
        // A missing communityId or userId is sent as the text "null", because String.valueOf(null
        // object) returns that string.
        client.getTopics(String.valueOf(params.get("communityId")), String.valueOf(params.get("userId")), query).enqueue(this);
    }
}

/*
 * Requests user suggestions for one organization, with this resolver as the Retrofit callback.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import com.sylatix.sop.starmeupfeedback.data.backend.response.SuggestionListResponse;

import java.util.Map;

public class GetUserSuggestionsResolver extends BaseResolver<SuggestionListResponse> {

    @Override
    protected void getDataFromBackend(Map<String, Object> params) {
        // A missing organizationId is sent as the text "null".
        client.getUserSuggestions(String.valueOf(params.get("organizationId"))).enqueue(this);
    }
}

/*
 * Sends a rating with a comment to a recipient user: it builds the body from value and comment,
 * adds the topic id only when the params carry one, serializes it to UTF-8 JSON and enqueues the
 * call with the community and recipient ids.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import com.sylatix.sop.starmeupfeedback.data.backend.request.AddFeedbackEvaluationResponseBody;
import com.sylatix.sop.starmeupfeedback.data.backend.response.BaseResponse;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddFeedbackEvaluationResponseResolver extends BaseResolver<BaseResponse>{

    @Override
    protected void getDataFromBackend(Map<String, Object> params) {
        try {
            // value must be an Integer; any other type throws ClassCastException, which the catch
            // below sends to onError.
            AddFeedbackEvaluationResponseBody request = new AddFeedbackEvaluationResponseBody((Integer) params.get("value"), String.valueOf(params.get("comment")));
            if(params.containsKey("topicId")) {
                // topicId must be a boxed Long; an Integer here also throws and reaches onError.
                request.setTopicId((Long) params.get("topicId"));
            }

            String json = BaseFunctions.getMapper().writeValueAsString(request);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.getBytes("UTF-8"));
            client.addFeedbackEvaluationResponses(String.valueOf(params.get("communityId")),
                    String.valueOf(params.get("userToId")),
                    body).enqueue(this);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }


}

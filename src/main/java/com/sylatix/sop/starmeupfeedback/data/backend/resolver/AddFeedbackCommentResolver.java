/*
 * Posts a comment on a feedback item: it wraps the comment text in a request body, serializes it
 * to UTF-8 JSON and enqueues the call with the community, user and feedback ids, so BaseResolver
 * handles the reply.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import com.sylatix.sop.starmeupfeedback.data.backend.request.AddFeedbackCommentBody;
import com.sylatix.sop.starmeupfeedback.data.backend.response.FeedbackCommentResponse;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddFeedbackCommentResolver extends BaseResolver<FeedbackCommentResponse>{

    @Override
    protected void getDataFromBackend(Map<String, Object> params) {
        try {
            // String.valueOf turns a missing comment or id into the text "null" rather than
            // failing.
            AddFeedbackCommentBody request = new AddFeedbackCommentBody(String.valueOf(params.get("comment")));
            String json = BaseFunctions.getMapper().writeValueAsString(request);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.getBytes("UTF-8"));
            client.addFeedbackComment(String.valueOf(params.get("communityId")),
                    String.valueOf(params.get("userId")),
                    String.valueOf(params.get("feedbackId")),
                    body).enqueue(this);
        } catch (Exception e) {
            // Serialization or encoding errors reach the subscriber through onError instead of
            // being thrown.
            subscriber.onError(e);
        }
    }

}

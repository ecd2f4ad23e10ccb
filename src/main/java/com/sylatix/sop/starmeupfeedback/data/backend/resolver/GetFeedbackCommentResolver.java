/*
 * Fetches the comments of one feedback item for a community and user, always sending the fixed
 * fourth argument "+creationTime", with BaseResolver handling the reply.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import com.sylatix.sop.starmeupfeedback.data.backend.response.FeedbackCommentListResponse;

import java.util.Map;

public class GetFeedbackCommentResolver extends BaseResolver<FeedbackCommentListResponse>{

    @Override
    protected void getDataFromBackend(Map<String, Object> params) {
        client.getFeedbackComments(String.valueOf(params.get("communityId")),
                String.valueOf(params.get("userId")),
                String.valueOf(params.get("feedbackId")),
                "+creationTime").enqueue(this);
    }

}

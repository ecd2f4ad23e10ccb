/*
 * Fetches one evaluation response by feedback id from the backend, or, when mock data is switched
 * on, parses a fixed JSON literal into the same response type and emits it.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.resolver;

import com.sylatix.sop.starmeupfeedback.data.backend.response.FeedbackEvaluationResponseResponse;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;

import java.io.IOException;
import java.util.Map;

public class GetFeedbackEvaluationResponseResolver extends BaseResolver<FeedbackEvaluationResponseResponse>{

    @Override
    protected void getDataFromBackend(Map<String, Object> params) {
        client.getFeedbackEvaluationResponse(
                String.valueOf(params.get("feedbackId"))
        ).enqueue(this);
    }

    @Override
    protected void getMockData(Map<String, Object> params) {
        // Only reached after setUseMockData(true). A parse failure surfaces as IOException and
        // goes to onError; otherwise the subscriber gets exactly one item and completes.
        try {
            // The literal holds a feedback object with sender, recipient, community, a null topic,
            // id, rating, comment, message count and creation time, in the same shape a backend
            // reply is parsed from.
            FeedbackEvaluationResponseResponse mockResponseListResponse = BaseFunctions.getMapper().readValue("{\"feedback\":{\"sender\":{\"id\":394,\"identification\":\"sample.sender@mail.example\",\"firstName\":\"Sample Sender\",\"lastName\":\"Tester\",\"email\":\"\",\"communityId\":2,\"phoneNumber\":\"32\",\"profileImageCode\":\"kbjedipumonhtbhleupb\",\"job\":\"IOS Mobile Developer\",\"area\":\"Development\",\"account\":\"Example Corp\",\"office\":\"Arg - Buenos Aires\",\"project\":\"Feedback\",\"enabled\":true},\"recipient\":{\"id\":55738,\"identification\":\"sample.recipient@mail.example\",\"firstName\":\"Sample\",\"lastName\":\"Recipient\",\"email\":\"\",\"communityId\":2,\"phoneNumber\":\"\",\"profileImageCode\":\"atcnpobmwepnxxulnwbz\",\"job\":\"\",\"area\":\"\",\"account\":\"\",\"office\":\"\",\"project\":\"Feedback\",\"enabled\":true},\"community\":{\"id\":2,\"name\":\"Example Corp\"},\"topic\":null,\"id\":520,\"rating\":3,\"comment\":\"Sample, tenes que mejorar tu orden man.  #organization\",\"totalMessages\":1,\"creationTime\":1490116892000}}", FeedbackEvaluationResponseResponse.class);
            subscriber.onNext(mockResponseListResponse);
            subscriber.onCompleted();
        } catch (IOException e) {
            subscriber.onError(e);
        }
    }
}

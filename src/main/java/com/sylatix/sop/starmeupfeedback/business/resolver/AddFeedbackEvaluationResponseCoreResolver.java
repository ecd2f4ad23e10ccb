/*
 * Submits an evaluation, consisting of a value and a comment from one user to another on a topic,
 * to the backend. On success it updates counters in SharedPrefs and emits whether this submission
 * reached the current Fibonacci milestone.
 */
package com.sylatix.sop.starmeupfeedback.business.resolver;

import com.sylatix.sop.starmeupfeedback.data.backend.BackendManager;
import com.sylatix.sop.starmeupfeedback.data.backend.response.BaseResponse;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;
import com.sylatix.sop.starmeupfeedback.util.SharedPrefs;

public class AddFeedbackEvaluationResponseCoreResolver extends BaseCoreResolver<Boolean, BaseResponse> {

    public AddFeedbackEvaluationResponseCoreResolver(BackendManager backendManager) {
        super(backendManager);
    }

    @Override
    protected void callBackend() {
        this.backendManager.addFeedbackEvaluationResponse((Long) params.get("communityId"), (Long) params.get("userFromId"), (Long) params.get("userToId"), (Long)params.get("topicId"), (Integer) params.get("value"), (String) params.get("comment"))
                .subscribe(this);
    }

    @Override
    protected void onSuccessCallActions(BaseResponse response) {
        // Marks the profile's feedback lists to be refreshed the next time they are shown.
        SharedPrefs.saveBoolean("SHOULD_REFRESH_PROFILE_FEEDBACKS", true);

        int feedbacksGivenCount = SharedPrefs.loadInt("FEEDBACKS_GIVEN_COUNT", 0);
        feedbacksGivenCount++;
        SharedPrefs.saveInt("FEEDBACKS_GIVEN_COUNT", feedbacksGivenCount);

        // The milestone index starts at 6 when unset. When the incremented count equals
        // BaseFunctions.Fibonacci(index), the index is advanced and saved, so the next milestone
        // is the following term. Otherwise the index stays and false is emitted.
        int fibonacciIndex = SharedPrefs.loadInt("FEEDBACKS_GIVEN_COUNT_FIBONACCI_INDEX", 6);
        boolean isFibonacciNumber = feedbacksGivenCount == BaseFunctions.Fibonacci(fibonacciIndex);
        if (isFibonacciNumber) {
            fibonacciIndex++;
            SharedPrefs.saveInt("FEEDBACKS_GIVEN_COUNT_FIBONACCI_INDEX", fibonacciIndex);
        }

        this.subscriber.onNext(isFibonacciNumber);
        this.subscriber.onCompleted();
    }

}

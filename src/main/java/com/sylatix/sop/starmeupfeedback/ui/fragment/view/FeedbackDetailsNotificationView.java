/*
 * Feedback-detail view that also receives the single loaded feedback, on top of the inherited
 * comment callbacks.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

import com.sylatix.sop.starmeupfeedback.ui.model.FeedbackEvaluationResponseDTO;

public interface FeedbackDetailsNotificationView extends FeedbackDetailsView {

    // SUCCESS
    void onSuccessGetFeedback(FeedbackEvaluationResponseDTO feedback);

}

/*
 * View for a feedback list, receiving the loaded evaluations as one list on success.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

import com.sylatix.sop.starmeupfeedback.ui.model.FeedbackEvaluationResponseDTO;

import java.util.List;

public interface FeedbackListView extends BaseView {

    // SUCCESS
    void onSuccessGetFeedback(List<FeedbackEvaluationResponseDTO> feedbackList);

}

package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

/**
 * Reports through a boolean whether giving feedback succeeded.
 */
public interface FeedbackView extends BaseView {

    // SUCCESS
    void onSuccessGiveFeedback(boolean success);

}

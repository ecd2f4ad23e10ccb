package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

/**
 * Reports a feedback that was given; the boolean tells whether to offer rating the app.
 */
public interface FeedbackView extends BaseView {

    // SUCCESS
    void onSuccessGiveFeedback(boolean shouldRateApp);

}

/*
 * Callback fired when feedback finishes, saying whether to show suggestions.
 */
package com.sylatix.sop.starmeupfeedback.ui.interfaces;

public interface IGiveFeedbackListener {
    void onFinishFeedback(boolean showSuggestions);
}

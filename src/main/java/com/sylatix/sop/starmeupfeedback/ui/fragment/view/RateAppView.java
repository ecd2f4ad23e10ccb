/*
 * View told when the app rating succeeded, with error reporting inherited.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

public interface RateAppView extends BaseView {

    // SUCCESS
    void onSuccessRateApp();

}

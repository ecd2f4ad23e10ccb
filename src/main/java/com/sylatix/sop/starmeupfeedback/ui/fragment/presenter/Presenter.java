/*
 * Declares the lifecycle hooks a presenter must provide: resume, pause and destroy.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

public interface Presenter {

    void onResume();

    void onPause();

    void onDestroy();

}

/*
 * Splash view whose only extra step is moving to the home screen.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

public interface SplashScreenView extends BaseView {

    // NAVIGATION

    void navigateToHomeScreen();

}

/*
 * Login view that goes to home on success and sets up agreement links.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

public interface LoginView extends BaseView {

    // SUCCESS
    void navigateToHomeScreen();

    // FUNCTIONALITY
    void setupEulaAndTcLinks();
}

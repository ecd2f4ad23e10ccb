/*
 * View contract shared by every screen view: it can show an error message.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

public interface BaseView {
    void showError(String errorMessage);
}

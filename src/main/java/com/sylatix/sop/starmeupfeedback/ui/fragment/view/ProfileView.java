/*
 * Profile screen view that adds nothing beyond BaseView's error display.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

public interface ProfileView extends BaseView {

}

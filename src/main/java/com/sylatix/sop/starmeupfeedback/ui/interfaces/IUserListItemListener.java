/*
 * User row callbacks for its profile and feedback buttons, each given an untyped item.
 */
package com.sylatix.sop.starmeupfeedback.ui.interfaces;

public interface IUserListItemListener {
    void onProfileButtonClick(Object object);

    void onFeedbackButtonClick(Object object);
}

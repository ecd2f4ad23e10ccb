/*
 * View driven by UserSuggestionPresenter, which draws scene 1 or scene 2 and calls moveToScene1
 * when another suggestion becomes current.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;

public interface UserSuggestionView extends BaseView {

    // FUNCTIONALITY

    void renderScene1(UserListItemDTO user);

    void renderScene2(UserListItemDTO user);

    void moveToScene1();

}

/*
 * Profile header view with two renderings of the same user, scene 1 and scene 2.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;

public interface ProfileHeaderView extends BaseView {

    // FUNCTIONALITY

    void renderScene1(UserListItemDTO user);

    void renderScene2(UserListItemDTO user);

}

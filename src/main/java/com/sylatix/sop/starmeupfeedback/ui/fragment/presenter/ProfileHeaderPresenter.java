/*
 * Holds the user given at construction and asks a profile header view to render it in one of two
 * scenes.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.presenter;

import com.sylatix.sop.starmeupfeedback.ui.fragment.view.ProfileHeaderView;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;

public class ProfileHeaderPresenter extends BasePresenter {

    private UserListItemDTO user;

    /**
     * The user is set once here; both scenes render this same object.
     */
    public ProfileHeaderPresenter(UserListItemDTO user) {
        this.user = user;
    }

    public void initialiseScene1() {
        ((ProfileHeaderView) view).renderScene1(user);
    }

    public void initialiseScene2() {
        ((ProfileHeaderView) view).renderScene2(user);
    }
}

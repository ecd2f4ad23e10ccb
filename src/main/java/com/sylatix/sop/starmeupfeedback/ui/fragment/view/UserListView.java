/*
 * User list view: it receives the loaded users and, for a chosen user, opens the profile, quick
 * evaluation, or topic list screen.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;

import java.util.List;

public interface UserListView extends BaseView {

    // SUCCESS
    void onSuccessGetUsers(List<UserListItemDTO> userList);

    // FUNCTIONALITY
    void navigateToProfileScreen(UserListItemDTO user);

    void navigateToQuickEvaluationScreen(UserListItemDTO user);

    void navigateToTopicListScreen(UserListItemDTO userFeedback);

}

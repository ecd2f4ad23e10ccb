/*
 * Suggestion list view: it receives the suggested users and opens the topic list for the one a
 * user picks.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;

import java.util.List;

public interface SuggestionListView extends BaseView {

    // SUCCESS
    void onSuccessGetSuggestions(List<UserListItemDTO> suggestions);

    // NAVIGATION
    void navigateToTopicListScreen(UserListItemDTO suggestedUser);

}

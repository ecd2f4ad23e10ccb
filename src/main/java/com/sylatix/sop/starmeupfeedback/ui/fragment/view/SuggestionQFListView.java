/*
 * Quick-feedback suggestion list view. Its suggestions arrive as QuickFeedbackListItemDTO items,
 * yet navigation to the topic list still takes a UserListItemDTO.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

import com.sylatix.sop.starmeupfeedback.ui.model.QuickFeedbackListItemDTO;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;

import java.util.List;

public interface SuggestionQFListView extends BaseView {

    // SUCCESS
    void onSuccessGetSuggestions(List<QuickFeedbackListItemDTO> suggestions);

    // NAVIGATION
    void navigateToTopicListScreen(UserListItemDTO suggestedUser);

}

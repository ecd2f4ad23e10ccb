/*
 * View that receives the loaded topics as a list of TopicDTO.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment.view;

import com.sylatix.sop.starmeupfeedback.ui.model.TopicDTO;

import java.util.List;

public interface TopicListView extends BaseView {

    // SUCCESS
    void onSuccessGetTopics(List<TopicDTO> topicsList);

}

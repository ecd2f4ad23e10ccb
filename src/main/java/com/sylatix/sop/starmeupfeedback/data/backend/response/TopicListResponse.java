/*
 * Response holding a list of topic entities next to the common token, status and message fields;
 * TopicModel turns each entity into the app's own topic.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sylatix.sop.starmeupfeedback.data.backend.model.TopicEntity;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicListResponse extends BaseResponse {
    /**
     * Starts empty, so an omitted key yields an empty list, not null.
     */
    private List<TopicEntity> topics = new ArrayList<>();

    public List<TopicEntity> getTopics() {
        return topics;
    }
}

/*
 * Plain Serializable topic with an id and a name, filled from a TopicModel or left unset by the
 * no-argument constructor.
 */
package com.sylatix.sop.starmeupfeedback.ui.model;

import com.sylatix.sop.starmeupfeedback.business.model.TopicModel;

import java.io.Serializable;

/**
 * Topic data kept as a Serializable object. It copies the model's values, not the model itself.
 */
public class TopicDTO implements Serializable {

    // MEMBERS
    protected long id;
    protected String name;

    // CONSTRUCTORS
    public TopicDTO() {
    }

    public TopicDTO(TopicModel topicModel) {
        id = topicModel.getId();
        name = topicModel.getName();
    }

    // GETTERS
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

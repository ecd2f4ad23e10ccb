/*
 * Bundles a list of topic models into one object that can be passed or emitted as a single value;
 * getList returns the very list that was passed in, so a change made through either reference is
 * seen through both.
 */
package com.sylatix.sop.starmeupfeedback.business.model;

import java.util.List;

/**
 * Wraps the given list by reference; it is not copied, and null is stored as is.
 */
public class TopicListModel {

    // ---------------- Attributes ---------------- //

    private List<TopicModel> list;

    // ---------------- Constructors ---------------- //

    /**
     * Class constructor.
     *
     * @param list
     */
    public TopicListModel(List<TopicModel> list) {
        this.list = list;
    }

    // ---------------- Getters/Setters ---------------- //

    public List<TopicModel> getList() {
        return this.list;
    }
}

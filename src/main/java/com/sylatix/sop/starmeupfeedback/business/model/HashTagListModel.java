/*
 * Wraps a list of hashtag strings as one result. The list passed in is stored by reference,
 * without copying or null checks.
 */
package com.sylatix.sop.starmeupfeedback.business.model;

import java.util.List;

public class HashTagListModel {
    // ---------------- Attributes ---------------- //

    private List<String> tags;

    /**
     * Class constructor
     * @param tags List of tags
     */
    public HashTagListModel(List<String> tags) {
        this.tags = tags;
    }

    // ---------------- Getters/Setters ---------------- //

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

}

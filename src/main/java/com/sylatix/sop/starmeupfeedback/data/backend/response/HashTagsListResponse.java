/*
 * Response whose payload is a list of hashtag strings, read through the getter and setter under
 * the "tags" key, next to the common token, status and message fields.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HashTagsListResponse extends BaseResponse {
    /**
     * Starts empty, so an omitted key yields an empty list, not null.
     */
    private List<String> tags = new ArrayList<>();

    public List<String> getTags() {
        return tags;
    }

    /**
     * A body with "tags": null sets null here and replaces the empty default.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}

/*
 * Maps one feedback topic from the backend JSON: id, name and the id of the community it belongs
 * to. A topic without these keys keeps 0, "" and 0, and TopicModel copies only the id and the
 * name.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON fields are skipped, so extra fields from the backend do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicEntity {

    @JsonProperty("id")
    private long id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("communityId")
    private long communityId;

    public TopicEntity() {
        id = 0;
        name = "";
        communityId = 0;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getCommunityId() {
        return communityId;
    }
}

/*
 * Maps one rating step from the backend JSON. RatingModel copies its value and name, but not its
 * id.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One step of a community's rating scale: its value and its label.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RatingEntity {

    @JsonProperty("id")
    private long id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("value")
    private int value;

    /**
     * Missing keys keep id 0, an empty name and value 0.
     */
    public RatingEntity() {
        id = 0;
        name = "";
        value = 0;
    }

    /**
     * Fills all three fields directly, without going through Jackson.
     */
    public RatingEntity(long id, String name, int value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}

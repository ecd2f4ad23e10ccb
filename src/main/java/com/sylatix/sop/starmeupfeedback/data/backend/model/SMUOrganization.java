/*
 * Reads only the organization id from the SMU answer and skips every other key; a missing id
 * leaves 0.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The SMU organization of the signed-in user; its id is the feedback community id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMUOrganization {

    @JsonProperty("id")
    private long id;

    public SMUOrganization() {
        id = 0;
    }

    public long getId() {
        return id;
    }
}

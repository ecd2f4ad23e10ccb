/*
 * An office as the SMU service nests it inside a user: an id and a name, which are 0 and "" when
 * the keys are absent.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SMUOfficeEntity {

    @JsonProperty("id")
    private long id;

    @JsonProperty("name")
    private String name;

    public SMUOfficeEntity() {
        id = 0;
        name = "";
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

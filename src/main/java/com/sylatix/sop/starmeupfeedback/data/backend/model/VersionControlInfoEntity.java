/*
 * Holds the required and suggested version strings; with no @JsonProperty annotations Jackson maps
 * them through the getter and setter names, and both start empty, so a missing key reads as an
 * empty string rather than null.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionControlInfoEntity {

    private String requiredVersion = "";
    private String suggestedVersion = "";

    public VersionControlInfoEntity(){
        //Empty Constructor, required for deserialization
    }

    public String getRequiredVersion() {
        return requiredVersion;
    }

    public void setRequiredVersion(String requiredVersion) {
        this.requiredVersion = requiredVersion;
    }

    public String getSuggestedVersion() {
        return suggestedVersion;
    }

    public void setSuggestedVersion(String suggestedVersion) {
        this.suggestedVersion = suggestedVersion;
    }
}

/*
 * Wraps two nested JSON objects, the organization and the version-control info, the latter read
 * from the key availableVersion, and derives a community id from the organization.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SMUAdditionalInfo {
    @JsonProperty("organization")
    private SMUOrganization organization;

    @JsonProperty("availableVersion")
    private VersionControlInfoEntity versionControlInfo;

    public SMUAdditionalInfo() {
        organization = new SMUOrganization();
        versionControlInfo = new VersionControlInfoEntity();
    }

    /**
     * Builds from an organization alone; the version info starts empty rather than null.
     */
    public SMUAdditionalInfo(SMUOrganization organization) {
        this.organization = organization;
        this.versionControlInfo = new VersionControlInfoEntity();
    }

    public SMUOrganization getOrganization() {
        return organization;
    }

    public void setOrganization(SMUOrganization organization) {
        this.organization = organization;
    }

    /**
     * Returns the organization's id as the community id, or 0 when organization is null, as it is
     * after setOrganization(null).
     */
    public long getCommunityId(){
        return (organization != null) ?  organization.getId() : 0;
    }

    public VersionControlInfoEntity getVersionControlInfo() {
        return versionControlInfo;
    }

    public void setVersionControlInfo(VersionControlInfoEntity versionControlInfo) {
        this.versionControlInfo = versionControlInfo;
    }
}

/*
 * Holds the required and suggested app version strings taken from a backend
 * VersionControlInfoEntity. Both start as empty strings.
 */
package com.sylatix.sop.starmeupfeedback.business.model;

import com.sylatix.sop.starmeupfeedback.data.backend.model.VersionControlInfoEntity;

public class VersionControlInfoModel {

    private String requiredVersion = "";
    private String suggestedVersion = "";

    public VersionControlInfoModel() {
    }

    /**
     * A null entity leaves both versions as "". A non-null entity copies its values exactly as
     * given.
     */
    public VersionControlInfoModel(VersionControlInfoEntity versionControlInfoEntity) {
        this();
        if (versionControlInfoEntity != null) {
            this.requiredVersion = versionControlInfoEntity.getRequiredVersion();
            this.suggestedVersion = versionControlInfoEntity.getSuggestedVersion();
        }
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

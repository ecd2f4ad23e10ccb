/*
 * Holds the community returned by a backend reply; unknown fields are skipped when parsing.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sylatix.sop.starmeupfeedback.data.backend.model.CommunityEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCommunityResponse extends BaseResponse {
    /**
     * Defaults to an empty entity, so an absent "community" key still yields a non-null object.
     */
    private CommunityEntity community = new CommunityEntity();

    public CommunityEntity getCommunity() {
        return community;
    }

    public void setCommunity(CommunityEntity community) {
        this.community = community;
    }
}

/*
 * Holds user suggestions parsed from a reply; unknown fields are ignored.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sylatix.sop.starmeupfeedback.data.backend.model.UserEntity;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SuggestionListResponse extends BaseResponse {
    /**
     * Empty by default, so a reply without "suggestions" yields an empty list.
     */
    private List<UserEntity> suggestions = new ArrayList<>();

    public List<UserEntity> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<UserEntity> suggestions) {
        this.suggestions = suggestions;
    }
}

/*
 * Deserializes a user from the feedback API. Feedbacks name their sender and recipient with it,
 * and the login answer carries the signed-in user in it. Jackson fills the annotated private
 * fields directly; every field has a getter and none has a setter, so the rest of the app only
 * reads them.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user as the feedback API sends it. The office comes as a plain name under "office".
 * Unknown JSON fields are skipped, so extra fields from the backend do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEntity {

    @JsonProperty("id")
    private long id;

    @JsonProperty("identification")
    private String identification;

    @JsonProperty("firstName")
    private String firstName;

    @JsonProperty("lastName")
    private String lastName;

    @JsonProperty("email")
    private String email;

    /**
     * Only this user form carries a community id; SMUUserEntity has none.
     */
    @JsonProperty("communityId")
    private long communityId;

    @JsonProperty("phoneNumber")
    private String phoneNumber;

    @JsonProperty("profileImageCode")
    private String profileImageCode;

    @JsonProperty("job")
    private String job;

    @JsonProperty("area")
    private String area;

    /**
     * The JSON key is "office", but here it holds a plain string. An object under that key cannot
     * map to a String, and Jackson fails the read.
     */
    @JsonProperty("office")
    private String officeName;

    @JsonProperty("project")
    private String project;

    /**
     * A missing key reads as false, so such a user counts as disabled.
     */
    @JsonProperty("enabled")
    private boolean enabled;

    /**
     * Jackson uses this constructor. Strings missing from the JSON stay "", numbers 0.
     */
    public UserEntity() {
        id = 0;
        identification = "";
        firstName = "";
        lastName = "";
        email = "";
        communityId = 0;
        phoneNumber = "";
        profileImageCode = "";
        job = "";
        area = "";
        officeName = "";
        project = "";
        enabled = false;
    }

    public long getId() {
        return id;
    }

    public String getIdentification() {
        return identification;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public long getCommunityId() {
        return communityId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProfileImageCode() {
        return profileImageCode;
    }

    public String getJob() {
        return job;
    }

    public String getArea() {
        return area;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getProject() {
        return project;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

/*
 * Deserializes a user from the SMU service. Every string starts as "", and the number and flag
 * start as 0 and false, so absent keys never leave nulls unless the JSON sends null outright.
 * Unlike UserEntity it has no community id, and the office name sits one level down, at
 * getOffice().getName().
 */
package com.sylatix.sop.starmeupfeedback.data.backend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user as the SMU service sends it. Unlike UserEntity, the office is a nested object.
 * Unknown JSON fields are skipped, so extra fields from the backend do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMUUserEntity {

    /**
     * Stays 0 when the key is absent.
     */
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

    @JsonProperty("phoneNumber")
    private String phoneNumber;

    @JsonProperty("profileImageCode")
    private String profileImageCode;

    @JsonProperty("job")
    private String job;

    @JsonProperty("area")
    private String area;

    @JsonProperty("office")
    private SMUOfficeEntity office;

    @JsonProperty("project")
    private String project;

    /**
     * Defaults to false, so a user whose answer lacks the key reads as disabled.
     */
    @JsonProperty("enabled")
    private boolean enabled;

    /**
     * Jackson uses this constructor. A user without "office" gets an empty office, not null;
     * an explicit "office": null still gives null.
     */
    public SMUUserEntity() {
        id = 0;
        identification = "";
        firstName = "";
        lastName = "";
        email = "";
        phoneNumber = "";
        profileImageCode = "";
        job = "";
        area = "";
        office = new SMUOfficeEntity();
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

    public SMUOfficeEntity getOffice() {
        // Can be null after an explicit null in the JSON, so check it before reading the office's
        // name.
        return office;
    }

    public String getProject() {
        return project;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

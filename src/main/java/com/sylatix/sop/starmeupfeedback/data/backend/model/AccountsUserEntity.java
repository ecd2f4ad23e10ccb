/*
 * Holds a user read from the accounts service's JSON, one field per key. Unknown keys are skipped
 * and every string starts empty, so a key the answer leaves out reads as "" rather than null.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user of the accounts service, the source of AddUserBody.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountsUserEntity {

    @JsonProperty("userName")
    private String userName;

    @JsonProperty("firstName")
    private String firstName;

    @JsonProperty("lastName")
    private String lastName;

    @JsonProperty("email")
    private String email;

    @JsonProperty("imageCode")
    private String imageCode;

    public AccountsUserEntity() {
        // An explicit JSON null still sets the field to null; only missing keys keep these
        // defaults.
        userName = "";
        firstName = "";
        lastName = "";
        email = "";
        imageCode = "";
    }

    public String getUserName() {
        return userName;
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

    public String getImageCode() {
        return imageCode;
    }
}

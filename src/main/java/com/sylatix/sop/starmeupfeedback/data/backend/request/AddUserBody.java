/*
 * Flattens one of two user models into nine snake_case string properties for a request body. The
 * account-based constructor has no job, location, project or phone to copy and sets them empty;
 * the other constructor fills all nine fields from its source.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.request;

import com.sylatix.sop.starmeupfeedback.data.backend.model.AccountsUserEntity;
import com.sylatix.sop.starmeupfeedback.data.backend.model.SMUUserEntity;

public class AddUserBody {
    /**
     * The getters and setters keep these snake_case names, for example getUser_identification.
     */
    private String user_identification;
    private String user_name;
    private String user_lastname;
    private String user_email;
    private String user_image_code;
    private String user_job;
    private String user_location;
    private String user_project;
    private String user_phone_number;

    /**
     * Maps the account user's user name to user_identification, and first name, last name, email
     * and image code to their matching fields; the last four fields become empty strings, not
     * null.
     */
    public AddUserBody(AccountsUserEntity accountsUserEntity) {
        user_identification = accountsUserEntity.getUserName();
        user_name = accountsUserEntity.getFirstName();
        user_lastname = accountsUserEntity.getLastName();
        user_email = accountsUserEntity.getEmail();
        user_image_code = accountsUserEntity.getImageCode();
        user_job = "";
        user_location = "";
        user_project = "";
        user_phone_number = "";
    }

    /**
     * Copies each field from the matching getter; user_location takes the office's name, so
     * getOffice() must return non-null or this constructor throws a NullPointerException. The
     * other strings are copied as they come, nulls included.
     */
    public AddUserBody(SMUUserEntity smuUserEntity){
        user_identification = smuUserEntity.getIdentification();
        user_name = smuUserEntity.getFirstName();
        user_lastname = smuUserEntity.getLastName();
        user_email = smuUserEntity.getEmail();
        user_image_code = smuUserEntity.getProfileImageCode();
        user_job = smuUserEntity.getJob();
        user_location = smuUserEntity.getOffice().getName();
        user_project = smuUserEntity.getProject();
        user_phone_number = smuUserEntity.getPhoneNumber();
    }

    public String getUser_identification() {
        return user_identification;
    }

    public void setUser_identification(String user_identification) {
        this.user_identification = user_identification;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_lastname() {
        return user_lastname;
    }

    public void setUser_lastname(String user_lastname) {
        this.user_lastname = user_lastname;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_image_code() {
        return user_image_code;
    }

    public void setUser_image_code(String user_image_code) {
        this.user_image_code = user_image_code;
    }

    public String getUser_job() {
        return user_job;
    }

    public void setUser_job(String user_job) {
        this.user_job = user_job;
    }

    public String getUser_location() {
        return user_location;
    }

    public void setUser_location(String user_location) {
        this.user_location = user_location;
    }

    public String getUser_project() {
        return user_project;
    }

    public void setUser_project(String user_project) {
        this.user_project = user_project;
    }

    public String getUser_phone_number() {
        return user_phone_number;
    }

    public void setUser_phone_number(String user_phone_number) {
        this.user_phone_number = user_phone_number;
    }
}

/*
 * Domain user record that the app builds from any of three sources: two backend user entities and
 * the locally stored RealmUser. Each copying constructor applies the same rule for the profile
 * image: a null or empty code is replaced by AppConstants.DEFAULT_PROFILE_IMAGE_CODE, so a
 * constructed model always has a usable code. The three sources differ in how location and
 * communityId are filled, so a caller reading those fields should know which constructor produced
 * the model. getUserName builds a display name from the two name fields.
 */
package com.sylatix.sop.starmeupfeedback.business.model;

import android.text.TextUtils;

import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.data.backend.model.SMUUserEntity;
import com.sylatix.sop.starmeupfeedback.data.backend.model.UserEntity;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;

public class UserModel {
    private long id;
    private String firstName;
    private String lastName;
    private String identification;
    private String email;
    private String job;
    private String profileImageCode;
    private String location;
    private String project;
    private String phoneNumber;
    private String area;
    private long communityId;
    private boolean enabled;

    public UserModel() {
        this.id = 0;
        this.firstName = "";
        this.lastName = "";
        this.identification = "";
        this.email = "";
        this.job = "";
        // Every string field except location gets an empty default here; location is not assigned,
        // so it starts as null.
        this.profileImageCode = AppConstants.DEFAULT_PROFILE_IMAGE_CODE;
        this.project = "";
        this.phoneNumber= "";
        this.area = "";
        this.communityId = 0L;
        this.enabled = false;

    }

    /**
     * Maps a backend SMUUserEntity. communityId is not copied, so it keeps the Java default of 0.
     */
    public UserModel(SMUUserEntity user) {
        this.id = user.getId();
        this.firstName = user.getFirstName();
        this.lastName = user.getLastName();
        this.identification = user.getIdentification();
        this.email = user.getEmail();
        this.job = user.getJob();
        this.profileImageCode = user.getProfileImageCode();
        // The same fallback as in the other constructors: for example, a code of null or ""
        // becomes the default image code.
        if (this.profileImageCode == null || this.profileImageCode.length() == 0) {
            this.profileImageCode = AppConstants.DEFAULT_PROFILE_IMAGE_CODE;
        }

        // Location comes from the nested office object's name, and is "" when the user has no
        // office.
        this.location = user.getOffice() != null ? user.getOffice().getName() : "";

        this.project = user.getProject();
        this.phoneNumber = user.getPhoneNumber();
        this.area = user.getArea();
        this.enabled = user.isEnabled();
    }

    /**
     * Maps a backend UserEntity. Of the three copying constructors, this is the one that sets
     * communityId.
     */
    public UserModel(UserEntity user) {
        this.id = user.getId();
        this.firstName = user.getFirstName();
        this.lastName = user.getLastName();
        this.identification = user.getIdentification();
        this.email = user.getEmail();
        this.job = user.getJob();
        this.profileImageCode = user.getProfileImageCode();
        if (this.profileImageCode == null || this.profileImageCode.length() == 0) {
            this.profileImageCode = AppConstants.DEFAULT_PROFILE_IMAGE_CODE;
        }

        // The office name is taken from a flat getter and stored exactly as returned, with no
        // empty-string fallback.
        this.location = user.getOfficeName();

        this.project = user.getProject();
        this.area = user.getArea();
        this.phoneNumber = user.getPhoneNumber();
        this.enabled = user.isEnabled();
        this.communityId = user.getCommunityId();
    }

    /**
     * Maps a locally stored RealmUser in the same way as the SMUUserEntity constructor.
     * communityId also stays 0 here.
     */
    public UserModel(RealmUser user) {
        this.id = user.getId();
        this.firstName = user.getFirstName();
        this.lastName = user.getLastName();
        this.identification = user.getIdentification();
        this.email = user.getEmail();
        this.job = user.getJob();
        this.profileImageCode = user.getProfileImageCode();
        if (this.profileImageCode == null || this.profileImageCode.length() == 0) {
            this.profileImageCode = AppConstants.DEFAULT_PROFILE_IMAGE_CODE;
        }

        this.location = user.getOffice() != null ? user.getOffice().getName() : "";

        this.project = user.getProject();
        this.phoneNumber = user.getPhoneNumber();
        this.area = user.getArea();
        this.enabled = user.isEnabled();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the same firstName field as getFirstName.
     */
    public String getFistName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getProfileImageCode() {
        return profileImageCode;
    }

    public void setProfileImageCode(String profileImageCode) {
        this.profileImageCode = profileImageCode;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Joins the first and last names with one space and skips any part that TextUtils.isEmpty
     * treats as missing, which includes null. For example, "Ana" and "Ruiz" give "Ana Ruiz", "Ana"
     * with an empty last name gives "Ana", and an empty first name with "Ruiz" gives " Ruiz" with
     * a leading space.
     */
    public String getUserName() {
        String name = "";

        if (!TextUtils.isEmpty(this.firstName)) {
            name = this.firstName;
        }

        if (!TextUtils.isEmpty(this.lastName)) {
            name += " " + this.lastName;
        }

        return name;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

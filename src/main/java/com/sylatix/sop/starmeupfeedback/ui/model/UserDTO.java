/*
 * Serializable UI copy of a user's profile fields. It is either filled one-to-one from a UserModel
 * or left blank and filled through setters. The fields are protected so UserListItemDTO's
 * constructors can assign them directly. No setter validates or normalises its value.
 */
package com.sylatix.sop.starmeupfeedback.ui.model;

import com.sylatix.sop.starmeupfeedback.business.model.UserModel;

import java.io.Serializable;

public class UserDTO implements Serializable {

    // MEMBERS
    protected long userId;
    protected String userName;
    /**
     * Holds the model's profile image code, not image data.
     */
    protected String userImageCode;
    protected String userEmail;
    protected String userJob;
    protected String userLocation;
    protected String userProject;
    protected String userPhoneNumber;
    protected String userIdentification;
    protected String userArea;
    protected long communityId;
    /**
     * A DTO from the no-arg constructor has userId and communityId at 0, every string null, and
     * enabled false until setters run.
     */
    protected boolean enabled;

    // CONSTRUCTORS
    public UserDTO() {
    }

    /**
     * Copies each model field through its getter. A null model throws NullPointerException on the
     * first call, before any field is set.
     */
    public UserDTO(UserModel userModel) {
        userId = userModel.getId();
        userName = userModel.getUserName();
        userImageCode = userModel.getProfileImageCode();
        userEmail = userModel.getEmail();
        userJob = userModel.getJob();
        userLocation = userModel.getLocation();
        userProject = userModel.getProject();
        // userPhoneNumber is filled only on this path; UserListItemDTO's value constructor never
        // sets it.
        userPhoneNumber = userModel.getPhoneNumber();
        userIdentification = userModel.getIdentification();
        userArea = userModel.getArea();
        communityId = userModel.getCommunityId();
        enabled = userModel.isEnabled();
    }

    // GETTERS
    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImageCode() {
        return userImageCode;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserJob() {
        return userJob;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public String getUserProject() {
        return userProject;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public String getUserIdentification() {
        return userIdentification;
    }


    // SETTERS


    public void setUserId(long userId) {
        // Setters store values as given; there is no check for a negative id or an empty name.
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserImageCode(String userImageCode) {
        this.userImageCode = userImageCode;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserJob(String userJob) {
        this.userJob = userJob;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public void setUserProject(String userProject) {
        this.userProject = userProject;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    public void setUserIdentification(String userIdentification) {
        this.userIdentification = userIdentification;
    }

    /**
     * Area, community and enabled accessors sit below the setters but are plain field reads and
     * writes like the rest.
     */
    public String getUserArea() {
        return userArea;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    /**
     * Reports false for any instance not built from a model and never passed to setEnabled(true).
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

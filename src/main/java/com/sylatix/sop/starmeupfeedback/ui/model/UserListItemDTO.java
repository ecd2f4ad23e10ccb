/*
 * List-row form of a user that adds no fields to UserDTO, only constructors, which assign the
 * inherited protected fields directly.
 */
package com.sylatix.sop.starmeupfeedback.ui.model;

import com.sylatix.sop.starmeupfeedback.business.model.UserModel;

public class UserListItemDTO extends UserDTO {

    // CONSTRUCTORS
    public UserListItemDTO() {
        super();
    }

    public UserListItemDTO(UserModel userModel) {
        super(userModel);
    }

    /**
     * userId arrives as an int and is widened to long. userPhoneNumber is not among the
     * parameters, so it stays null.
     */
    public UserListItemDTO(int userId, long communityId, String userName, String userImageCode, String userMail, String userJob,
                           String userLocation, String userIdentification, String userArea, String userProject, boolean enabled) {
        this.userId = userId;
        this.communityId = communityId;
        this.userName = userName;
        this.userImageCode = userImageCode;
        this.userEmail = userMail;
        this.userJob = userJob;
        this.userLocation = userLocation;
        this.userIdentification = userIdentification;
        this.userArea = userArea;
        this.userProject = userProject;
        this.enabled = enabled;
    }

    /**
     * Only the name is set; ids stay 0, enabled false and the other strings null.
     */
    public UserListItemDTO(String userName) {
        this.userName = userName;
    }

}

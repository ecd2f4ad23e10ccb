/*
 * Serializable holder for one colleague to rate, built from a UserModel or from an existing
 * UserListItemDTO. The rating and comment change through setters as the user fills the page.
 */
package com.sylatix.sop.starmeupfeedback.ui.model;

import com.sylatix.sop.starmeupfeedback.business.model.UserModel;

import java.io.Serializable;

/**
 * One page of quick feedback: the colleague, and the rating and comment given to them. A new item
 * is unrated (rate 0).
 */
public class QuickFeedbackListItemDTO implements Serializable {

    private UserListItemDTO user;
    private int rate;
    private String comment;

    /**
     * Wraps the model in a UserListItemDTO and delegates, so both constructors start from the same
     * unrated state with an empty comment.
     */
    public QuickFeedbackListItemDTO(UserModel userModel) {
        this(new UserListItemDTO(userModel));
    }

    public QuickFeedbackListItemDTO(UserListItemDTO user) {
        this.user = user;
        this.rate = 0;
        this.comment = "";
    }

    public UserListItemDTO getUser() {
        return user;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}

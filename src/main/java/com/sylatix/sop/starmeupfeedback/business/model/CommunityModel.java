/*
 * Holds a community's settings for rating feedback. It is built either empty or from a backend
 * CommunityEntity, whose evaluation definition supplies the scale, the comment threshold, the
 * quick-feedback flag, the rating list and the method. Callers read and change it through plain
 * getters and setters.
 */
package com.sylatix.sop.starmeupfeedback.business.model;

import com.sylatix.sop.starmeupfeedback.data.backend.model.CommunityEntity;

import java.util.ArrayList;
import java.util.List;

public class CommunityModel {

    // ---------------- Attributes ---------------- //

    private long id;

    private String name;

    private int ratingScale;

    private int mandatoryCommentThreshold;

    private boolean allowsQuickFeedback;

    private List<RatingModel> ratings;

    private String ratingMethod;

    // ---------------- Constructors ---------------- //

    /**
     * Class constructor
     */
    public CommunityModel() {
        // These are empty defaults. ratingMethod is not assigned here, so it stays null, while
        // name is an empty string and ratings an empty list.
        this.id = 0;
        this.name = "";
        this.ratingScale = 0;
        this.mandatoryCommentThreshold = 0;
        this.allowsQuickFeedback = false;
        this.ratings = new ArrayList<>();
    }

    /**
     * Class constructor.
     *
     * @param entity
     */
    public CommunityModel(CommunityEntity entity) {
        // Every field except id and name is read through entity.getEvaluationDefinition(), so a
        // null evaluation definition makes this constructor throw a NullPointerException.
        this.id = entity.getId();
        this.name = entity.getName();
        this.ratingScale = entity.getEvaluationDefinition().getRatingScale();
        this.allowsQuickFeedback = entity.getEvaluationDefinition().isAllowsQuickFeedback();
        this.ratings = RatingModel.fromEntityList(entity.getEvaluationDefinition().getRatings());
        this.ratingMethod = entity.getEvaluationDefinition().getMethod();
        this.mandatoryCommentThreshold = entity.getEvaluationDefinition().getMandatoryCommentThreshold();
    }

    // ---------------- Getters/Setters ---------------- //

    /**
     * Public getter.
     *
     * @return
     */
    public long getId() {
        return this.id;
    }

    /**
     * Public getter.
     *
     * @return
     */
    public String getName() {
        return this.name;
    }

    /**
     * Public getter.
     *
     * @return
     */
    public int getRatingScale() {
        return this.ratingScale;
    }

    /**
     * Public getter.
     *
     * @return
     */
    public boolean isAllowsQuickFeedback() {
        return this.allowsQuickFeedback;
    }

    /**
     * Public setter.
     *
     * @param id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Public setter.
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Public setter.
     *
     * @param ratingScale
     */
    public void setRatingScale(int ratingScale) {
        this.ratingScale = ratingScale;
    }

    /**
     * Public setter.
     *
     * @param allowsQuickFeedback
     */
    public void setAllowsQuickFeedback(boolean allowsQuickFeedback) {
        this.allowsQuickFeedback = allowsQuickFeedback;
    }

    /**
     * Returns the held list itself, not a copy, so changes the caller makes show in this model.
     */
    public List<RatingModel> getRatings() {
        return this.ratings;
    }

    /**
     * Stores the given list reference as is, with no copy or null check.
     */
    public void setRatings(List<RatingModel> ratings) {
        this.ratings = ratings;
    }

    public String getRatingMethod() {
        return this.ratingMethod;
    }

    public void setRatingMethod(String ratingMethod) {
        this.ratingMethod = ratingMethod;
    }

    public int getMandatoryCommentThreshold() {
        return mandatoryCommentThreshold;
    }

    public void setMandatoryCommentThreshold(int mandatoryCommentThreshold) {
        this.mandatoryCommentThreshold = mandatoryCommentThreshold;
    }
}

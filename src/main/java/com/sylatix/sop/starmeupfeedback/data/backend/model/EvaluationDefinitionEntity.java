/*
 * Describes how a community rates feedback: the rating method name, the size of the scale, a
 * comment threshold, whether quick feedback is allowed, and the list of selectable ratings.
 * Jackson fills it from the nested evaluationDefinition object and ignores unknown keys. A second
 * constructor builds fixed definitions from a community id without any backend data.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EvaluationDefinitionEntity {


    @JsonProperty("method")
    private String method;

    /**
     * Number of steps in the scale; the fixed definitions below set it equal to the number of
     * ratings they add, 5 or 3.
     */
    @JsonProperty("ratingScale")
    private int ratingScale;

    @JsonProperty("mandatoryCommentThreshold")
    private int mandatoryCommentThreshold;

    @JsonProperty("allowsQuickFeedback")
    private boolean allowsQuickFeedback;

    @JsonProperty("ratings")
    private List<RatingEntity> ratings;

    /**
     * Neutral defaults used by Jackson and by CommunityEntity's no-arg constructor; ratings starts
     * as an empty mutable list rather than null.
     */
    public EvaluationDefinitionEntity(){

        method = "";
        ratingScale = 0;
        mandatoryCommentThreshold = 0;
        allowsQuickFeedback = false;
        ratings = new ArrayList<RatingEntity>();
    }

    //Mock constructor with hard-coded definitions for known community ids
    public EvaluationDefinitionEntity(long communityId){
        // The list is created before the branches so every id, matched or not, ends up with a
        // non-null list.
        ratings = new ArrayList<>();

        // Only ids 2 and 688 are filled; any other id leaves method null, both ints at 0, quick
        // feedback false and ratings empty.
        if(communityId == 2){
            method = "STARS";
            ratingScale = 5;
            mandatoryCommentThreshold = 0;
            allowsQuickFeedback = true;

            // The first and last arguments of each rating both run 1 through 5 in order.
            ratings.add( new RatingEntity( 1L, "Score Entity 1", 1));
            ratings.add( new RatingEntity( 2L, "Score Entity 2", 2));
            ratings.add( new RatingEntity( 3L, "Score Entity 3", 3));
            ratings.add( new RatingEntity( 4L, "Score Entity 4", 4));
            ratings.add( new RatingEntity( 5L, "Score Entity 5", 5));

        }else if (communityId == 688){
            method = "GALICIA";
            ratingScale = 3;
            mandatoryCommentThreshold = 1;
            allowsQuickFeedback = false;

            ratings.add( new RatingEntity( 1L, "I will give you the chance to improve", 1));
            ratings.add( new RatingEntity( 2L, "We are in the right path", 2));
            ratings.add( new RatingEntity( 3L, "You did a great job!", 3));

        }



    }

    public EvaluationDefinitionEntity(String method, int ratingScale, int mandatoryCommentThreshold, boolean allowsQuickFeedback, List<RatingEntity> ratings) {
        this.method = method;
        this.ratingScale = ratingScale;
        this.mandatoryCommentThreshold = mandatoryCommentThreshold;
        this.allowsQuickFeedback = allowsQuickFeedback;
        // Stores the caller's list itself, so later changes to that list show through getRatings.
        this.ratings = ratings;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getRatingScale() {
        return ratingScale;
    }

    public void setRatingScale(int ratingScale) {
        this.ratingScale = ratingScale;
    }

    public int getMandatoryCommentThreshold() {
        return mandatoryCommentThreshold;
    }

    public void setMandatoryCommentThreshold(int mandatoryCommentThreshold) {
        this.mandatoryCommentThreshold = mandatoryCommentThreshold;
    }

    public boolean isAllowsQuickFeedback() {
        return allowsQuickFeedback;
    }

    public void setAllowsQuickFeedback(boolean allowsQuickFeedback) {
        this.allowsQuickFeedback = allowsQuickFeedback;
    }

    public List<RatingEntity> getRatings() {
        return ratings;
    }

    public void setRatings(List<RatingEntity> ratings) {
        this.ratings = ratings;
    }
}

/*
 * Turns backend rating entities into the models the app shows and stores. fromEntityList maps a
 * list one entry at a time through the entity constructor, and the no-argument constructor gives
 * Jackson an object to fill when a stored community is read back.
 */
package com.sylatix.sop.starmeupfeedback.business.model;

import com.sylatix.sop.starmeupfeedback.data.backend.model.RatingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of the community's rating scale: the value given (getRating) and its label.
 */
public class RatingModel {

    // ---------------- Attributes ---------------- //

    private int rating;

    private String name;

    // ---------------- Constructors ---------------- //

    /**
     * Jackson uses this when CommunityUtils reads the stored community back.
     */
    public RatingModel() {
        // A model built this way holds rating 0 and an empty name until something fills its
        // fields.
        this.rating = 0;
        this.name = "";
    }

    /**
     * Class constructor.
     *
     * @param entity
     */
    public RatingModel(RatingEntity entity) {
        // The entity's value becomes the rating; the entity's id is not carried over.
        this.rating = entity.getValue();
        this.name = entity.getName();
    }

    /**
     * Keeps the order of the entities. A null list gives an empty list.
     */
    public static List<RatingModel> fromEntityList(List<RatingEntity> entities) {
        List<RatingModel> models = new ArrayList<>();
        if (entities != null) {
            for (RatingEntity entity : entities) {
                models.add(new RatingModel(entity));
            }
        }
        return models;
    }

    // ---------------- Getters/Setters ---------------- //

    public int getRating() {
        return this.rating;
    }

    public String getName() {
        return this.name;
    }
}

/*
 * Represents one comment on a feedback, with its author, text, owning feedback id and creation
 * time. It can be built empty, from explicit values, from a backend FeedbackCommentEntity or from
 * a stored RealmFeedbackComment, so the same model carries both network and local data. Accessors
 * are plain reads and writes.
 */
package com.sylatix.sop.starmeupfeedback.business.model;

import com.sylatix.sop.starmeupfeedback.data.backend.model.FeedbackCommentEntity;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackComment;

public class FeedbackCommentModel {

    // ---------------- Attributes ---------------- //

    private long id;

    private UserModel author;

    private String text;

    private long feedbackId;

    private long creationTime;

    // ---------------- Constructors ---------------- //

    /**
     * Class constructor.
     */
    public FeedbackCommentModel() {
        // The default author is an empty UserModel rather than null, so getAuthor on a default
        // model returns an object.
        this.id = 0;
        this.author = new UserModel();
        this.text = "";
        this.feedbackId = 0;
        this.creationTime = 0;
    }

    /**
     * Class constructor.
     *
     * @param id
     * @param author
     * @param text
     * @param feedbackId
     * @param creationTime
     */
    public FeedbackCommentModel(long id, UserModel author, String text, long feedbackId, long creationTime) {
        // Values are stored as given with no checks, so author can be null here, unlike with the
        // converting constructors.
        this.id = id;
        this.author = author;
        this.text = text;
        this.feedbackId = feedbackId;
        this.creationTime = creationTime;
    }

    /**
     * Class constructor.
     *
     * @param entity
     */
    public FeedbackCommentModel(FeedbackCommentEntity entity) {
        this.id = entity.getId();
        // The author is wrapped in a new UserModel built from the entity's author, and the entity
        // itself must not be null.
        this.author = new UserModel(entity.getAuthor());
        this.text = entity.getText();
        this.feedbackId = entity.getFeedbackId();
        this.creationTime = entity.getCreationTime();
    }

    /**
     * Class constructor.
     *
     * @param realm
     */
    public FeedbackCommentModel(RealmFeedbackComment realm) {
        this.id = realm.getId();
        // Mirrors the entity constructor field for field, so comments from the database and from
        // the backend yield models of the same shape.
        this.author = new UserModel(realm.getAuthor());
        this.text = realm.getText();
        this.feedbackId = realm.getFeedbackId();
        this.creationTime = realm.getCreationTime();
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
     * Public setter.
     *
     * @param id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Public getter.
     *
     * @return
     */
    public UserModel getAuthor() {
        // Returns the held UserModel reference, so changes to it show in this comment.
        return this.author;
    }

    /**
     * Public setter.
     *
     * @param author
     */
    public void setAuthor(UserModel author) {
        this.author = author;
    }

    /**
     * Public getter.
     *
     * @return
     */
    public String getText() {
        return this.text;
    }

    /**
     * Public setter.
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Public getter.
     *
     * @return
     */
    public long getFeedbackId() {
        return this.feedbackId;
    }

    /**
     * Public setter.
     *
     * @param feedbackId
     */
    public void setFeedbackId(long feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * Public getter.
     *
     * @return
     */
    public long getCreationTime() {
        return this.creationTime;
    }

    /**
     * Public setter.
     *
     * @param creationTime
     */
    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }
}

package com.sylatix.sop.starmeupfeedback.business.model;

import com.sylatix.sop.starmeupfeedback.data.backend.model.FeedbackEvaluationResponseEntity;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackEvaluationResponse;

/**
 * A feedback evaluation. It can be built from a backend entity or a database record, and both give
 * the same fields.
 */
public class FeedbackEvaluationResponseModel {

    // ---------------- Attributes ---------------- //

    /**
     * Unique identifier of feedback.
     */
    private long id;

    /**
     * Creation date of feedback.
     */
    private String creationDate;

    /**
     * Community id linked to this feedback.
     */
    private long communityId;

    /**
     * Comment of feedback.
     */
    private String comment;

    /**
     * User from linked with this feedback.
     */
    private UserModel userFrom;

    /**
     * User to linked with this feedback.
     */
    private UserModel userTo;

    /**
     * Topic linked.
     */
    private TopicModel topic;

    /**
     * Rating is the value of the evaluation.
     */
    private int rating;

    /**
     * Not set by the constructors; filled in through the setter.
     */
    private String type;

    /**
     * Total messages linked with this feedback.
     */
    private int totalMessages;

    // ---------------- Constructors ---------------- //

    /**
     * Class constructor.
     */
    public FeedbackEvaluationResponseModel() {
        this.id = 0;
        this.creationDate = "";
        this.communityId = 0;
        this.comment = "";
        this.rating = 0;
        // The default constructor leaves topic and both users null. The mapping constructors
        // always create them, so code that uses a default instance must check for null.
        this.topic = null;
        this.userFrom = null;
        this.userTo = null;
        this.totalMessages = 0;
    }

    /**
     * Class constructor.
     *
     * @param entity
     */
    public FeedbackEvaluationResponseModel(FeedbackEvaluationResponseEntity entity) {
        // The entity must be non-null; every field is read from it directly.
        this.id = entity.getId();
        this.creationDate = entity.getCreationDate();
        // A missing community maps to id 0, so a communityId of 0 means no community was attached.
        this.communityId = entity.getCommunity() != null ? entity.getCommunity().getId() : 0;
        this.comment = entity.getComment();
        this.rating = entity.getRating();
        // A new TopicModel and two new UserModels are always created here, so these fields are
        // never null after this constructor.
        this.topic = new TopicModel(entity.getTopic());
        this.userFrom = new UserModel(entity.getUserFrom());
        this.userTo = new UserModel(entity.getUserTo());
        this.totalMessages = entity.getTotalMessages();
    }

    /**
     * Class constructor.
     *
     * @param realm
     */
    public FeedbackEvaluationResponseModel(RealmFeedbackEvaluationResponse realm) {
        // Mirrors the entity constructor field for field, including 0 for a missing community.
        // Keep both in step when fields change.
        this.id = realm.getId();
        this.creationDate = realm.getCreationDate();
        this.communityId = realm.getCommunity() != null ? realm.getCommunity().getId() : 0;
        this.comment = realm.getComment();
        this.rating = realm.getRating();
        this.topic = new TopicModel(realm.getTopic());
        this.userFrom = new UserModel(realm.getUserFrom());
        this.userTo = new UserModel(realm.getUserTo());
        this.totalMessages = realm.getTotalMessages();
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
    public String getCreationDate() {
        return this.creationDate;
    }

    /**
     * Public setter.
     *
     * @param creationDate
     */
    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Public getter.
     *
     * @return
     */
    public long getCommunityId() {
        return this.communityId;
    }

    /**
     * Public setter.
     *
     * @param communityId
     */
    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    /**
     * Public getter.
     *
     * @return
     */
    public String getComment() {
        return this.comment;
    }

    /**
     * Public setter.
     *
     * @param comment
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Public getter.
     *
     * @return
     */
    public TopicModel getTopic() {
        return this.topic;
    }

    /**
     * Public setter.
     *
     * @param topic
     */
    public void setTopic(TopicModel topic) {
        this.topic = topic;
    }

    /**
     * Public getter.
     *
     * @return
     */
    public UserModel getUserFrom() {
        return this.userFrom;
    }

    /**
     * Public setter.
     *
     * @param userFrom
     */
    public void setUserFrom(UserModel userFrom) {
        this.userFrom = userFrom;
    }

    /**
     * Public getter.
     *
     * @return
     */
    public UserModel getUserTo() {
        return this.userTo;
    }

    /**
     * Public setter.
     *
     * @param userTo
     */
    public void setUserTo(UserModel userTo) {
        this.userTo = userTo;
    }

    /**
     * Public getter.
     *
     * @return
     */
    public int getRating() {
        return rating;
    }

    /**
     * Public setter.
     *
     * @param rating
     */
    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * Public getter.
     *
     * @return
     */
    public String getType() {
        // Null unless setType has been called; no constructor assigns it.
        return type;
    }

    /**
     * Public setter.
     *
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Public getter.
     *
     * @return
     */
    public int getTotalMessages() {
        return totalMessages;
    }

    /**
     * Public setter.
     *
     * @param totalMessages
     */
    public void setTotalMessages(int totalMessages) {
        this.totalMessages = totalMessages;
    }
}

/*
 * Realm-stored feedback evaluation, keyed by id, with a creation date held as text, a comment, a
 * rating and a message count. It also has four nested objects: the community, an optional topic,
 * and the sending and receiving users. It is filled from a backend
 * FeedbackEvaluationResponseEntity, from explicit values, or left at defaults. fromEntityList
 * converts a whole backend list into a RealmList of the kind RealmFeedbackEvaluationResponsePage
 * stores as its feedbacks.
 */
package com.sylatix.sop.starmeupfeedback.data.database.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sylatix.sop.starmeupfeedback.data.backend.model.FeedbackEvaluationResponseEntity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

/**
 * Jackson ignores unknown JSON properties here rather than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RealmFeedbackEvaluationResponse extends RealmObject {

    @PrimaryKey
    private long id;
    private String creationDate;
    private String comment;
    private int rating;
    private RealmCommunity community;
    private RealmTopic topic;
    private RealmUser userFrom;
    private RealmUser userTo;
    private int totalMessages;

    /**
     * Unlike the comment model, the nested objects default to null here. Readers of getCommunity,
     * getTopic, getUserFrom and getUserTo must handle null on a default instance.
     */
    public RealmFeedbackEvaluationResponse() {
        this.id = 0;
        this.creationDate = "";
        this.comment = "";
        this.rating = 0;
        this.community = null;
        this.topic = null;
        this.userFrom = null;
        this.userTo= null;
        this.totalMessages = 0;
    }

    /**
     * The entity must carry a community, since RealmCommunity(CommunityEntity) reads its id and
     * name directly. Only the topic is checked, and it is left null when absent; both users are
     * wrapped without a check.
     */
    public RealmFeedbackEvaluationResponse(FeedbackEvaluationResponseEntity entity) {
        this.id = entity.getId();
        this.creationDate = entity.getCreationDate();
        this.comment = entity.getComment();
        this.rating = entity.getRating();
        this.community = new RealmCommunity(entity.getCommunity());
        this.topic = (entity.getTopic() != null)? new RealmTopic(entity.getTopic()) : null;
        this.userFrom = new RealmUser(entity.getUserFrom());
        this.userTo = new RealmUser(entity.getUserTo());
        this.totalMessages = entity.getTotalMessages();
    }

    /**
     * Stores the nested objects exactly as given, with no null checks. The community comes third,
     * before comment and rating.
     */
    public RealmFeedbackEvaluationResponse(long id, String creationDate,RealmCommunity community, String comment, int rating, RealmTopic topic, RealmUser userFrom, RealmUser userTo, int totalMessages) {
        this.id = id;
        this.creationDate = creationDate;
        this.community = community;
        this.comment = comment;
        this.rating = rating;
        this.topic = topic;
        this.userFrom = userFrom;
        this.userTo = userTo;
        this.totalMessages = totalMessages;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getTotalMessages() {
        return totalMessages;
    }

    public void setTotalMessages(int totalMessages) {
        this.totalMessages = totalMessages;
    }

    public RealmCommunity getCommunity() {
        return community;
    }

    public void setCommunity(RealmCommunity community) {
        this.community = community;
    }

    public RealmTopic getTopic() {
        return topic;
    }

    public void setTopic(RealmTopic topic) {
        this.topic = topic;
    }

    public RealmUser getUserFrom() {
        return userFrom;
    }

    public void setUserFrom(RealmUser userFrom) {
        this.userFrom = userFrom;
    }

    public RealmUser getUserTo() {
        return userTo;
    }

    public void setUserTo(RealmUser userTo) {
        this.userTo = userTo;
    }

    /**
     * A null input gives an empty list. Otherwise each entity is converted in order, so each one
     * needs a non-null community, as the entity constructor requires.
     */
    public static RealmList<RealmFeedbackEvaluationResponse> fromEntityList(List<FeedbackEvaluationResponseEntity> entities) {
        RealmList<RealmFeedbackEvaluationResponse> res = new RealmList<>();
        if (entities != null) {
            for (FeedbackEvaluationResponseEntity entity : entities) {
                res.add(new RealmFeedbackEvaluationResponse(entity));
            }
        }
        return res;
    }

}

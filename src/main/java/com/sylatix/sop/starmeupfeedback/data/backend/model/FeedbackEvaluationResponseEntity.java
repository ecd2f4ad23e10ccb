/*
 * Deserializes one feedback as the backend sends it: id, creation time, community, comment,
 * rating, optional topic, the two users and a message count. Jackson fills the annotated private
 * fields directly; the class has only getters, so the rest of the app only reads the values. The
 * nested community and users map to their own entity types.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A feedback given by "sender" to "recipient". Unknown JSON fields are skipped, so extra fields
 * from the backend do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedbackEvaluationResponseEntity {

    @JsonProperty("id")
    private long id;

    /**
     * The JSON "creationTime" is epoch milliseconds; it is kept as its digits in a string.
     */
    @JsonProperty("creationTime")
    private String creationDate;

    @JsonProperty("community")
    private CommunityEntity community;

    @JsonProperty("comment")
    private String comment;

    @JsonProperty("rating")
    private int rating;

    /**
     * Optional: null when the feedback has no topic.
     */
    @JsonProperty("topic")
    private TopicEntity topic;

    @JsonProperty("sender")
    private UserEntity userFrom;

    @JsonProperty("recipient")
    private UserEntity userTo;

    @JsonProperty("totalMessages")
    private int totalMessages;

    /**
     * Jackson uses this constructor. Community and both users default to empty entities, the
     * topic to null.
     */
    public FeedbackEvaluationResponseEntity() {
        id = 0;
        creationDate = "";
        // Non-null defaults let callers chain calls such as getUserFrom().getFirstName() on a body
        // that lacks these keys.
        community = new CommunityEntity();
        comment = "";
        rating = 0;
        // Null marks the absence of a topic; TopicModel's constructor accepts null and yields id 0
        // and an empty name.
        topic = null;
        userFrom = new UserEntity();
        userTo = new UserEntity();
        totalMessages = 0;
    }

    public long getId() {
        return id;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public CommunityEntity getCommunity() {
        return community;
    }

    public String getComment() {
        return comment;
    }

    public int getRating() {
        return rating;
    }

    public TopicEntity getTopic() {
        return topic;
    }

    public UserEntity getUserFrom() {
        return userFrom;
    }

    public UserEntity getUserTo() {
        return userTo;
    }

    public int getTotalMessages() {
        return totalMessages;
    }
}

/*
 * Serializable UI form of one feedback evaluation: its topic, sender, recipient, rating, comment,
 * creation time and message count. It can be built empty, from given values, or from a business
 * model. The model route wraps the nested topic and users in new DTOs. It also keeps the creation
 * date as a raw string and derives timeAgo by parsing that string as a long. All fields stay
 * mutable through setters, which do no checking or recomputation.
 */
package com.sylatix.sop.starmeupfeedback.ui.model;

import com.sylatix.sop.starmeupfeedback.business.model.FeedbackEvaluationResponseModel;
import com.sylatix.sop.starmeupfeedback.util.TimeAgo;

import java.io.Serializable;

public class FeedbackEvaluationResponseDTO implements Serializable {

    // MEMBERS
    protected long id;
    protected long communityId;
    protected TopicDTO topic;
    protected UserListItemDTO sender;
    protected UserListItemDTO recipient;
    protected int rating;
    protected String comment;
    /**
     * Kept as the raw string, while timeAgo holds its formatted age.
     */
    protected String creationTime;
    protected int totalMessages;

    /**
     * Set only by the model constructor or setTimeAgo; the other two constructors leave it null.
     */
    protected String timeAgo;

    // CONSTRUCTORS
    public FeedbackEvaluationResponseDTO() {
        // Gives non-null empty topic, users and "" strings, so readers can call getters on them
        // without null checks.
        id = 0;
        communityId = 0;
        topic = new TopicDTO();
        sender = new UserListItemDTO();
        recipient = new UserListItemDTO();
        rating = 0;
        comment = "";
        creationTime = "";
        totalMessages = 0;
    }

    /**
     * Stores every argument exactly as given, nulls included, and leaves timeAgo unset.
     */
    public FeedbackEvaluationResponseDTO(long _id, long _communityId, TopicDTO _topic, UserListItemDTO _sender, UserListItemDTO _recipient, int _rating, String _comment, String _creationTime, int _totalMessages) {
        id = _id;
        communityId = _communityId;
        topic = _topic;
        sender = _sender;
        recipient = _recipient;
        rating = _rating;
        comment = _comment;
        creationTime = _creationTime;
        totalMessages = _totalMessages;
    }

    public FeedbackEvaluationResponseDTO(FeedbackEvaluationResponseModel feedbackEvaluationResponseModel) {
        id = feedbackEvaluationResponseModel.getId();
        communityId = feedbackEvaluationResponseModel.getCommunityId();
        // Each nested model is wrapped in a new DTO, so this object holds DTOs rather than the
        // model's own objects.
        topic = new TopicDTO(feedbackEvaluationResponseModel.getTopic());
        sender = new UserListItemDTO(feedbackEvaluationResponseModel.getUserFrom());
        recipient = new UserListItemDTO(feedbackEvaluationResponseModel.getUserTo());
        rating = feedbackEvaluationResponseModel.getRating();
        comment = feedbackEvaluationResponseModel.getComment();
        creationTime = feedbackEvaluationResponseModel.getCreationDate();
        totalMessages = feedbackEvaluationResponseModel.getTotalMessages();
        // The date string is parsed with Long.parseLong, so "1500000000000" becomes 1500000000000L
        // for TimeAgo.format. A null or non-numeric date throws NumberFormatException and the
        // constructor fails.
        timeAgo = TimeAgo.format(Long.parseLong(feedbackEvaluationResponseModel.getCreationDate()));
    }

    // GETTERS - SETTERS
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(long communityId) {
        this.communityId = communityId;
    }

    public TopicDTO getTopic() {
        return topic;
    }

    public void setTopic(TopicDTO topic) {
        this.topic = topic;
    }

    public UserListItemDTO getSender() {
        return sender;
    }

    public void setSender(UserListItemDTO sender) {
        this.sender = sender;
    }

    public UserListItemDTO getRecipient() {
        return recipient;
    }

    public void setRecipient(UserListItemDTO recipient) {
        this.recipient = recipient;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreationTime() {
        return creationTime;
    }

    /**
     * Does not recompute timeAgo, so the two can disagree after this call.
     */
    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    /**
     * Independent of creationTime; nothing keeps the label and the raw date in step.
     */
    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    public int getTotalMessages() {
        return totalMessages;
    }

    public void setTotalMessages(int totalMessages) {
        this.totalMessages = totalMessages;
    }
}

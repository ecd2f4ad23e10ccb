/*
 * Carries one comment on a feedback item as mapped by Jackson: its id, the author user, the text,
 * the id of the feedback it belongs to and its creation time as a long. Unknown keys in the
 * payload are ignored.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedbackCommentEntity {


    @JsonProperty("id")
    private long id;

    @JsonProperty("author")
    private UserEntity author;

    @JsonProperty("text")
    private String text;

    /**
     * Links the comment to its parent feedback by id only; the feedback object itself is not held
     * here.
     */
    @JsonProperty("feedbackId")
    private long feedbackId;

    @JsonProperty("creationTime")
    private long creationTime;

    /**
     * Defaults give zero ids and time, empty text and a fresh empty author, so getAuthor is not
     * null after parsing a payload with no author key.
     */
    public FeedbackCommentEntity(){
        id = 0;
        author = new UserEntity();
        text = "";
        feedbackId = 0;
        creationTime = 0;
    }

    public FeedbackCommentEntity(long id, UserEntity author, String text, long feedbackId, long creationTime) {
        this.id = id;
        this.author = author;
        this.text = text;
        this.feedbackId = feedbackId;
        this.creationTime = creationTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UserEntity getAuthor() {
        return author;
    }

    public void setAuthor(UserEntity author) {
        this.author = author;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    public long getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(long feedbackId) {
        this.feedbackId = feedbackId;
    }


    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

}

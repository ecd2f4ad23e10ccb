/*
 * Realm-stored comment on a feedback, keyed by id, with its author as a nested RealmUser, its
 * text, the owning feedback's id and a creation time. Instances come from the empty constructor or
 * from a backend FeedbackCommentEntity. fromEntityList turns a whole backend list into a RealmList
 * that can be stored or attached to a RealmFeedbackCommentPage.
 */
package com.sylatix.sop.starmeupfeedback.data.database.model;

import com.sylatix.sop.starmeupfeedback.data.backend.model.FeedbackCommentEntity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class RealmFeedbackComment extends RealmObject {

    @PrimaryKey
    private long id;
    private RealmUser author;
    private String text;
    private long feedbackId;
    private long creationTime;

    /**
     * Defaults avoid nulls: the author is a fresh empty RealmUser rather than null.
     */
    public RealmFeedbackComment() {
        this.id = 0;
        this.author = new RealmUser();
        this.text = "";
        this.feedbackId = 0;
        this.creationTime = 0;
    }

    /**
     * Copies every field and wraps the entity's author in a new RealmUser.
     */
    public RealmFeedbackComment(FeedbackCommentEntity entity) {
        this.id = entity.getId();
        this.author = new RealmUser(entity.getAuthor());
        this.text = entity.getText();
        this.feedbackId = entity.getFeedbackId();
        this.creationTime = entity.getCreationTime();
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public RealmUser getAuthor() {
        return author;
    }

    public void setAuthor(RealmUser author) {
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

    /**
     * A null input yields an empty list, never null. Otherwise order is kept, so two entities give
     * a two-element list in the same order.
     */
    public static RealmList<RealmFeedbackComment> fromEntityList(List<FeedbackCommentEntity> entities) {
        RealmList<RealmFeedbackComment> res = new RealmList<>();
        if (entities != null) {
            for (FeedbackCommentEntity entity : entities) {
                res.add(new RealmFeedbackComment(entity));
            }
        }
        return res;
    }
}

/*
 * Caches one page of comments for a feedback in Realm, keyed by a string built from the feedback
 * id and lastCommentId. The page expires two minutes after it is built. buildId lets a reader
 * compute the key for a lookup before any page is loaded, and isExpired compares the stored
 * deadline with the clock.
 */
package com.sylatix.sop.starmeupfeedback.data.database.model;

import com.sylatix.sop.starmeupfeedback.data.database.Cachable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class RealmFeedbackCommentPage extends RealmObject implements Cachable {

    /**
     * 120000 ms, that is two minutes, which setExpiration adds to the current time.
     */
    @Ignore
    private static final long EXPIRATION_TIME = 2 * 60 * 1000;

    @PrimaryKey
    private String id;
    private long feedbackId;
    private long lastCommentId;
    private RealmList<RealmFeedbackComment> comments;
    private long expirationTime;

    /**
     * Even the empty page gets a deadline two minutes from construction.
     */
    public RealmFeedbackCommentPage() {
        this.id = "";
        this.lastCommentId = 0;
        this.comments = new RealmList<>();
        this.feedbackId = 0;
        setExpiration();
    }

    public RealmFeedbackCommentPage(long feedbackId, long lastCommentId, RealmList<RealmFeedbackComment> comments) {
        this.id = buildId(feedbackId, lastCommentId);
        this.feedbackId = feedbackId;
        this.lastCommentId = lastCommentId;
        this.comments = comments;
        setExpiration();
    }

    public String getId() {
        return id;
    }

    public long getFeedbackId() {
        return feedbackId;
    }

    public long getLastCommentId() {
        return lastCommentId;
    }

    public RealmList<RealmFeedbackComment> getComments() {
        return comments;
    }

    /**
     * Joins the two ids with an underscore; for example, feedback 42 and last comment 0 give
     * "42_0". The constructor uses the same format, so keys built here match stored pages.
     */
    public static String buildId(long feedbackId, long lastCommentId) {
        return ((Long) feedbackId).toString() + "_" + ((Long) lastCommentId).toString();
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setExpiration() {
        setExpirationTime(System.currentTimeMillis() + EXPIRATION_TIME);
    }

    /**
     * The comparison is strictly greater, so a page is still valid at exactly its deadline.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() > getExpirationTime();
    }
}

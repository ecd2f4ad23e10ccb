/*
 * Caches one page of feedback evaluations for a user in Realm, keyed by user id, a type string and
 * lastFeedbackId. The page expires two minutes after it is built. buildId gives callers the same
 * key the constructor stores, so a page can be looked up before loading, and isExpired then
 * decides whether the cached page is still usable.
 */
package com.sylatix.sop.starmeupfeedback.data.database.model;

import com.sylatix.sop.starmeupfeedback.data.database.Cachable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class RealmFeedbackEvaluationResponsePage extends RealmObject implements Cachable{

    /**
     * 120000 ms, two minutes, the same lifetime as comment pages.
     */
    @Ignore
    private static final long EXPIRATION_TIME = 2 * 60 * 1000;

    @PrimaryKey
    private String id;
    private String type;
    private long userId;
    private long lastFeedbackId;
    private RealmList<RealmFeedbackEvaluationResponse> feedbacks;
    private long expirationTime;

    /**
     * The no-argument form keeps an empty id, type and list but still sets a two-minute deadline.
     */
    public RealmFeedbackEvaluationResponsePage() {
        this.id = "";
        this.lastFeedbackId = 0;
        this.feedbacks = new RealmList<>();
        this.type = "";
        this.userId = 0;
        setExpiration();
    }

    public RealmFeedbackEvaluationResponsePage(long userId, String type, long lastFeedbackId, RealmList<RealmFeedbackEvaluationResponse> feedbacks) {
        this.id = buildId(userId,type,lastFeedbackId);
        this.userId = userId;
        this.type = type;
        this.lastFeedbackId = lastFeedbackId;
        this.feedbacks = feedbacks;
        setExpiration();
    }

    public String getId() {
        return id;
    }

    public long getLastFeedbackId() {
        return lastFeedbackId;
    }

    public RealmList<RealmFeedbackEvaluationResponse> getFeedbacks() {
        return feedbacks;
    }

    /**
     * Builds an underscore-joined key; for example, user 7, type "abc" and last feedback 15 give
     * "7_abc_15".
     */
    public static String buildId(long userId,String type, long lastFeedbackId) {
        return ((Long)userId).toString() + "_" + type + "_" + ((Long)lastFeedbackId).toString();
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
     * Returns true only once the clock has passed the deadline, not at the deadline itself.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() > getExpirationTime();
    }
}

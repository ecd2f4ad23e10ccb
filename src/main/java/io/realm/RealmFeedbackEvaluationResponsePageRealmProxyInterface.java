package io.realm;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackEvaluationResponse;

/**
 * This interface is implemented by classes that are managed by Realm. The methods in this interface
 * will be added to the real model classes when the project is compiled.
 */
@SuppressWarnings("all")
public interface RealmFeedbackEvaluationResponsePageRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * On a managed object this list is live, and changing it needs a write transaction.
     */
    public RealmList<RealmFeedbackEvaluationResponse> realmGet$feedbacks();
    public void realmSet$feedbacks(RealmList<RealmFeedbackEvaluationResponse> value);
    /**
     * lastFeedbackId and expirationTime are primitive longs, so a value that was never set reads
     * as 0, not null.
     */
    public long realmGet$lastFeedbackId();
    public void realmSet$lastFeedbackId(long value);
    public long realmGet$expirationTime();
    public void realmSet$expirationTime(long value);
}

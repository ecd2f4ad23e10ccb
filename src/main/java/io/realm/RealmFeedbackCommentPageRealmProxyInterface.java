package io.realm;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmFeedbackComment;

/**
 * This interface is implemented by classes that are managed by Realm. The methods in this interface
 * will be added to the real model classes when the project is compiled.
 */
@SuppressWarnings("all")
public interface RealmFeedbackCommentPageRealmProxyInterface {

    /**
     * This id is a String, while the comment ids are long, so any lookup by id here must pass a
     * String.
     */
    public String realmGet$id();
    public void realmSet$id(String value);
    public long realmGet$feedbackId();
    public void realmSet$feedbackId(long value);
    /**
     * On a managed object this list is live, so adding or removing comments changes stored data.
     */
    public RealmList<RealmFeedbackComment> realmGet$comments();
    public void realmSet$comments(RealmList<RealmFeedbackComment> value);
    public long realmGet$lastCommentId();
    public void realmSet$lastCommentId(long value);
    public long realmGet$expirationTime();
    public void realmSet$expirationTime(long value);
}

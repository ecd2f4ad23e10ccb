package io.realm;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;

/**
 * This interface is implemented by classes that are managed by Realm. The methods in this interface
 * will be added to the real model classes when the project is compiled.
 */
@SuppressWarnings("all")
public interface RealmFeedbackCommentRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$text();
    public void realmSet$text(String value);
    /**
     * author is a link to a RealmUser object rather than a copy of its fields, and it may be null.
     */
    public RealmUser realmGet$author();
    public void realmSet$author(RealmUser value);
    public long realmGet$creationTime();
    public void realmSet$creationTime(long value);
    /**
     * feedbackId is a plain long rather than a link, so nothing checks it against a stored
     * feedback.
     */
    public long realmGet$feedbackId();
    public void realmSet$feedbackId(long value);
}

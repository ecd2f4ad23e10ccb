package io.realm;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmCommunity;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmTopic;
import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;

/**
 * This interface is implemented by classes that are managed by Realm. The methods in this interface
 * will be added to the real model classes when the project is compiled.
 */
@SuppressWarnings("all")
public interface RealmFeedbackEvaluationResponseRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long value);
    /**
     * userFrom, userTo, community and topic are links to other Realm objects. Reading one follows
     * the link, and each may be null.
     */
    public RealmUser realmGet$userFrom();
    public void realmSet$userFrom(RealmUser value);
    public RealmUser realmGet$userTo();
    public void realmSet$userTo(RealmUser value);
    public RealmCommunity realmGet$community();
    public void realmSet$community(RealmCommunity value);
    public RealmTopic realmGet$topic();
    public void realmSet$topic(RealmTopic value);
    /**
     * rating and totalMessages are primitive ints, so they are never null and read as 0 when
     * unset.
     */
    public int realmGet$rating();
    public void realmSet$rating(int value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    /**
     * creationDate is stored as a String, so sorting on it gives text order, not date order.
     */
    public String realmGet$creationDate();
    public void realmSet$creationDate(String value);
    public int realmGet$totalMessages();
    public void realmSet$totalMessages(int value);
}

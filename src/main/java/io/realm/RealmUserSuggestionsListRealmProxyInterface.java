package io.realm;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;

/**
 * This interface is implemented by classes that are managed by Realm. The methods in this interface
 * will be added to the real model classes when the project is compiled.
 */
@SuppressWarnings("all")
public interface RealmUserSuggestionsListRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long value);
    /**
     * On a managed object this list is live, so adding or removing users changes stored data and
     * needs a write transaction.
     */
    public RealmList<RealmUser> realmGet$users();
    public void realmSet$users(RealmList<RealmUser> value);
}

package io.realm;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmUser;

/**
 * This interface is implemented by classes that are managed by Realm. The methods in this interface
 * will be added to the real model classes when the project is compiled.
 */
@SuppressWarnings("all")
public interface RealmSearchHistoryRealmProxyInterface {

    /**
     * This id is an int, unlike the long ids elsewhere, so it cannot hold values above
     * Integer.MAX_VALUE.
     */
    public int realmGet$id();
    public void realmSet$id(int value);

    public RealmList<RealmUser> realmGet$users();
    public void realmSet$users(RealmList<RealmUser> value);
}

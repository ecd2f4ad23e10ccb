package io.realm;

import com.sylatix.sop.starmeupfeedback.data.database.model.RealmOffice;

/**
 * This interface is implemented by classes that are managed by Realm. The methods in this interface
 * will be added to the real model classes when the project is compiled.
 */
@SuppressWarnings("all")
public interface RealmUserRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    /**
     * enabled is a primitive boolean, so it reads false when never set and is never null.
     */
    public boolean realmGet$enabled();
    public void realmSet$enabled(boolean value);
    public String realmGet$area();
    public void realmSet$area(String value);
    public String realmGet$identification();
    public void realmSet$identification(String value);
    public String realmGet$phoneNumber();
    public void realmSet$phoneNumber(String value);
    public String realmGet$job();
    public void realmSet$job(String value);
    public String realmGet$project();
    public void realmSet$project(String value);
    public String realmGet$profileImageCode();
    public void realmSet$profileImageCode(String value);
    /**
     * office is a link to a RealmOffice object rather than a copy of its fields, and it may be
     * null.
     */
    public RealmOffice realmGet$office();
    public void realmSet$office(RealmOffice value);
    /**
     * expirationTime is a primitive long, so an unset value reads as 0. Do not treat 0 as a real
     * expiry without checking for it.
     */
    public long realmGet$expirationTime();
    public void realmSet$expirationTime(long value);
}

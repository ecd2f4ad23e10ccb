package io.realm;

/**
 * This interface is implemented by classes that are managed by Realm. The methods in this interface
 * will be added to the real model classes when the project is compiled.
 */
@SuppressWarnings("all")
public interface RealmOfficeRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * expirationTime is a primitive long, so a missing value reads as 0 rather than null.
     */
    public long realmGet$expirationTime();
    public void realmSet$expirationTime(long value);
}

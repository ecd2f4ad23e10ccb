package io.realm;

/**
 * This interface is implemented by classes that are managed by Realm. The methods in this interface
 * will be added to the real model classes when the project is compiled.
 */
@SuppressWarnings("all")
public interface RealmCommunityRealmProxyInterface {

    /**
     * Each getter and setter pair backs one stored field. On a managed object, the setters must
     * run inside a write transaction.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
}

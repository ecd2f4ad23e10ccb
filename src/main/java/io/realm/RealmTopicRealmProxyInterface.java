package io.realm;

/**
 * This interface is implemented by classes that are managed by Realm. The methods in this interface
 * will be added to the real model classes when the project is compiled.
 */
@SuppressWarnings("all")
public interface RealmTopicRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * communityId is a plain long, not a link to RealmCommunity, so nothing ties it to a stored
     * community.
     */
    public long realmGet$communityId();
    public void realmSet$communityId(long value);
}

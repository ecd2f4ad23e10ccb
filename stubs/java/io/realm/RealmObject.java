// Stand-in for io.realm.RealmObject of Realm Java (io.realm:realm-android-library), whose native
// library loads only on Android. Base class of the stored model classes; see Realm for the
// in-memory store behind it.
package io.realm;

public abstract class RealmObject {

    /**
     * The Realm that stores this instance, or null while it is unmanaged (never stored, or
     * deleted). Only the instances Realm hands out are managed.
     */
    Realm realm;

    /**
     * Removes this stored object from its Realm, inside a write transaction.
     *
     * @throws IllegalStateException if the object is not managed or no transaction is open
     */
    public final void deleteFromRealm() {
        // Has no thread check, unlike Realm, which throws when a managed object is used off its
        // Realm's thread.
        if (realm == null) {
            throw new IllegalStateException("Only objects stored in a Realm can be deleted from it.");
        }
        realm.delete(this);
    }
}

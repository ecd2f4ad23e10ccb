// Stand-in for io.realm.RealmList of Realm Java (io.realm:realm-android-library), whose native
// library loads only on Android. A plain java.util list of model objects. The RealmList fields of
// stored objects hold the stored instances, and Realm keeps those list objects when it updates
// them, so a list read from a stored object stays current like Realm's live lists.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    /**
     * A query over the elements the list holds now, in list order.
     */
    public RealmQuery<E> where() {
        // Also works on unmanaged lists, whereas Realm's where throws for those.
        return new RealmQuery<>(new ArrayList<>(this));
    }
}

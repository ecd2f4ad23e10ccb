// Stand-in for io.realm.RealmResults of Realm Java (io.realm:realm-android-library), whose native
// library loads only on Android. A read-only list of the objects a query matched, taken when
// findAll ran (Realm's results are live; these are not, except that deleteAllFromRealm empties
// them).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Deletes every object in these results from its Realm, inside a write transaction (see
     * RealmObject.deleteFromRealm), and leaves the results empty.
     *
     * @return true if there was anything to delete
     */
    public boolean deleteAllFromRealm() {
        boolean deleted = !objects.isEmpty();
        for (E object : new ArrayList<>(objects)) {
            ((RealmObject) object).deleteFromRealm();
        }
        objects.clear();
        return deleted;
    }
}

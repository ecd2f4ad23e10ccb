// Stand-in for io.realm.RealmQuery of Realm Java (io.realm:realm-android-library), whose native
// library loads only on Android. A query over the objects of one class in the in-memory Realm
// stand-in (Realm.where) or over the elements of a RealmList (RealmList.where).
//
// API (a subset of Realm's, same names and meaning):
//   equalTo(String field, String | Long value)  field equals value; numbers compare by value,
//                                            so an int field matches a long
//   contains(String field, String text, Case casing)  String field contains text;
//                                            Case.INSENSITIVE ignores case, SENSITIVE does not
//   or()                                     starts another alternative: the query matches the
//                                            objects that meet all conditions before or() or
//                                            all conditions after it
//   findFirst()                              first match, or null when nothing matches
//   findAll()                                all matches as RealmResults (a java.util.List)
// Conditions chain with AND. Fields are named as declared in the model class (no "a.b" paths);
// an unknown field name throws IllegalArgumentException. Results keep the order the objects were
// first stored in (for RealmList.where, list order).
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RealmQuery<E> {

    private final List<E> objects;
    /** Matches of the alternatives finished by or(). */
    private final Set<E> earlierMatches = Collections.newSetFromMap(new IdentityHashMap<E, Boolean>());
    /** Matches of the alternative being built. */
    private List<E> matches;

    /**
     * Each condition filters this snapshot at once, whereas Realm builds the query and evaluates
     * it against live data at findFirst or findAll.
     */
    RealmQuery(List<E> objects) {
        this.objects = objects;
        this.matches = new ArrayList<>(objects);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return keepEqual(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return keepEqual(field, value);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        List<E> kept = new ArrayList<>();
        for (E object : matches) {
            // An unknown field name throws only while some object is still in matches, so it goes
            // unnoticed on an empty set, unlike Realm, which checks field names when a condition
            // is added.
            String text = (String) Realm.read(object, field);
            if (text != null && value != null && (casing == Case.INSENSITIVE
                    ? text.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                    : text.contains(value))) {
                kept.add(object);
            }
        }
        matches = kept;
        return this;
    }

    public RealmQuery<E> or() {
        earlierMatches.addAll(matches);
        matches = new ArrayList<>(objects);
        return this;
    }

    public E findFirst() {
        List<E> found = results();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(results());
    }

    private RealmQuery<E> keepEqual(String field, Object value) {
        List<E> kept = new ArrayList<>();
        for (E object : matches) {
            if (Realm.sameValue(Realm.read(object, field), value)) {
                kept.add(object);
            }
        }
        matches = kept;
        return this;
    }

    private List<E> results() {
        Set<E> matched = Collections.newSetFromMap(new IdentityHashMap<E, Boolean>());
        matched.addAll(earlierMatches);
        matched.addAll(matches);
        List<E> found = new ArrayList<>();
        for (E object : objects) {
            if (matched.contains(object)) {
                found.add(object);
            }
        }
        return found;
    }
}

// Stand-in for io.realm.Realm of Realm Java (io.realm:realm-android-library): Realm is served, but
// its native library loads only on Android. This is an in-memory object store that lives as long
// as the process; every configuration opens the same one.
//
// API:
//   static void init(Context)                      nothing to prepare; kept for callers
//   static void setDefaultConfiguration(RealmConfiguration)  nothing to keep; kept for callers
//   static Realm getInstance(RealmConfiguration)   the one Realm
//   void beginTransaction() / commitTransaction()  writes (copyToRealmOrUpdate and deletes) throw
//                                                  IllegalStateException outside a transaction;
//                                                  writes apply at once, there is no rollback
//   E copyToRealmOrUpdate(E object)                upsert by the @PrimaryKey field, see below
//   List<E> copyToRealmOrUpdate(Iterable<E>)       the same for each object, results in order
//   RealmQuery<E> where(Class<E>)                  query over the stored objects of that class
//   void deleteAll()                               empties this Realm
//   RealmObject.deleteFromRealm(), RealmResults.deleteAllFromRealm()  delete stored objects
//
// Stored ("managed") objects are the instances this class creates. copyToRealmOrUpdate looks up
// the stored object of the same class and key (keys compare by value, an int key 1 equals a long
// 1); if there is none it creates one with the public no-arg constructor. It then copies every
// field into it except static, transient and @Ignore ones, cascading: a RealmObject field gets
// the stored instance of the linked object (upserted the same way), and a RealmList field keeps
// the stored object's own list, refilled with the stored instances of the elements. It returns
// the stored object, never the argument unless the argument is already stored. A class without
// a @PrimaryKey field cannot be stored (IllegalArgumentException), as in Realm.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Realm REALM = new Realm();

    /** Stored objects by class, then by primary key, in the order they were first stored. */
    private final Map<Class<?>, Map<Object, RealmObject>> tables = new HashMap<>();
    private boolean inTransaction;

    private Realm() {
    }

    /**
     * A null context passes here, while Realm's init throws for one.
     */
    public static void init(Context context) {
        // Nothing to set up: there are no files and no native library.
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        // There is only one store, so there is no default to choose.
    }

    /**
     * Every configuration and every thread gets this one object, while Realm hands out
     * reference-counted instances per thread and configuration that must be closed; there is no
     * close here and no thread check.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return REALM;
    }

    /**
     * The flag is shared by every caller on every thread, unlike Realm, where a transaction
     * belongs to one thread's instance and another thread's beginTransaction waits until it ends.
     */
    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    /**
     * Commit only clears the flag because the writes were already applied, and no change listeners
     * are told, as Realm does after a commit.
     */
    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("No write transaction to commit.");
        }
        inTransaction = false;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return upsert(object, new IdentityHashMap<Object, RealmObject>());
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        Map<Object, RealmObject> done = new IdentityHashMap<>();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(upsert(object, done));
        }
        return stored;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        // Takes a snapshot of the stored objects now, where Realm's query reads the live table
        // when it runs.
        return new RealmQuery<>(new ArrayList<>((java.util.Collection<E>) table(clazz).values()));
    }

    public void deleteAll() {
        checkInTransaction();
        for (Map<Object, RealmObject> table : tables.values()) {
            for (RealmObject object : table.values()) {
                object.realm = null;
            }
        }
        tables.clear();
    }

    /** Called by RealmObject.deleteFromRealm on a stored object of this Realm. */
    void delete(RealmObject object) {
        checkInTransaction();
        table(object.getClass()).remove(primaryKey(object));
        object.realm = null;
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private Map<Object, RealmObject> table(Class<?> clazz) {
        Map<Object, RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(clazz, table);
        }
        return table;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E upsert(E object, Map<Object, RealmObject> done) {
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        Map<Object, RealmObject> table = table(object.getClass());
        Object key = primaryKey(object);
        E target = (E) table.get(key);
        if (target == null) {
            target = (E) newInstance(object.getClass());
            target.realm = this;
            table.put(key, target);
        }
        done.put(object, target);
        for (Field field : storedFields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                set(field, target, upsert((RealmObject) value, done));
            } else if (value instanceof RealmList) {
                List<RealmObject> elements = new ArrayList<>();
                for (Object element : (RealmList<?>) value) {
                    elements.add(upsert((RealmObject) element, done));
                }
                RealmList<RealmObject> list = (RealmList<RealmObject>) get(field, target);
                if (list == null) {
                    list = new RealmList<>();
                    set(field, target, list);
                }
                list.clear();
                list.addAll(elements);
            } else {
                set(field, target, value);
            }
        }
        return target;
    }

    private static Object primaryKey(RealmObject object) {
        for (Field field : storedFields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object value = get(field, object);
                return value instanceof Number ? (Object) ((Number) value).longValue() : value;
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey field.");
    }

    /** Numbers compare by value whatever their boxed type; anything else by equals. */
    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    /** The value of the named field of a model object, for queries. */
    static Object read(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return get(field, object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field '" + fieldName + "' in " + object.getClass().getName());
    }

    private static List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isSynthetic() && !field.isAnnotationPresent(Ignore.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static RealmObject newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor.", e);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

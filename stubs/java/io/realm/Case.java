// Stand-in for io.realm.Case of Realm Java (io.realm:realm-android-library), whose native library
// loads only on Android. Chooses how RealmQuery.contains compares letters.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}

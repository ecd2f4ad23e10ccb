// Stand-in for io.realm.RealmConfiguration of Realm Java (io.realm:realm-android-library), whose
// native library loads only on Android. There is one in-memory store, which never
// outlives the process, so no migration is ever needed: the schema version and the migration
// policy are accepted and have no effect.
package io.realm;

public class RealmConfiguration {

    public static class Builder {

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        /**
         * The result holds none of the builder's settings; getInstance ignores it anyway.
         */
        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}

// Stand-in for io.realm.RealmConfiguration of Realm Java (io.realm:realm-android-library), whose
// native library loads only on Android. Names the Realm to open. The in-memory store never
// outlives the process, so no migration is ever needed: the schema version and the migration
// policy are accepted and have no effect.
package io.realm;

public class RealmConfiguration {

    /** Realm's default file name; the Builder offers no name(), as nothing calls it. */
    private static final String DEFAULT_REALM_NAME = "default.realm";

    private final String realmFileName;

    private RealmConfiguration(String realmFileName) {
        this.realmFileName = realmFileName;
    }

    String getRealmFileName() {
        return realmFileName;
    }

    public static class Builder {

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(DEFAULT_REALM_NAME);
        }
    }
}

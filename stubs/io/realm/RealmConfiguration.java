// Stand-in for Realm's Java API (its native library loads only on Android), written from the app's callers.
package io.realm;

/** The in-memory store has one schema and never migrates, so the schema version is not kept. */
public class RealmConfiguration {

    public static class Builder {

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}

// Stand-in for Realm's Java API (its native library loads only on Android), written from the app's callers.
package io.realm;

/** The in-memory store never migrates, so nothing calls this. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

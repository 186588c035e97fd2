// Stand-in for Realm's Java API (its native library loads only on Android), written from the app's callers.
package io.realm;

/** Only a RealmMigration receives one; the in-memory store never migrates, so none is created. */
public abstract class DynamicRealm {
    public abstract RealmSchema getSchema();
}

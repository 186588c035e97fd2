// Stand-in for Realm's Java API (its native library loads only on Android), written from the app's callers.
package io.realm;

/** See DynamicRealm: never created by the in-memory store. */
public abstract class RealmSchema {
    public abstract RealmObjectSchema get(String className);
}

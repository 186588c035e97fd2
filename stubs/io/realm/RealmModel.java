// Stand-in for Realm's Java API (its native library loads only on Android), written from the app's callers.
package io.realm;

/** Marker of the classes the store holds. */
public interface RealmModel {
}

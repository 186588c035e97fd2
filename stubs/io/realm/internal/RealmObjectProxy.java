// Stand-in for Realm's Java API (its native library loads only on Android), written from the app's callers.
package io.realm.internal;

/** Implemented by Realm's generated proxies only; the in-memory store has none. */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

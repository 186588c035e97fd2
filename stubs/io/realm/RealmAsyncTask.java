// Stand-in for Realm's Java API (its native library loads only on Android), written from the app's callers.
package io.realm;

/** Returned by Realm.executeTransactionAsync; the app ignores it. */
public class RealmAsyncTask {
}

// Stand-in for Realm's Java API (its native library loads only on Android), written from the app's callers.
package io.realm.exceptions;

/** Never thrown: the in-memory store starts empty in each process with the app's one schema. */
public class RealmMigrationNeededException extends RuntimeException {
}

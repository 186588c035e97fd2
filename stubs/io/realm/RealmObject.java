// Stand-in for Realm's Java API (its native library loads only on Android), written from the app's callers.
package io.realm;

/** Base of the stored model classes. */
public abstract class RealmObject implements RealmModel {

    // Set by deleteFromRealm; transient so that Gson skips it.
    transient boolean deleted;

    /** Removes this row from the store and from every stored list holding it. */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }

    /** True for unmanaged and stored objects, false once deleted. */
    public final boolean isValid() {
        return !deleted;
    }
}

// Stand-in for Realm's Java API (its native library loads only on Android), written from the app's callers.
package io.realm;

import java.util.ArrayList;

/** A plain list of model objects (or values) held in a model field. */
public class RealmList<E> extends ArrayList<E> {

    /** Deletes every element from the store and empties this list. False when it was empty. */
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (Object element : new ArrayList<>(this)) ((RealmObject) element).deleteFromRealm();
        clear();
        return any;
    }
}

// Stand-in for Realm's Java API (its native library loads only on Android), written from the app's callers.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** A read-only snapshot of the rows a query matched. */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }
}

// Stand-in for Realm's Java API (its native library loads only on Android), written from the app's callers.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/** Filters the stored rows of one class by reflection when a result is asked for. */
public class RealmQuery<E> {

    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /** Numeric fields (int, long and their boxes) compare by value. */
    public RealmQuery<E> equalTo(String fieldName, Long value) {
        conditions.add(row -> {
            Object field = Realm.get(row, fieldName);
            return field instanceof Number && value != null
                    ? ((Number) field).longValue() == value : Objects.equals(field, value);
        });
        return this;
    }

    public E findFirst() {
        List<E> rows = matches();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matches());
    }

    public long count() {
        return matches().size();
    }

    /** Null when no row matches. */
    public Number max(String fieldName) {
        Long max = null;
        for (E row : matches()) {
            Object value = Realm.get(row, fieldName);
            if (value != null && (max == null || ((Number) value).longValue() > max)) max = ((Number) value).longValue();
        }
        return max;
    }

    private List<E> matches() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : Realm.rows(clazz)) {
            if (conditions.stream().allMatch(c -> c.test(row))) rows.add(clazz.cast(row));
        }
        return rows;
    }
}

// Stand-in for Realm's Java API (its native library loads only on Android), written from the app's
// callers: one in-memory, process-wide store of objects keyed by class and @PrimaryKey value.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A handle on the store. Stored objects are plain Java objects: they stay usable on any thread and
 * after the handle is closed. Write transactions of all threads are serialised by one lock.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    // class -> (primary key value -> stored object), guarded by itself
    private static final Map<Class<?>, Map<Object, RealmObject>> ROWS = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final ReentrantLock WRITE = new ReentrantLock();

    private boolean closed;
    private int transactions; // write-lock holds taken through this handle

    private Realm() {
    }

    /** The in-memory store needs no context and, with one schema, no configuration. */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    /** The store starts empty in every process with the app's one schema, so no migration is ever needed. */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm();
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (ROWS) {
            ROWS.clear();
        }
        return true;
    }

    /** Ends any transaction left open on this handle (changes cannot be rolled back). */
    public void close() {
        while (transactions > 0) commitTransaction();
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void beginTransaction() {
        WRITE.lock();
        transactions++;
    }

    public void commitTransaction() {
        if (transactions > 0) {
            transactions--;
            WRITE.unlock();
        }
    }

    /**
     * Runs the transaction on a new thread, then calls onSuccess on the caller's looper (the main
     * looper when the caller has none). A failure is rethrown on that looper.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess) {
        Looper looper = Looper.myLooper();
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        new Thread(() -> {
            Realm realm = new Realm();
            Runnable result;
            try {
                realm.beginTransaction();
                transaction.execute(realm);
                result = onSuccess == null ? null : onSuccess::onSuccess;
            } catch (Throwable e) {
                result = () -> {
                    throw new RuntimeException("Async transaction failed", e);
                };
            } finally {
                realm.close();
            }
            if (result != null) handler.post(result);
        }, "realm-async-transaction").start();
        return new RealmAsyncTask();
    }

    /**
     * Upserts by @PrimaryKey, linked objects and list elements first. An existing row gets the new
     * field values and is returned; otherwise the given object itself is stored and returned.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        synchronized (ROWS) {
            return (E) upsert((RealmObject) object, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    @SuppressWarnings("unchecked")
    private static RealmObject upsert(RealmObject object, Map<RealmObject, RealmObject> done) {
        RealmObject stored = done.get(object);
        if (stored != null) return stored;
        done.put(object, object);
        List<Field> fields = fields(object.getClass());
        for (Field field : fields) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                set(field, object, upsert((RealmObject) value, done));
            } else if (value instanceof RealmList) {
                List<Object> list = (List<Object>) value;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof RealmObject) list.set(i, upsert((RealmObject) list.get(i), done));
                }
            }
        }
        Field key = null;
        for (Field field : fields) {
            if (field.isAnnotationPresent(PrimaryKey.class)) key = field;
        }
        if (key == null) throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no @PrimaryKey");
        Map<Object, RealmObject> table = ROWS.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>());
        stored = table.get(get(key, object));
        if (stored == null) {
            table.put(get(key, object), object);
            object.deleted = false;
            stored = object;
        } else if (stored != object) {
            for (Field field : fields) set(field, stored, get(field, object));
        }
        done.put(object, stored);
        return stored;
    }

    /** Removes the row and drops it from every list held by a stored object. */
    static void delete(RealmObject object) {
        synchronized (ROWS) {
            Map<Object, RealmObject> table = ROWS.get(object.getClass());
            if (table != null) table.values().removeIf(row -> row == object);
            for (Map<Object, RealmObject> rows : ROWS.values()) {
                for (RealmObject row : rows.values()) {
                    for (Field field : fields(row.getClass())) {
                        Object value = get(field, row);
                        if (value instanceof RealmList) ((RealmList<?>) value).removeIf(e -> e == object);
                    }
                }
            }
            object.deleted = true;
        }
    }

    /** A snapshot of the stored rows of one class, in insertion order. */
    static List<RealmObject> rows(Class<?> clazz) {
        synchronized (ROWS) {
            Map<Object, RealmObject> table = ROWS.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>(table.values());
        }
    }

    static Object get(Object object, String fieldName) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(fieldName)) return get(field, object);
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist");
    }

    /** The instance fields of a model class and its superclasses below RealmObject. */
    private static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

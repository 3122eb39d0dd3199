package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Realm mobile database: an in-memory store for the running process, one table
 * per model class, rows keyed on their "id" field. A transaction runs at once under one lock and is
 * rolled back if it throws; its callbacks, like async query results and change listeners, are
 * posted to the calling thread's Looper, so they arrive after the caller has attached its listener.
 */
public class Realm {

    static final Map<Class<?>, List<RealmObject>> sTables = new HashMap<>();

    /**
     * A new process starts with an empty store.
     */
    public static void init(Context context) {
        synchronized (sTables) {
            sTables.clear();
        }
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void copyToRealmOrUpdate(RealmObject object) {
        synchronized (sTables) {
            List<RealmObject> table = table(object.getClass());
            Object id = value(object, "id");
            for (int i = 0; i < table.size(); i++) {
                if (id != null && id.equals(value(table.get(i), "id"))) {
                    table.set(i, object);
                    return;
                }
            }
            table.add(object);
        }
    }

    public void deleteAll() {
        synchronized (sTables) {
            sTables.clear();
        }
    }

    public void close() {
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        Handler handler = new Handler(Looper.myLooper());
        synchronized (sTables) {
            Map<Class<?>, List<RealmObject>> before = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : sTables.entrySet()) {
                before.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            try {
                transaction.execute(this);
            } catch (RuntimeException e) {
                sTables.clear();
                sTables.putAll(before);
                handler.post(() -> onError.onError(e));
                return;
            }
        }
        handler.post(onSuccess::onSuccess);
    }

    static List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = sTables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            sTables.put(clazz, table);
        }
        return table;
    }

    static Object value(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getSimpleName(), e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}

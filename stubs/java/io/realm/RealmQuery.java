package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm's query (see Realm): equality filters on fields, read from the in-memory
 * tables. An async query's result is ready at once; its listener is still called later.
 */
public class RealmQuery<E extends RealmObject> {

    private final Class<E> mClass;
    private final Map<String, Object> mEqualTo = new HashMap<>();

    RealmQuery(Class<E> clazz) {
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        mEqualTo.put(fieldName, value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        synchronized (Realm.sTables) {
            for (RealmObject object : Realm.table(mClass)) {
                boolean match = true;
                for (Map.Entry<String, Object> filter : mEqualTo.entrySet()) {
                    Object value = Realm.value(object, filter.getKey());
                    match &= value == null ? filter.getValue() == null : value.equals(filter.getValue());
                }
                if (match) {
                    matches.add(mClass.cast(object));
                }
            }
        }
        return new RealmResults<>(matches);
    }

    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    /**
     * With no match, an empty object not in the store is returned; its listener receives null.
     */
    public E findFirstAsync() {
        E first = findFirst();
        if (first != null) {
            return first;
        }
        try {
            return mClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Number max(String fieldName) {
        Number max = null;
        for (E object : findAll()) {
            Number value = (Number) Realm.value(object, fieldName);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }
}

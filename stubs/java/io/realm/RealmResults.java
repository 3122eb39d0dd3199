package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for Realm's query results (see Realm): the objects a query matched.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> mObjects;

    RealmResults(List<E> objects) {
        mObjects = objects;
    }

    @Override
    public E get(int index) {
        return mObjects.get(index);
    }

    @Override
    public int size() {
        return mObjects.size();
    }

    public void deleteAllFromRealm() {
        synchronized (Realm.sTables) {
            for (E object : mObjects) {
                Realm.table(object.getClass()).remove(object);
            }
        }
        mObjects.clear();
    }

    /**
     * The listener is called once, later, on this thread's Looper.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        new Handler(Looper.myLooper()).post(() -> listener.onChange(this));
    }
}

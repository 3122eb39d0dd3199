package io.realm;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Realm's base class of stored models (see Realm).
 */
public abstract class RealmObject {

    /**
     * The listener is called once, later, on this thread's Looper, with this object, or with null
     * when the object is not (or no longer) in the store.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> void addChangeListener(RealmChangeListener<E> listener) {
        new Handler(Looper.myLooper()).post(() -> {
            boolean stored;
            synchronized (Realm.sTables) {
                stored = Realm.table(getClass()).contains(this);
            }
            listener.onChange(stored ? (E) this : null);
        });
    }
}

/*
 * Broadcasts each object passed to send to every current subscriber; subscribers see only objects
 * sent after they subscribe.
 */
package com.pribeto.look.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxBusUtil {

    private PublishSubject<Object> mRxBus = PublishSubject.create();

    public void send(Object object) {
        mRxBus.onNext(object);
    }

    public Observable<Object> toObservable() {
        return mRxBus;
    }

}

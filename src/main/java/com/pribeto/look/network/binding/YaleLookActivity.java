package com.pribeto.look.network.binding;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.RxActivity;

/**
 * Replacement Activity to use instead of RxActivity.
 *
 * Same as RxActivity, but implements YaleBindable to allow easy binding for observables.
 */
public class YaleLookActivity extends RxActivity implements YaleBindable {

    @Override
    public LifecycleTransformer<Object> transformer() {
        // bindToLifecycle ends the stream at the lifecycle event matching the one in which it was
        // subscribed.
        return this.bindToLifecycle();
    }
}

package com.pribeto.look.network.binding;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Replacement Activity to use instead of RxAppCompatActivity.
 *
 * Same as RxAppCompatActivity, but implements YaleBindable to allow easy binding for observables.
 */
public class YaleLookAppCompatActivity extends RxAppCompatActivity implements YaleBindable {

    @Override
    public LifecycleTransformer<Object> transformer() {
        // Streams composed with this transformer stop at the lifecycle event matching their
        // subscription point.
        return this.bindToLifecycle();
    }
}

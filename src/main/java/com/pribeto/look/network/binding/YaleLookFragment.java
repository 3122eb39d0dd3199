package com.pribeto.look.network.binding;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.RxFragment;

/**
 * Replacement fragment to use instead of RxFragment.
 *
 * Same as RxFragment, but implements YaleBindable to allow easy binding for observables.
 */
public class YaleLookFragment extends RxFragment implements YaleBindable {

    @Override
    public LifecycleTransformer<Object> transformer() {
        // Streams bound here end at the fragment lifecycle event that matches their subscription.
        return this.bindToLifecycle();
    }
}

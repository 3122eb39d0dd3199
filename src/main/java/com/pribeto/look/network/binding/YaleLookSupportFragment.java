package com.pribeto.look.network.binding;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Replacement fragment to use instead of RxFragment.
 *
 * Same as RxFragment, but implements YaleBindable to allow easy binding for observables.
 */
public class YaleLookSupportFragment extends RxFragment implements YaleBindable {

    @Override
    public LifecycleTransformer<Object> transformer() {
        // Support-library fragment; same class name as the framework one, told apart only by
        // package.
        return this.bindToLifecycle();
    }
}

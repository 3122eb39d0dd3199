package com.pribeto.look.network.binding;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * Replacement Activity to use instead of RxFragmentActivity.
 *
 * Same as RxFragmentActivity, but implements YaleBindable to allow easy binding for observables.
 */
public class YaleLookFragmentActivity extends RxFragmentActivity implements YaleBindable {

    @Override
    public LifecycleTransformer<Object> transformer() {
        // Support-library FragmentActivity variant, ending streams with the activity lifecycle.
        return this.bindToLifecycle();
    }

}

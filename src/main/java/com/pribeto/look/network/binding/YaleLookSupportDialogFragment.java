package com.pribeto.look.network.binding;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

/**
 * Replacement DialogFragment to use instead of RxDialogFragment.
 *
 * Same as RxDialogFragment, but implements YaleBindable to allow easy binding for observables.
 */
public class YaleLookSupportDialogFragment extends RxDialogFragment implements YaleBindable {

    @Override
    public LifecycleTransformer<Object> transformer() {
        // Support-library dialog fragment; same class name as the framework one, told apart only
        // by package.
        return this.bindToLifecycle();
    }


}

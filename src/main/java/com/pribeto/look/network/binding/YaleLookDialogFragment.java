package com.pribeto.look.network.binding;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.RxDialogFragment;

/**
 * Replacement DialogFragment to use instead of RxDialogFragment.
 *
 * Same as RxDialogFragment, but implements YaleBindable to allow easy binding for observables.
 */
public class YaleLookDialogFragment extends RxDialogFragment implements YaleBindable {

    @Override
    public LifecycleTransformer<Object> transformer() {
        // Framework-fragment variant; emissions stop once the matching lifecycle event is reached.
        return this.bindToLifecycle();
    }
}

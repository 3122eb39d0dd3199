package com.pribeto.look.network.binding;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatDialogFragment;

/**
 * Replacement DialogFragment to use instead of RxAppCompatDialogFragment.
 *
 * Same as RxAppCompatDialogFragment, but implements YaleBindable to allow easy binding for observables.
 */
public class YaleLookAppCompatDialogFragment extends RxAppCompatDialogFragment implements YaleBindable {

    @Override
    public LifecycleTransformer<Object> transformer() {
        // Binds to the fragment lifecycle, so a stream subscribed while the dialog is shown ends
        // when the dialog goes away.
        return this.bindToLifecycle();
    }


}

/*
 * Builds the dialog's view through a layout helper and binds its fields with Butter Knife once the
 * view exists. The binding is released in onDestroyView, so a view created later is bound afresh.
 */
package com.pribeto.look.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obtebex.slim.Slim;
import com.pribeto.look.network.binding.YaleLookSupportDialogFragment;

public class BaseDialogFragment extends YaleLookSupportDialogFragment {

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return Slim.createLayout(getActivity(), this, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits for onViewCreated because the view returned by onCreateView exists only
        // from this point.
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each unbind must follow exactly one bind, because a second unbind throws
        // IllegalStateException.
        mUnbinder.unbind();
    }
}

/*
 * Base fragment that hooks Slim, dependency injection and view binding into the fragment
 * lifecycle, and offers a permission check. The calls run in lifecycle order: onAttach wires Slim
 * callbacks from the host context, onCreate copies the arguments bundle into fields, onCreateView
 * builds the layout, onViewCreated injects mPermissionUtil and binds views, and onDestroyView
 * releases the bindings. Since mPermissionUtil is only set in onViewCreated, checkPermission needs
 * a created view.
 */
package com.pribeto.look.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obtebex.slim.Slim;
import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.network.binding.YaleLookSupportFragment;
import com.pribeto.look.util.AlertUtil;
import com.pribeto.look.util.PermissionUtil;

import javax.inject.Inject;

import timber.log.Timber;

public class BaseFragment extends YaleLookSupportFragment {

    /**
     * Null until onViewCreated runs the component's inject call.
     */
    @Inject PermissionUtil mPermissionUtil;

    /**
     * Set per view in onViewCreated and released in onDestroyView, so a re-created view gets fresh
     * bindings.
     */
    private Unbinder mUnbinder;

    // Life Cycle

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onViewCreated having set mUnbinder for this view.
        mUnbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Slim.injectCallbacks(this, context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Slim.injectExtras(getArguments(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Slim picks the layout from this fragment, so the inflater is not used.
        return Slim.createLayout(getActivity(), this, container);
    }

    // Convenient Methods

    public boolean checkPermission(Activity activity, String permission, int resCustomMessage, int requestCode) {
        // Returns true only if the permission is already held; false means a request was sent or
        // deferred behind a dialog, with the answer coming later through requestCode.
        boolean permissionIsGranted = true;
        if (mPermissionUtil.checkIfPermissionIsNotGranted(activity, permission)) {
            permissionIsGranted = false;
            if (mPermissionUtil.shouldShowRequestPermissionRationale(activity, permission)) {

                Timber.d("Should show rationale and request permission");
                // The request is made only when the user presses OK on the rationale dialog.
                AlertUtil.alertDialogDisplay(getActivity(),
                        R.string.permission_rationale,
                        resCustomMessage,
                        R.string.ok,
                        (dialogInterface, i) -> requestPermissions(new String[]{permission}, requestCode));

            } else {
                Timber.d("Should just request permission");
                requestPermissions(new String[]{permission}, requestCode);
            }
        } else {
            Timber.d("Permission already granted");
        }
        return permissionIsGranted;
    }

}

/*
 * First setup step. It collects a name and a device id, typed or scanned as a barcode, and stores
 * them for later steps. Next hides the keyboard and requires Wi-Fi to be on. It then validates the
 * name, then that the id is present, then the id's format with YaleLook.checkDID, stopping at the
 * first failure with an error on that field. On success it writes the name, id and
 * DEFAULT_PASSWORD into LookSetupInfoHolder and asks the host to load network selection.
 */
package com.pribeto.look.ui.looksetup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.obtebex.slim.annotation.Layout;
import com.pribeto.look.R;
import com.pribeto.look.core.YaleLook;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.ui.base.BaseWifiDirectFragment;
import com.pribeto.look.util.PreferenceUtil;
import com.pribeto.look.util.SnackbarUtil;

import javax.inject.Inject;

import timber.log.Timber;

/**
 *	Prompts the user to supply a device name and device id.
 */
@Layout(R.layout.fragment_look_name)
public class LookNameFragment extends BaseWifiDirectFragment {

    public static final String TAG = LookNameFragment.class.getSimpleName();

    /**
     * Stored as the device password for every setup started from this screen; this screen never
     * asks the user for one.
     */
    public static final String DEFAULT_PASSWORD = "123456";

    /**
     * Host activity, cast in onAttach. It sets the title and loads the next step.
     */
    private Callbacks mCallbacks;

    @Inject
    public PreferenceUtil mPreferenceUtil;

    @Inject
    public SnackbarUtil mSnackbarUtil;

    @BindView(R.id.look_name_fragment_name_edit_text)
    public EditText mName;

    @BindView(R.id.look_name_fragment_did_edit_text)
    public EditText mDID;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallbacks = (Callbacks)context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Does not implement LookNameFragment Callbacks");
        }
    }

    public LookNameFragment(){}

    public static LookNameFragment newInstance() {
        return new LookNameFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // parseActivityResult returns null for request codes other than the scanner's, so results
        // meant for other requests are left untouched.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(result != null){
            // Null contents mean the scan was cancelled, and the id field keeps its old text.
            if(result.getContents() == null){
                Timber.d("Scan cancelled");
            } else {
                Timber.d("Results from scan: %s", result.getContents());
                // Scanned text replaces whatever was typed. It is validated only when Next is
                // pressed.
                mDID.setText(result.getContents());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection here must come before onNextClick, which uses mSnackbarUtil.
        ComponentHolder.getInstance().getApplicationComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mCallbacks.setTitle(R.string.device_setup);
    }

    private void hideKeyboard(){
        if(getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                // Skipped when nothing has focus, because there is then no window token to hide
                // the keyboard from.
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void startNextStep(){

        // The checks run in order and stop at the first failure. With both fields empty, only the
        // name error shows, and focus moves to the name field.
        if (TextUtils.isEmpty(mName.getText().toString().trim())) {
            mName.setError(getString(R.string.please_enter_in_a_name_for_your_look));
            mName.requestFocus();
        } else if (TextUtils.isEmpty(mDID.getText().toString().trim())) {
            mDID.setError(getString(R.string.please_scan_or_enter_the_device_id_of_your_look));
            mDID.requestFocus();
        } else if (!YaleLook.getInstance().checkDID(mDID.getText().toString())){
            mDID.setError(getString(R.string.invalid_did));
            mDID.requestFocus();
        } else {
            // Values are stored before the callback, so the next fragment can read them from
            // LookSetupInfoHolder.
            LookSetupInfoHolder.getInstance().setDeviceName(mName.getText().toString());
            LookSetupInfoHolder.getInstance().setDeviceDID(mDID.getText().toString());
            LookSetupInfoHolder.getInstance().setDevicePassword(DEFAULT_PASSWORD);
            mCallbacks.loadSelectNetworkFragment();
        }
    }

    @OnClick(R.id.look_name_fragment_tap_to_scan)
    public void onTapToScanClick(){
        // forSupportFragment routes the scan result to this fragment's onActivityResult.
        // CaptureActivityAnyOrientation is used as the scan screen.
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(LookNameFragment.this);
        integrator.setCaptureActivity(CaptureActivityAnyOrientation.class);
        integrator.initiateScan();
    }

    @OnClick(R.id.look_name_fragment_next)
    public void onNextClick() {
        hideKeyboard();

        // Wi-Fi must be on before any validation runs. Otherwise only a snackbar is shown and no
        // field errors are set.
        if(getWifiManager().isWifiEnabled()) {
            startNextStep();
        } else {
            mSnackbarUtil.show(getActivity(), getString(R.string.please_make_sure_your_wifi_is_enabled_before_continuing));
        }
    }

    /**
     * Implemented by the host. loadSelectNetworkFragment opens the network selection step that
     * follows this one.
     */
    public interface Callbacks{
        void setTitle(int titleRes);
        void loadSelectNetworkFragment();
    }
}

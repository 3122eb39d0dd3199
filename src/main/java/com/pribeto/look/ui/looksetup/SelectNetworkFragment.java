/*
 * Collects the home Wi-Fi network name and password during look setup and passes them on. On every
 * resume it sets the title through the host's Callbacks, disables Next, and checks the current
 * Wi-Fi connection on a background thread. That check fills in the connected SSID, enables Next
 * only when checkWifi accepts it, and shows a 5 GHz warning dialog when the link frequency falls
 * in that band. Tapping the network field opens the system Wi-Fi picker. Tapping Next rejects an
 * empty SSID or one that checkSSID flags; otherwise it asks the host for the next step and stores
 * the SSID and password in LookSetupInfoHolder.
 */
package com.pribeto.look.ui.looksetup;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtebex.slim.annotation.Layout;
import com.pribeto.look.R;
import com.pribeto.look.constants.Constants;
import com.pribeto.look.core.YaleLook;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.ui.base.BaseWifiDirectFragment;
import com.pribeto.look.util.SnackbarUtil;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The hosting activity must implement Callbacks; onAttach enforces this with a cast.
 */
@Layout(R.layout.fragment_select_network)
public class SelectNetworkFragment extends BaseWifiDirectFragment {

  public static final String TAG = SelectNetworkFragment.class.getSimpleName();

  @BindView(R.id.select_network_edit_text) public EditText mNetwork;
  @Inject public SnackbarUtil       mSnackbarUtil;
  @BindView(R.id.select_network_password_edit_text) public EditText mNetworkPassword;
  @BindView(R.id.select_network_next_button) public Button   mNext;
  @Inject public YaleLook   mYaleLook;
  @BindView(R.id.selected_network_text_view) public TextView mSelectedNetworkTextView;
  @BindView(R.id.select_network_show_password) public CheckBox mShowPassword;
  /**
   * Set in onAttach and used by onResume and validateNetworkInfo, so both rely on attachment
   * having run first.
   */
  private Callbacks mCallbacks;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      mCallbacks = (Callbacks) context;
    } catch (ClassCastException e) {
      // Rethrown with a message naming the missing interface, so a host that does not implement
      // Callbacks fails at attach time rather than at the first callback.
      throw new ClassCastException(
          "Does not implement " + SelectNetworkFragment.class.getSimpleName() + " " + "Callbacks");
    }
  }

  public static SelectNetworkFragment newInstance() {
    return new SelectNetworkFragment();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Injection happens here, before onResume, so the injected helpers and Wi-Fi manager are ready
    // when the connection check starts.
    ComponentHolder.getInstance().getApplicationComponent().inject(this);
    mShowPassword.setOnCheckedChangeListener(mShowPasswordListener);
  }

  @Override public void onResume() {
    super.onResume();
    mCallbacks.setTitle(R.string.network_setup);
    // Runs on every resume, so coming back from the Wi-Fi picker re-reads the current connection
    // and re-evaluates whether Next is enabled.
    waitToConnectToNetwork();
  }

  @Override public void onPause() {
    super.onPause();
    hideKeyboard();
  }

  /**
   * When checked, clearing the transformation shows the password as plain text; when unchecked, a
   * new PasswordTransformationMethod masks it again. The cursor is then moved after the last
   * character so it stays at the end after the swap.
   */
  private CompoundButton.OnCheckedChangeListener mShowPasswordListener = (buttonView, isChecked) -> {
    if (isChecked) {
      mNetworkPassword.setTransformationMethod(null);
    }
    else {
      mNetworkPassword.setTransformationMethod(new PasswordTransformationMethod());
    }
    mNetworkPassword.setSelection(mNetworkPassword.getText().length());
  };

  /**
   * Show alert 5 ghz alert dialog
   */
  public void show5gHzDialog() {
    // The dialog needs a live window, so nothing is shown when the fragment is detached or the
    // activity is finishing.
    if (getActivity() != null && !getActivity().isFinishing()) {
      // Called from the background thread in waitToConnectToNetwork, so the dialog is built and
      // shown on the UI thread.
      getActivity().runOnUiThread(() -> {
        try {
          AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
          alertDialog.setCancelable(true);
          View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_5ghz, null);
          Button ok = (Button) view.findViewById(R.id.dialog_5ghz_ok);
          ok.setOnClickListener(v -> alertDialog.dismiss());
          alertDialog.setView(view);
          alertDialog.setCancelable(false);
          alertDialog.show();
        }
        catch (WindowManager.BadTokenException bte) {
          Timber.e(bte, "Unable to show window, Activity may be gone");
        }
      });

    }

  }

  private void hideKeyboard() {
    if (getActivity() != null) {
      // Hiding the keyboard needs the focused view's window token; when nothing has focus there is
      // nothing to hide.
      View view = getActivity().getCurrentFocus();
      if (view != null) {
        InputMethodManager inputManager =
            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  @OnClick(R.id.select_network_edit_text)
  public void onNetworkEditTextClick() {
    // System Wi-Fi picker action; the extra asks the picker to show its button bar.
    Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
    intent.putExtra("extra_prefs_show_button_bar", true);
    startActivityForResult(intent, Constants.PICK_WIFI_REQUEST);
  }

  @OnClick(R.id.select_network_next_button)
  public void onNextClick() {
    validateNetworkInfo();
  }

  private void validateNetworkInfo() {
    hideKeyboard();
    // The SSID comes from the text view filled by the background check, not from the editable
    // network field. It is trimmed so that whitespace alone counts as empty, while the password is
    // kept exactly as typed.
    String selectedNetwork = mSelectedNetworkTextView.getText().toString().trim();
    String networkPassword = mNetworkPassword.getText().toString();
    if (TextUtils.isEmpty(selectedNetwork)) {
      mSnackbarUtil.show(getActivity(), getString(R.string.please_select_a_network_to_put_your_look_on));
    }
    else {
      // A network that checkSSID accepts is refused as the home network, and the user stays on
      // this screen.
      if (mYaleLook.checkSSID(selectedNetwork)) {
        mSnackbarUtil.show(getActivity(), getString(R.string.network_should_not_be_your_yale_looks_network));
      }
      else {
        mCallbacks.loadPhotoOrVideoPreferenceFragment();
        // Stored in the shared LookSetupInfoHolder singleton, where later code can read it after
        // this fragment is gone.
        LookSetupInfoHolder.getInstance().setHomeNetworkSSID(selectedNetwork);
        LookSetupInfoHolder.getInstance().setHomeNetworkPassword(networkPassword);
      }
    }
  }

  private void waitToConnectToNetwork() {
    // Disable Next button, until connected to network.
    mNext.setBackgroundResource(R.color.light_gray);
    mNext.setEnabled(false);
    mNext.setClickable(false);
    // Check the current network in the background
    new Thread(() -> {
      // Runs off the UI thread, so every UI update below is posted with runOnUiThread.
      WifiInfo connectionInfo = getWifiManager().getConnectionInfo();
      if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getSSID())) {
        // getSSID returns a UTF-8 name wrapped in double quotes, so "HomeNet" with quotes becomes
        // HomeNet. Every quote character is removed, including any inside the name.
        String ssid = connectionInfo.getSSID().replaceAll("\"", "");
        // The fragment may detach while this thread runs, so each UI post first checks
        // getActivity() and the bound views, which unbind sets to null.
        if (getActivity() != null) {
          getActivity().runOnUiThread(() -> {
            if (mSelectedNetworkTextView != null) {
              mSelectedNetworkTextView.setText(ssid);
            }
          });
        }
        // Only a true result enables Next; otherwise the button stays in the disabled state set
        // above.
        boolean res = mYaleLook.checkWifi(getActivity(), ssid);
        if (res) {
          if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
              if (getActivity() != null && mNext != null) {
                mNext.setBackgroundResource(R.drawable.yellow_selector);
                mNext.setEnabled(true);
                mNext.setClickable(true);
              }
            });
          }
        }

        // getFrequency is available only from API 21, so older devices skip the band check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          // For example, 5180 MHz falls inside the range and shows the dialog, while 2437 MHz does
          // not.
          int frequency = connectionInfo.getFrequency();

          // Frequency in MHz; warn when connected on the 5 GHz band
          if (frequency > 4900 && frequency < 5900) {
            show5gHzDialog();
          }
        }
      }

    }).start();
  }

  /**
   * Implemented by the hosting activity: setTitle updates the screen title, and
   * loadPhotoOrVideoPreferenceFragment moves setup on once the network is accepted.
   */
  public interface Callbacks {

    void loadPhotoOrVideoPreferenceFragment();

    void setTitle(@StringRes int titleResId);
  }
}

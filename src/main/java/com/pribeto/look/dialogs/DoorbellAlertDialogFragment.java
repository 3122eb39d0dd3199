/*
 * Shows a prompt with the doorbell message and accept and reject buttons; accept opens
 * LookStreamActivity for the device. newInstance puts the device DID, password, push details and
 * message body into the arguments Bundle, and onCreate reads them back into fields. onViewCreated
 * then shows the body, and the accept handler passes the three device values on as Intent extras
 * under the same keys. Either button ends by dismissing the dialog.
 */
package com.pribeto.look.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtebex.slim.annotation.Layout;
import com.pribeto.look.R;
import com.pribeto.look.model.PushDetails;
import com.pribeto.look.ui.base.BaseDialogFragment;
import com.pribeto.look.ui.lookstream.LookStreamActivity;

@Layout(R.layout.dialog_doorbell_press)
public class DoorbellAlertDialogFragment extends BaseDialogFragment {

    private static final String EXTRA_BODY = "body";

    public static final String TAG = DoorbellAlertDialogFragment.class.getSimpleName();

    //region Fields
    @BindView(R.id.dialog_doorbell_prompt)
    public TextView mDialogDoorbellPrompt;

    private String mDid;
    private String mPassword;
    private PushDetails mPushDetails;
    private String mBody;
    //endregion

    //region Constructor
    public static DoorbellAlertDialogFragment newInstance(final String did, final String password,
            final PushDetails pushDetails, final String body) {
        final DoorbellAlertDialogFragment dialog = new DoorbellAlertDialogFragment();
        // Removes the title bar; a theme of 0 keeps the dialog's default theme.
        dialog.setStyle(STYLE_NO_TITLE, 0);

        final Bundle bundle = new Bundle();
        bundle.putString("deviceDID", did);
        bundle.putString("devicePassword", password);
        bundle.putParcelable("push_details", pushDetails);
        bundle.putString(EXTRA_BODY, body);

        // The values go in arguments, not constructor fields, so the system can restore them when
        // it recreates the fragment.
        dialog.setArguments(bundle);

        return dialog;
    }
    //endregion

    //region Events
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onViewCreated, so mBody is set before the prompt text is filled.
        mDid = getArguments().getString("deviceDID");
        mPassword = getArguments().getString("devicePassword");
        mPushDetails = getArguments().getParcelable("push_details");
        mBody = getArguments().getString(EXTRA_BODY);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDialogDoorbellPrompt.setText(mBody);
    }

    @OnClick(R.id.dialog_doorbell_press_accept)
    public void onAcceptClick() {
        // The activity is not started if the host is gone or finishing, but the dialog is
        // dismissed either way.
        if (getActivity() != null && !getActivity().isFinishing()) {
            final Intent lookStreamActivityIntent = new Intent(getActivity(), LookStreamActivity.class);
            lookStreamActivityIntent.putExtra("deviceDID", mDid);
            lookStreamActivityIntent.putExtra("devicePassword", mPassword);
            lookStreamActivityIntent.putExtra("push_details", mPushDetails);
            startActivity(lookStreamActivityIntent);
        }
        dismiss();
    }

    @OnClick(R.id.dialog_doorbell_press_reject)
    public void onRejectClick() {
        dismiss();
    }
    //endregion
}

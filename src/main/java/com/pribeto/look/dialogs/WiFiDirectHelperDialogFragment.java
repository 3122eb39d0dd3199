/*
 * Shows a dialog with no title, a help image and an OK button that dismisses it. newInstance sets
 * the style. onViewCreated loads the drawable into the bound ImageView. onStart stretches the
 * dialog window to full width and fits its height to the content each time the dialog starts.
 */
package com.pribeto.look.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtebex.slim.annotation.Layout;
import com.pribeto.look.R;
import com.pribeto.look.ui.base.BaseDialogFragment;

@Layout(R.layout.dialog_wifi_direct_helper)
public class WiFiDirectHelperDialogFragment extends BaseDialogFragment {

    public static final String TAG = WiFiDirectHelperDialogFragment.class.getSimpleName();

    //region Fields
    @BindView(R.id.dialog_wifi_direct_helper_image_view)
    public ImageView mImageView;
    //endregion

    //region Constructor
    public static WiFiDirectHelperDialogFragment newInstance() {
        final WiFiDirectHelperDialogFragment dialog = new WiFiDirectHelperDialogFragment();
        dialog.setStyle(STYLE_NO_TITLE, 0);

        return dialog;
    }
    //endregion

    //region Events
    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and the window can be
        // null, so both are checked before the layout is set.
        if (dialog != null && dialog.getWindow() != null) {
            // This is done in onStart, once the dialog exists, so the size applies to the window
            // that is shown.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mImageView.setImageDrawable(getResources().getDrawable(R.drawable.wifi_direct_helper));
    }

    @OnClick(R.id.dialog_wifi_direct_helper_ok)
    public void onOkClick() {
        dismiss();
    }
    //endregion
}

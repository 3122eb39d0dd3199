/*
 * Shows styled snackbars: a short message from show, or an indefinite one with an action button
 * from showWithAction. Both return early for a null or finishing activity. They anchor to the
 * floating action menu when the layout has one and otherwise to the content root, and they color
 * the action text yellow and the message text white.
 */
package com.pribeto.look.util;

import android.app.Activity;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pribeto.look.R;

public class SnackbarUtil {

    public void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Snackbar.make searches upward from this view for a parent to attach to, so the anchor
        // choice decides which parent hosts the bar.
        View view = activity.findViewById(R.id.floating_action_menu);

        Snackbar snackbar;
        if (view != null) {
            snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        }
        else {
            snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        }

        snackbar.setActionTextColor(activity.getResources().getColor(R.color.yale_yellow));
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        // setTextAlignment exists from API 17 on, which the greater-than-JELLY_BEAN check gates;
        // the gravity set below centers the text on older versions too.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(activity.getResources().getColor(R.color.white));
        snackbar.show();
    }

    public void showWithAction(Activity activity, String message, String buttonText, View.OnClickListener onClickListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        View view = activity.findViewById(R.id.floating_action_menu);

        Snackbar snackbar;
        if (view != null) {
            // LENGTH_INDEFINITE keeps the bar up until it is dismissed or its action is tapped.
            snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        }
        else {
            snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
        }

        snackbar.setAction(buttonText, onClickListener);
        snackbar.setActionTextColor(activity.getResources().getColor(R.color.yale_yellow));
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(activity.getResources().getColor(R.color.white));

        snackbar.show();
    }
}

/*
 * Builds and shows alert dialogs from string resource ids, with either two buttons or one. Both
 * overloads do nothing when given no context, and log rather than crash if the window cannot be
 * shown.
 */
package com.pribeto.look.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import timber.log.Timber;

public class AlertUtil {

    public static void alertDialogDisplay(final Context context,
                                          int titleResId,
                                          int messageResId,
                                          int posStringResId,
                                          DialogInterface.OnClickListener posOnClickListener,
                                          int negStringResId,
                                          DialogInterface.OnClickListener negOnClickListener) {
        // With a null context nothing is shown and the caller gets no signal.
        if (context != null) {
            try {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(messageResId)
                        .setTitle(titleResId)
                        .setPositiveButton(posStringResId, posOnClickListener)
                        .setNegativeButton(negStringResId, negOnClickListener);
                builder.show();
            } catch (WindowManager.BadTokenException bte) {
                Timber.e(bte, "Unable to show window, activity may be gone");
            }
        }
    }

    public static void alertDialogDisplay(Activity activity, int titleResId, int messageResId, int posStringResId, DialogInterface.OnClickListener posOnClickListener) {
        // Unlike the two-button overload, this one also refuses to show a dialog over a finishing
        // activity.
        if (activity != null && !activity.isFinishing()) {
            try {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(messageResId)
                        .setTitle(titleResId)
                        .setPositiveButton(posStringResId, posOnClickListener);
                builder.show();
            } catch (WindowManager.BadTokenException bte) {
                Timber.e(bte, "Unable to show window, activity may be gone");
            }
        }
    }
}

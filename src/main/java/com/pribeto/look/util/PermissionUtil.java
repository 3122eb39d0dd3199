/*
 * Wraps the support library's runtime-permission calls in instance methods. Each method returns or
 * triggers exactly what ContextCompat or ActivityCompat does for the given activity.
 */
package com.pribeto.look.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission helpers. Every caller (BaseFragment, LookSetupActivity, MediaActivity) asks
 * for the permission when checkIfPermissionIsNotGranted answers true.
 */
public class PermissionUtil {

    public boolean checkIfPermissionIsNotGranted(Activity activity, String permission) {
        // Anything other than PERMISSION_GRANTED counts as not granted, so true means the
        // permission still has to be requested.
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Returns at once; the user's answer arrives later in the activity's
        // onRequestPermissionsResult, tagged with requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}

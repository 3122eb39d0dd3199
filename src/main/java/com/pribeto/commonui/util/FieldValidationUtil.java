package com.pribeto.commonui.util;

import android.util.Patterns;

/**
 * Checks on the values typed into forms.
 */
public class FieldValidationUtil {

    public static boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}

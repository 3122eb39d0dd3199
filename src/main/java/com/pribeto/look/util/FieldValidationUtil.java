package com.pribeto.look.util;

/**
 * The app's name for the shared form checks (validateEmail) of commonui.
 */
public class FieldValidationUtil extends com.pribeto.commonui.util.FieldValidationUtil {
}

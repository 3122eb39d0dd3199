/*
 * Empty CaptureActivity subclass that LookNameFragment passes to the scan integrator.
 */
package com.pribeto.look.ui.looksetup;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityAnyOrientation extends CaptureActivity {
}

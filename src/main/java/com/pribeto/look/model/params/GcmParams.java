/*
 * Request body wrapping a single device entry for registration calls.
 */
package com.pribeto.look.model.params;

import com.pribeto.look.model.GcmDevice;

public class GcmParams {
    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private GcmDevice device;

    public GcmParams(GcmDevice device) {
        this.device = device;
    }
}

/*
 * Metric report for one live-view connection attempt: the device identifier, its password, the
 * connection result code, the user id and the platform.
 */
package com.pribeto.look.model.params;

public class LiveViewMetricParams {
    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private String did;

    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private String devicePassword;

    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private Integer connectionReturn;

    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private Integer userId;

    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private String platform;

    public LiveViewMetricParams(String did, String devicePassword, Integer connectionReturn, Integer userId) {
        this.did = did;
        this.devicePassword = devicePassword;
        this.connectionReturn = connectionReturn;
        this.userId = userId;
        // The platform is fixed to "android" and cannot be set by callers.
        this.platform = "android";
    }
}

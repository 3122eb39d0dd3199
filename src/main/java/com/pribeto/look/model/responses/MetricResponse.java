/*
 * Response holding a single message string returned for a metric call.
 */
package com.pribeto.look.model.responses;

public class MetricResponse {
    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private String message;
}

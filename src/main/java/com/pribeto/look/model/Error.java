package com.pribeto.look.model;

import java.util.List;

/**
 * An error body from the app host: a single "error" text, a list of "errors", or both.
 */
public class Error {
    private String error;
    private List<String> errors;

    public String getError() {
        return error;
    }

    public List<String> getErrors() {
        return errors;
    }
}

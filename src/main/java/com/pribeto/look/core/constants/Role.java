/*
 * String names for the two user roles, admin and viewer.
 */
package com.pribeto.look.core.constants;

public class Role {
    public static String ADMIN = "admin";
    public static String VIEWER = "viewer";
}

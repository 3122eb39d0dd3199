/*
 * String names for two user roles, admin and viewer.
 */
package com.pribeto.look.network.constants;

public class Role {
    public static String ADMIN = "admin";
    public static String VIEWER = "viewer";
}

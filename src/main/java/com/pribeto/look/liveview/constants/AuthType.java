/*
 * Authentication step codes numbered 1 to 5, from REQUEST to UNKNOWN; a value of 0 matches none of
 * them.
 */
package com.pribeto.look.liveview.constants;

/**
 * Constants that define authentication types
 */
@SuppressWarnings({"javadoc", "unused"})
public class AuthType {
    public static final int REQUEST = 1;
    public static final int RESPONSE = 2;
    public static final int OK = 3;
    public static final int FAILED = 4;
    public static final int UNKNOWN = 5;
}

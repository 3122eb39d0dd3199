/*
 * Service type codes numbered 1 to 6; AUTH_REQ is 6 and comes after FILE, not next to AUTH.
 */
package com.pribeto.look.liveview.constants;

/**
 * Constants that define types of services
 */
@SuppressWarnings({"WeakerAccess", "javadoc"})
public class SIOTypes {
    public static final int AUTH = 1;
    public static final int VIDEO = 2;
    public static final int AUDIO = 3;
    public static final int IOCTRL = 4;
    public static final int FILE = 5;
    public static final int AUTH_REQ = 6;
}

/*
 * String labels for the two display modes, day and night.
 */
package com.pribeto.look.network.constants;

public class DisplayModes {
    public static final String DAY = "Day";
    public static final String NIGHT = "Night";
}

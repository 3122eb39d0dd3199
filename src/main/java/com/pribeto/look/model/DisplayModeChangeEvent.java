package com.pribeto.look.model;

/**
 * An event signalling that the display mode changed.
 */
public class DisplayModeChangeEvent {
}

package com.pribeto.look.model;

/**
 * An event asking an overlay to move on to its next step.
 */
public class OverlayNextEvent {
}

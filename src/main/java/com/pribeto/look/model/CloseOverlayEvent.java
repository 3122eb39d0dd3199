package com.pribeto.look.model;

/**
 * An event asking for an overlay to be closed.
 */
public class CloseOverlayEvent {
}

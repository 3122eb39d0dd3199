package com.pribeto.look.model;

/**
 * An event signalling that the shown page changed.
 */
public class PageChangeEvent {
}

package com.pribeto.look.model;

/**
 * An event signalling that the devices need to be refreshed.
 */
public class RefreshDevicesEvent {
}

package com.pribeto.look.model;

/**
 * An event signalling that the network connection changed.
 */
public class ConnectivityChangeEvent {
}

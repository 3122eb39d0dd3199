package com.pribeto.look.model;

/**
 * An event signalling that a download finished.
 */
public class DownloadCompleteEvent {
}

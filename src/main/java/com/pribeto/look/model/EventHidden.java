package com.pribeto.look.model;

/**
 * An event signalling that the user hid an event.
 */
public class EventHidden {
    private com.pribeto.look.network.model.Event event;

    public EventHidden(com.pribeto.look.network.model.Event event) {
        this.event = event;
    }

    public com.pribeto.look.network.model.Event getEvent() {
        return event;
    }
}

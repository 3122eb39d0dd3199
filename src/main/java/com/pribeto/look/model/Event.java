package com.pribeto.look.model;

/**
 * An event as the feed lists it: the network event plus the feed's own view of it. A dummy event
 * is the placeholder row shown when nothing matches the filters. It parcels as the network event.
 */
public class Event extends com.pribeto.look.network.model.Event {
    private boolean isDummy;

    /**
     * Copies a network event into a feed event; the copy is a new object and never a dummy.
     */
    public static Event upcast(com.pribeto.look.network.model.Event networkEvent) {
        Event event = new Event();
        event.setId(networkEvent.getId());
        event.setDate(networkEvent.getDate());
        event.setBody(networkEvent.getBody());
        event.setVideoUrl(networkEvent.getVideoUrl());
        event.setImageUrl(networkEvent.getImageUrl());
        event.setThumbnailUrl(networkEvent.getThumbnailUrl());
        event.setIsVideo(networkEvent.isVideo());
        event.setIsHidden(networkEvent.isHidden());
        event.setUuid(networkEvent.getUuid());
        event.setDevice(networkEvent.getDevice());
        return event;
    }

    public boolean isDummy() {
        return isDummy;
    }

    public void setIsDummy(boolean isDummy) {
        this.isDummy = isDummy;
    }

    /**
     * The DID of the event's device, or null when the event has no device.
     */
    public String getDeviceDID() {
        return getDevice() != null ? getDevice().getDid() : null;
    }
}

/*
 * Holds a status report: whether setup is complete, a status text, a relay event count, an event
 * count and whether Ddv has been heard from. Each field is a boxed type, so a value that was never
 * set reads as null rather than false or zero. Callers must check for null before unboxing.
 */
package com.pribeto.look.network;

public class Status {
    private Boolean setupComplete;
    private String status;
    private Integer relayEventCount;
    private Integer eventCount;
    private Boolean haveHeardFromDdv;

    public Boolean getSetupComplete() {
        return setupComplete;
    }

    public void setSetupComplete(Boolean setupComplete) {
        this.setupComplete = setupComplete;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getRelayEventCount() {
        return relayEventCount;
    }

    public void setRelayEventCount(Integer relayEventCount) {
        this.relayEventCount = relayEventCount;
    }

    public Integer getEventCount() {
        return eventCount;
    }

    public void setEventCount(Integer eventCount) {
        this.eventCount = eventCount;
    }

    public Boolean getHaveHeardFromDdv() {
        return haveHeardFromDdv;
    }

    public void setHaveHeardFromDdv(Boolean haveHeardFromDdv) {
        this.haveHeardFromDdv = haveHeardFromDdv;
    }

    /**
     * Lists all five fields for debugging. A null field prints as "null", and the status text is
     * wrapped in single quotes, so an empty status shows as ''.
     */
    @Override
    public String toString() {
        return "Status{" +
                "setupComplete=" + setupComplete +
                ", status='" + status + '\'' +
                ", relayEventCount=" + relayEventCount +
                ", eventCount=" + eventCount +
                ", haveHeardFromDdv=" + haveHeardFromDdv +
                '}';
    }
}

package com.pribeto.look.model;

import java.util.Date;

/**
 * An event used to request an update of the list of events, optionally
 * carrying a selected date.
 */
public class UpdateEventList {
    private Date selectedDate;

    public UpdateEventList() {
        // Intentional no-op
    }

    /**
     * The selected date may be null, which is also what the no-argument constructor leaves.
     */
    public UpdateEventList(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }
}

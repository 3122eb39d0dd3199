/*
 * Response holding the server's current time, read through getServerDate.
 */
package com.pribeto.look.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ServerTimeResponse {
    /**
     * Gson fills this field from the JSON key "time" rather than "date".
     */
    @SuppressWarnings({"UnusedDeclaration"})
    @SerializedName("time")
    private Date date;

    public ServerTimeResponse(Date date) {
        this.date = date;
    }

    public Date getServerDate() {
        return date;
    }
}

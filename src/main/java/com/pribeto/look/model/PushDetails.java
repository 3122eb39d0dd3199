/*
 * Holds a push's time-to-answer and its server send time, and lets Android carry them between
 * components. writeToParcel flattens the two values into a Parcel, and CREATOR rebuilds them
 * through the Parcel constructor. Both fields are boxed and may be null. writeValue stores a type
 * marker with each value, so a null survives the round trip.
 */
package com.pribeto.look.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushDetails implements Parcelable {
    private Integer timeToAnswer;
    private Long timeSentOnServer;

    public PushDetails() {
    }

    /**
     * The send time arrives as a primitive long and is autoboxed, so it is never null here; only
     * the setter can null it.
     */
    public PushDetails(final Integer timeToAnswer, long timeSentOnServer) {
        this.timeToAnswer = timeToAnswer;
        this.timeSentOnServer = timeSentOnServer;
    }

    public Integer getTimeToAnswer() {
        return timeToAnswer;
    }

    public void setTimeToAnswer(Integer timeToAnswer) {
        this.timeToAnswer = timeToAnswer;
    }

    public Long getTimeSentOnServer() {
        return timeSentOnServer;
    }

    public void setTimeSentOnServer(Long timeSentOnServer) {
        this.timeSentOnServer = timeSentOnServer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or each field would
        // be cast from the other's value.
        dest.writeValue(this.timeToAnswer);
        dest.writeValue(this.timeSentOnServer);
    }

    protected PushDetails(Parcel in) {
        this.timeToAnswer = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timeSentOnServer = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<PushDetails> CREATOR = new Creator<PushDetails>() {
        @Override
        public PushDetails createFromParcel(Parcel source) {
            return new PushDetails(source);
        }

        @Override
        public PushDetails[] newArray(int size) {
            return new PushDetails[size];
        }
    };

    @Override
    public String toString() {
        return "PushDetails{" +
                "timeToAnswer=" + timeToAnswer +
                ", timeSentOnServer=" + timeSentOnServer +
                '}';
    }
}

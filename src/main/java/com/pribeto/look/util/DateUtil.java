/*
 * Date and time helpers that measure the gap between device and server clocks, turn millisecond
 * spans into seconds, shift the current time or a server timestamp by the device zone offset,
 * parse push timestamps with explicit offsets, and format dates for display and same-day checks.
 * Each method builds its own SimpleDateFormat, so no formatter is shared between calls or threads.
 * The class keeps no fields beyond pattern constants, so its methods can be called in any order.
 */
package com.pribeto.look.util;

import com.pribeto.look.model.responses.ServerTimeResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class DateUtil {
    public static final String TAG = DateUtil.class.getSimpleName();
    private static final String DATE_SELECTED_FORMAT = "MMM dd, yyyy";
    private static final String MONTH_DAY_YEAR_FORMAT = "MM-dd-yyyy";
    /**
     * Package-private so other classes here can use it; the quoted 'Z' is a literal, so no zone is
     * read from it.
     */
    static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String PUSH_SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss+SS:SS";
    private static final String PUSH_TIMESTAMP_PARSE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";

    /**
     * A positive result means the device clock is ahead of the server: client 1,000,500 ms and
     * server 1,000,000 ms give 500. Any exception, such as a null response or server date, yields
     * 0.
     */
    public long convertServerTimeResponseToTimeOffset(ServerTimeResponse serverTimeResponse) {
        long totalOffset = 0;

        try {
            Date clientDate = new Date();
            Date serverDate = serverTimeResponse.getServerDate();

            long serverTimeOffset = clientDate.getTime() - serverDate.getTime();
            // UTC has no offset, so this is 0 and totalOffset equals serverTimeOffset.
            long timezoneOffset = getUTCTimezoneOffset();
            totalOffset = (serverTimeOffset - timezoneOffset);

            Timber.d("Server time offset: %d", serverTimeOffset);
            Timber.d("Timezone offset: %d", timezoneOffset);
            Timber.d("Total offset: %d", totalOffset);

        } catch (Exception ex) {
            Timber.e(ex, "Exception caught reporting push delay");
            totalOffset = 0;
        }

        return totalOffset;
    }

    public double calculateTimeDifferenceInSeconds(long from, long to) {
        // Dividing by 1000.0 keeps fractions: from 1000 and to 3500 give 2.5, and a to earlier
        // than from gives a negative value.
        double difference = ((to - from) / 1000.0);

        Timber.d("Time1 in millis: %d", from);
        Timber.d("Time2 in millis: %d", to);

        Timber.d("Time1: %s", convertMillisToUTCDateString(from));
        Timber.d("Time2: %s", convertMillisToUTCDateString(to));

        Timber.d("Time difference: %s, secs", difference);

        return difference;
    }

    private String convertMillisToUTCDateString(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        // This format mirrors the push timestamp shape; the +SS:SS suffix repeats the
        // millisecond field rather than writing a zone offset.
        SimpleDateFormat sdf = new SimpleDateFormat(PUSH_SERVER_DATE_FORMAT, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        return sdf.format(calendar.getTime());
    }

    public String getCurrentTimeZone() {
        String timeZone = TimeZone.getDefault().getID();
        Timber.d("timeZone: %s", timeZone);
        return timeZone;
    }

    /**
     * Shifts the current time by the zone offset in milliseconds. For example, an offset of
     * 3600000 ms adds one hour.
     */
    public Date getCurrentDate() {
        TimeZone timeZone = TimeZone.getDefault();
        long currentTime = System.currentTimeMillis();

        // offset in milliseconds
        long offset = timeZone.getOffset(currentTime);
        // The sum no longer marks the current instant; it moves the epoch value so that reading it
        // as UTC shows local wall-clock time, with daylight saving at that moment included.
        Date date = new Date(currentTime + offset);

        Timber.d("currentTime: %d", currentTime);
        Timber.d("offset: %d", offset);
        Timber.d("date: %s", date.toString());

        return date;
    }

    /**
     * Formats both dates as MM-dd-yyyy in the device's default zone and compares the strings, so
     * two times on the same local day match whatever their hours.
     */
    public boolean compareDatesWithoutTime(Date date1, Date date2) {
        SimpleDateFormat spf = new SimpleDateFormat(MONTH_DAY_YEAR_FORMAT, Locale.getDefault());
        return (spf.format(date1).equals(spf.format(date2)));
    }

    public String getDateSelected(Date date) {
        // The pattern gives an abbreviated month name in the device locale, a two-digit day and a
        // four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_SELECTED_FORMAT, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }

    public Date getAccountDate(String date) {
        if (date == null) {
            return null;
        }

        // No zone is set, so the formatter reads the string as device-local time and matches the
        // literal 'Z' without applying it.
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.getDefault());
        Date parsedDate = null;

        try {
            parsedDate = format.parse(date);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);

            long accountTimeMillis = calendar.getTimeInMillis();
            TimeZone timeZone = TimeZone.getDefault();

            Timber.d("Offset: %d", timeZone.getOffset(parsedDate.getTime()));

            // Adds the device zone offset at the parsed instant; in a zone five hours behind UTC
            // this subtracts 18,000,000 ms. The Calendar round trip below keeps the same
            // millisecond value.
            long alteredTimeMillis = accountTimeMillis + timeZone.getOffset(parsedDate.getTime());
            Calendar now = Calendar.getInstance(timeZone);

            now.setTimeInMillis(alteredTimeMillis);
            return new Date(now.getTimeInMillis());
        }
        catch (ParseException pe) {
            // After a parse failure parsedDate is still null, so the method returns null, the same
            // as for a null input.
            Timber.e(pe, "ParseException for date: %s", date);
        }

        return parsedDate;
    }

    public Date getPushTimestamp(String pushTimestamp) {
        if (pushTimestamp == null) {
            return null;
        }

        // XXX accepts offsets such as +02:00 or a bare Z, so the parsed instant follows the offset
        // written in the timestamp.
        SimpleDateFormat sdf = new SimpleDateFormat(PUSH_TIMESTAMP_PARSE_FORMAT, Locale.getDefault());
        // The zone offset in the timestamp is parsed; UTC is the formatter's default zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date parsedDate = null;

        try {
            parsedDate = sdf.parse(pushTimestamp);
        }
        catch (ParseException pe) {
            // A parse failure leaves parsedDate null, so null covers both a missing and an
            // unreadable timestamp.
            Timber.e(pe, "ParseException for date: %s", pushTimestamp);
        }

        return parsedDate;
    }

    /**
     * UTC has no offset or daylight saving, so this always returns 0.
     */
    private long getUTCTimezoneOffset() {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        long currentTime = System.currentTimeMillis();
        // offset in seconds
        long offset = utc.getOffset(currentTime) / 1000;

        Timber.d("offset: %d", offset);

        return offset;
    }
}

package com.belnoren.shoppingguide.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" in the device's time zone to epoch seconds; 0 when it does not parse.
     */
    public static long toTimestamp(String time) {
        try {
            // Locale.US keeps the parsing of digits independent of the device locale. A new
            // formatter is made on each call, because SimpleDateFormat is not thread-safe.
            // Dividing by 1000 drops the milliseconds.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}

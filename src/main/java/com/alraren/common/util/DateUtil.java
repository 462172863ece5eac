/*
 * Date helpers built on SimpleDateFormat and Calendar. Each call makes its own formatter or
 * calendar, so no instance is shared between threads. Parse errors surface from parseDate as
 * IllegalArgumentException, which compareDate turns into -1. The pattern constants are aliases of
 * three pattern strings.
 */
package com.alraren.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date patterns, parsing, formatting and day bounds, in the default time zone.
 */
public class DateUtil {
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String DATE_PATTERN = FORMAT_DATE;
    public static final String DATE_FORMAT = FORMAT_DATE;
    public static final String FORMAT_TIME = "HH:mm:ss";
    public static final String TIME_PATTERN = FORMAT_TIME;
    public static final String TIME_FORMAT = FORMAT_TIME;
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DEFAULT_FORMAT = FORMAT_DATE_TIME;

    public static String format(Date date, String pattern) {
        // A new formatter per call, using the default locale for the pattern's text and digits.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatNow(String pattern) {
        return format(new Date(), pattern);
    }

    /** A "yyyy-MM-dd HH:mm:ss" text as a Date; IllegalArgumentException when it is not one. */
    public static Date parseDate(String dateTime) {
        try {
            // parse(String) reads from the start of the text and accepts trailing characters after
            // a full match. A text that does not match the pattern from its start raises
            // ParseException.
            return new SimpleDateFormat(FORMAT_DATE_TIME, Locale.getDefault()).parse(dateTime);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Date parseDateTime(String dateTime) {
        return parseDate(dateTime);
    }

    /** For two "yyyy-MM-dd HH:mm:ss" texts: 2 when start is before end, 1 when equal, 0 when after, -1 when unreadable. */
    public static int compareDate(String start, String end) {
        try {
            int c = parseDate(start).compareTo(parseDate(end));
            // Maps the sign of compareTo to a code: negative gives 2, zero gives 1, positive gives
            // 0. Both texts have whole seconds, so texts one second apart already give 2 or 0.
            return c < 0 ? 2 : (c == 0 ? 1 : 0);
        } catch (IllegalArgumentException e) {
            // Either text unreadable lands here, because parseDate's exception is caught, not
            // passed on.
            return -1;
        }
    }

    public static int compareDateTime(String start, String end) {
        return compareDate(start, end);
    }

    public static Date getNow() {
        return new Date();
    }

    public static Date today() {
        return getNow();
    }

    /** 00:00:00.000 of date's day. */
    public static Date getDayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // HOUR_OF_DAY rather than HOUR, so an afternoon time is also reset to midnight and not to
        // noon.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date dayStart(Date date) {
        return getDayStart(date);
    }

    /** 23:59:59.999 of date's day. */
    public static Date getDayEnd(Date date) {
        // The day start plus 24 × 3600 × 1000 − 1 = 86,399,999 ms.
        return new Date(getDayStart(date).getTime() + 24 * 3600 * 1000L - 1);
    }

    public static Date dayEnd(Date date) {
        return getDayEnd(date);
    }

    /** Now in epoch seconds. */
    public static int currentTime() {
        // Integer division drops the milliseconds; for example, 1,999 ms becomes 1 second.
        return (int) (System.currentTimeMillis() / 1000);
    }
}

/*
 * Parses feed date strings by trying a fixed list of formats in order and taking the first one
 * that consumes the whole string. Formats a date as a phrase relative to another time.
 */
package com.JalreRex.app324579;

import android.text.format.DateUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses feed dates and phrases them relative to now.
 */
public final class DateFormatUtils
{

    /**
     * RFC 822 (pubDate) forms first, then ISO 8601 (dc:date) forms.
     */
    private static final String[] PATTERNS = {
        "EEE, d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm:ss z", "EEE, d MMM yyyy HH:mm Z", "EEE, d MMM yyyy HH:mm z",
        "d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm:ss z",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mmXXX", "yyyy-MM-dd"
    };

    private DateFormatUtils()
    {
    }

    /**
     * The date the string names, or null when it is in none of the known forms.
     */
    public static Date parseDate(String value)
    {
        String text = value.trim();
        for(String pattern : PATTERNS)
        {
            // Locale.US makes English day and month names such as Tue and Jan parse whatever the
            // device language is.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            // Strict parsing together with this end-of-string check rejects a pattern that matches
            // only a prefix of the text, so the next pattern is tried instead.
            if(date != null && position.getIndex() == text.length())
                return date;
        }
        return null;
    }

    public static String formatRelativeDate(Date date, Date now)
    {
        // MINUTE_IN_MILLIS is the smallest unit shown, so the phrase never counts seconds.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}

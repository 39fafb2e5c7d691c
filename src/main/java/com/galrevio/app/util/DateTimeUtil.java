package com.galrevio.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Date patterns are SimpleDateFormat patterns; without a locale the device's default is used.
 */
public class DateTimeUtil {

    public static String getFormat(String format, Date date) {
        return getFormat(format, date, Locale.getDefault());
    }

    public static String getFormat(String format, Date date, Locale locale) {
        return new SimpleDateFormat(format, locale).format(date);
    }

    public static String changeFormat(String fromFormat, String toFormat, String value) {
        return changeFormat(fromFormat, toFormat, value, Locale.getDefault());
    }

    /**
     * Returns the value unchanged when it does not match fromFormat.
     */
    public static String changeFormat(String fromFormat, String toFormat, String value, Locale locale) {
        try {
            return getFormat(toFormat, new SimpleDateFormat(fromFormat, locale).parse(value), locale);
        } catch (ParseException e) {
            Timber.e(e);
            return value;
        }
    }

    /**
     * Null when the value does not match the format.
     */
    public static Date getDateFromString(String format, String value) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(value);
        } catch (ParseException e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Negative when the first date is earlier, as Date.compareTo.
     */
    public static int compareDate(String first, String second, String format) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.parse(first).compareTo(dateFormat.parse(second));
    }
}

package nl.welnotro.util;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DateUtils {

    /**
     * Format timestamp using a format pattern
     *
     * @param format    - pattern for android.text.format.DateFormat
     * @param timestamp - long
     * @return String
     */
    public static String formatTimestamp(final String format, final long timestamp) {
        // timestamp is in milliseconds since the epoch, shown in the device time zone.
        return DateFormat.format(format, timestamp).toString();
    }

    /**
     * Re-format date string that is in a given format to a date string in a desired format
     *
     * @param format
     * @param date
     * @param realFormat
     * @return String
     */
    public static String reformatDate(final String format, String date, final String realFormat) {
        // realFormat describes the input string and format the output. English locale so English
        // month and day names parse whatever the device language.
        final SimpleDateFormat sdf = new SimpleDateFormat(realFormat, Locale.ENGLISH);

        try {
            final Date d = sdf.parse(date);

            if (d != null) {
                date = DateFormat.format(format, d).toString();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // If parsing fails or yields null, the input string is returned unchanged.
        return date;
    }

    /**
     * to display date
     *
     * @param dateText
     * @return String
     */
    public static String toDisplayDate(String dateText) {
        // Input "yyyy-MM-dd kk:mm:ss" becomes "dd-MM-yyyy HH:mm", dropping seconds. kk reads hours
        // 1-24, where 24 means midnight; the output uses HH (0-23) in the default locale.
        java.text.DateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.ENGLISH);
        java.text.DateFormat fmt2 = new SimpleDateFormat("dd-MM-yyyy HH:mm");

        Date date2 = null;
        try {
            date2 = fmt1.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
            // Text in another form is shown as it is.
            return dateText;
        }

        return fmt2.format(date2);
    }

    /**
     * Get month name(s) for a specific month number
     *
     * @param month
     * @return a list of month names 0 = NL, 1 = EN
     */
    public static List<String> getMonthNames(int month) {
        // Months are 1-based; index 0 is Dutch and index 1 English, e.g. 3 gives Maart, March.
        List<String> months = new LinkedList<>();

        switch (month) {
            case 1:
                months.add(0, "Januari");
                months.add(1, "January");
                break;
            case 2:
                months.add(0, "Februari");
                months.add(1, "February");
                break;
            case 3:
                months.add(0, "Maart");
                months.add(1, "March");
                break;
            case 4:
                months.add(0, "April");
                months.add(1, "April");
                break;
            case 5:
                months.add(0, "Mei");
                months.add(1, "May");
                break;
            case 6:
                months.add(0, "Juni");
                months.add(1, "June");
                break;
            case 7:
                months.add(0, "Juli");
                months.add(1, "July");
                break;
            case 8:
                months.add(0, "Augustus");
                months.add(1, "August");
                break;
            case 9:
                months.add(0, "September");
                months.add(1, "September");
                break;
            case 10:
                months.add(0, "Oktober");
                months.add(1, "October");
                break;
            case 11:
                months.add(0, "November");
                months.add(1, "November");
                break;
            case 12:
                months.add(0, "December");
                months.add(1, "December");
                break;
            // Out-of-range months yield the literal text "null" in both slots, not null
            // references.
            default:
                months.add(0, "null");
                months.add(1, "null");
                break;
        }

        return months;
    }
}

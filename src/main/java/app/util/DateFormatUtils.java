/*
 * Formats epoch-millisecond timestamps as local date-time strings: one with slashes and a colon
 * for display, one using only dashes and a space for file names. Both build a new formatter on
 * each call and use the default locale and time zone.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    public static String formatDateTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        return simpleDateFormat.format(new Date(time));
    }

    public static String formatFileTimestamp(long time) {
        String dateString = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yy HH-mm-ss", Locale.getDefault());
            dateString = simpleDateFormat.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }
}

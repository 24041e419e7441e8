/*
 * Holds one shared pattern for formatting days in the device's default locale.
 */
package common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats {
    /** A day as year-month-day. */
    public static DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private DateFormats() {
    }
}

/*
 * Turns a compact yyyyMMdd date into epoch milliseconds at local midnight.
 */
package app.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public class DateUtil {
    /**
     * A "yyyyMMdd" date, at the start of that day in this time zone, as epoch milliseconds.
     */
    public static long longForDateYearMonthDay(String date) {
        // Text that is not eight digits forming a valid date throws DateTimeParseException.
        return LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE)
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}

package pk.fenvinia.irmnch.irmnch_otpapp.utility;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Date helpers for the dd-MM-yyyy strings the app stores (visit, due, creation and birth dates).
 * "Today" is the device's current date in its default time zone.
 */
public class DateUtility {

    /**
     * Pattern of every date string kept in the database, e.g. "05-03-2024".
     */
    public static final String DATE_PATTERN = "dd-MM-yyyy";

    private final LocalDate date;

    /**
     * Parses a dd-MM-yyyy date.
     */
    public DateUtility(String ddMMyyyy) {
        this(ddMMyyyy, DATE_PATTERN);
    }

    /**
     * Parses a date written in the given Joda-Time pattern.
     */
    public DateUtility(String date, String pattern) {
        this.date = DateTimeFormat.forPattern(pattern).parseLocalDate(date);
    }

    public int getDay() {
        return date.getDayOfMonth();
    }

    /**
     * Zero-based month (January = 0), the form DatePickerDialog takes.
     */
    public int getMonth() {
        return date.getMonthOfYear() - 1;
    }

    /**
     * Month as written in the date (January = 1).
     */
    public int getMonthWithoutMinus() {
        return date.getMonthOfYear();
    }

    public int getYear() {
        return date.getYear();
    }

    /**
     * Start of the given dd-MM-yyyy day in the default time zone.
     */
    public static DateTime getDateTimeObj(String ddMMyyyy) {
        return formatter().parseDateTime(ddMMyyyy);
    }

    public static String getFormattedDate(DateTime dateTime) {
        return formatter().print(dateTime);
    }

    public static String getCurrentFormattedDate() {
        return getCurrentFormattedDate(DATE_PATTERN);
    }

    /**
     * Today's date in the given Joda-Time pattern.
     */
    public static String getCurrentFormattedDate(String pattern) {
        return DateTimeFormat.forPattern(pattern).print(new DateTime());
    }

    /**
     * Whole months from the given dd-MM-yyyy date (a birth date) to today; a month counts once its
     * day of month is reached. A future date gives a negative number.
     */
    public static int getMonthsBetweenDates(String ddMMyyyy) {
        return Months.monthsBetween(parseLocalDate(ddMMyyyy), new LocalDate()).getMonths();
    }

    /**
     * Days from today to the given dd-MM-yyyy date (a due date): 0 for today, positive for a later
     * day, negative for a past one.
     */
    public static int getDaysBetweenDates(String ddMMyyyy) {
        return Days.daysBetween(new LocalDate(), parseLocalDate(ddMMyyyy)).getDays();
    }

    /**
     * True when the dd-MM-yyyy due date is today.
     */
    public static boolean isDueDateIsEqual(String ddMMyyyy) {
        return parseLocalDate(ddMMyyyy).isEqual(new LocalDate());
    }

    /**
     * True when the dd-MM-yyyy due date is a later day than today.
     */
    public static boolean isDueDateIsAfter(String ddMMyyyy) {
        return parseLocalDate(ddMMyyyy).isAfter(new LocalDate());
    }

    private static LocalDate parseLocalDate(String ddMMyyyy) {
        return formatter().parseLocalDate(ddMMyyyy);
    }

    private static DateTimeFormatter formatter() {
        return DateTimeFormat.forPattern(DATE_PATTERN);
    }
}

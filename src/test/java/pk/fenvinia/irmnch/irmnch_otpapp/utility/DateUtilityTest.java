/*
 * Checks DateUtility's day and month counts against Joda's clock, which is pinned for each test
 * and released afterwards so that later tests see real time. Date strings use the dd-MM-yyyy form.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Day and month differences on dd-MM-yyyy strings, and days back from now, with "today" fixed
 * at 15-03-2024.
 */
public class DateUtilityTest {

    @Before
    public void fixToday() {
        // The time 10:30 is kept so the getMinMillis test can show that only whole days are taken
        // off and the time of day stays.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 3, 15, 10, 30).getMillis());
    }

    @After
    public void releaseToday() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void ageInWholeMonths() {
        // 15-01-2023 to 15-03-2024 is 12 + 2 = 14 whole months.
        assertEquals(14, DateUtility.getMonthsBetweenDates("15-01-2023"));
        // the 16th of the month is not reached yet
        assertEquals(13, DateUtility.getMonthsBetweenDates("16-01-2023"));
        assertEquals(0, DateUtility.getMonthsBetweenDates("15-03-2024"));
    }

    @Test
    public void daysToDueDate() {
        assertEquals(3, DateUtility.getDaysBetweenDates("18-03-2024"));
        assertEquals(0, DateUtility.getDaysBetweenDates("15-03-2024"));
        // Past dates count negative: 2024 is a leap year, so 24 Feb to 15 Mar is 5 + 15 = 20 days.
        assertEquals(-20, DateUtility.getDaysBetweenDates("24-02-2024"));
        assertTrue(DateUtility.isDueDateIsEqual("15-03-2024"));
        assertTrue(DateUtility.isDueDateIsAfter("16-03-2024"));
        assertFalse(DateUtility.isDueDateIsAfter("15-03-2024"));
    }

    @Test
    public void minMillisGoesBackTheGivenDays() {
        // Thirty days before 15 Mar 2024: 15 days reach 29 Feb, and 15 more reach 14 Feb, still at
        // 10:30.
        assertEquals(new DateTime(2024, 2, 14, 10, 30).getMillis(), Utility.getMinMillis(30, ""));
    }

    @Test
    public void pickerMonthIsZeroBased() {
        DateUtility dob = new DateUtility("05-03-2022");
        assertEquals(5, dob.getDay());
        assertEquals(2, dob.getMonth());
        assertEquals(3, dob.getMonthWithoutMinus());
        assertEquals(2022, dob.getYear());
    }
}

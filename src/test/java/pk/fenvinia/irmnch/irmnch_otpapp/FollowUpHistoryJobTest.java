/*
 * Checks two follow-up screens for a SAM child reached from the dashboard. A check-up asked for
 * before the due date only shows a dialog naming that date and starts nothing. The history screen
 * lays out the child's visits in a TableFixHeaders grid. Patients and visits are written straight
 * to the database before SelectionActivity starts, and another child's visit is mixed in, so the
 * history must select by patient key. The grid is read back cell by cell, in the child order the
 * table uses.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pk.fenvinia.irmnch.irmnch_otpapp.AppTestSupport.*;
import static pk.fenvinia.irmnch.irmnch_otpapp.JobTestSupport.*;

import android.widget.TextView;

import com.inqbarna.tablefixheaders.TableFixHeaders;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;

@RunWith(RobolectricTestRunner.class)
public class FollowUpHistoryJobTest {

    /**
     * Formats today minus the given days with the app's own DateUtility. Stored dates then match,
     * as text, what the screens compute from the current clock.
     */
    private static String daysAgo(int days) {
        return DateUtility.getFormattedDate(new DateTime().minusDays(days));
    }

    /** Adds visit {@code count} of the patient, as a follow-up stores it. */
    private static void followUp(PatientMaster p, int count, String date, double weight, String status) {
        PatientDetail d = new PatientDetail();
        d.UniqueKey = p.UniqueKey;
        // Uses the key-count form that JobTestSupport.patient gives visit 1, so these records
        // continue the same child's series.
        d.UniqueKeyRecord = p.UniqueKey + "-" + count;
        d.Count = count;
        d.VisitDate = date;
        // These fixed age, height, MUAC, oedema and referral values reappear as the 30, 85.0,
        // 11.2, None and OTP cells expected in the history rows below.
        d.AgeInMonths = 30;
        d.Weight = weight;
        d.Height = 85;
        d.Muac = 11.2;
        d.Oedema = "None";
        d.Status = status;
        d.ReferTo = "OTP";
        d.save();
    }

    /**
     * A SAM child seen three days ago is not due for check-up yet, so the option shows the due
     * date; the history shows the child's three visits, not another child's, in the table.
     */
    @Test
    public void checkUpBeforeDueDateShowsItAndHistoryTablesTheVisits() throws Exception {
        signIn();
        // Ali's last visit is three days back. With visits seven days apart, the next is due in
        // four days, which the dialog below must name.
        PatientMaster ali = patient(1, "Ali", "SAM", daysAgo(17), p -> { });
        // Bilal's visit falls between Ali's by date, so a history that ignored the patient key
        // would show it among Ali's rows.
        PatientMaster bilal = patient(2, "Bilal", "MAM", daysAgo(20), p -> { });
        followUp(ali, 2, daysAgo(10), 9.8, "SAM");
        followUp(bilal, 2, daysAgo(5), 10.4, "MAM");
        followUp(ali, 3, daysAgo(3), 10.1, "SAM");
        SelectionActivity home = startSelection();

        click(home.cvSamFollowUp);
        RecyclerViewActivity2 list = next(home, RecyclerViewActivity2.class);
        // The tap and the confirm open FollowUpOptions for the child in the list's first row.
        tapRow(list.recyclerView, 0);
        confirm();
        FollowUpOptions options = next(list, FollowUpOptions.class);

        click(options.btnCheckUp);
        SweetAlertDialog due = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Due Date!", due.getTitleText());
        assertEquals("Your due date is " + DateUtility.getFormattedDate(new DateTime().plusDays(4))
                + ". Please visit on it.", due.getContentText());
        // No activity may start, because an early check-up stops at the dialog.
        assertNull(shadowOf(options).getNextStartedActivity());

        click(options.btnHistory);
        VisitsHistoryActivity history = next(options, VisitsHistoryActivity.class);
        TableFixHeaders table = history.findViewById(R.id.table);
        // Twelve columns per row, matching the twelve fields joined in each expected string.
        int columns = 12;
        // cells as the table adds them: body rows 0..3 (row 0 the blank group title), then the
        // fixed column, then the header row
        assertEquals(4 * columns + 4 + columns + 1, table.getChildCount());
        // Visit 1 comes from JobTestSupport.patient, which sets no age, oedema or referral, so
        // those cells read 0 or empty. The three empty cells after MUAC are columns that none of
        // these records fill.
        String[] expected = {
                daysAgo(17) + "|0|9.5|80.0||11.0|||||SAM|",
                daysAgo(10) + "|30|9.8|85.0|None|11.2|||||SAM|OTP",
                daysAgo(3) + "|30|10.1|85.0|None|11.2|||||SAM|OTP"};
        // Body row r starts at child index r times 12, so row 1 is read from children 12 to 23 and
        // row 3 from 36 to 47. The visit number for row r sits at 48 plus r, that is, 49 to 51.
        for (int row = 1; row <= 3; row++) {
            StringBuilder cells = new StringBuilder();
            for (int column = 0; column < columns; column++) {
                cells.append(column == 0 ? "" : "|").append(text(table, row * columns + column));
            }
            assertEquals(expected[row - 1], cells.toString());
            assertEquals(String.valueOf(row), text(table, 4 * columns + row));
        }
        // Index 52 opens the header row with the date column's title. The final child, index 64,
        // is the corner cell above the visit numbers.
        assertEquals("V Date", text(table, 4 * columns + 4));
        assertEquals("V#", text(table, table.getChildCount() - 1));
    }

    private static String text(TableFixHeaders table, int index) {
        // Every cell is read through its android.R.id.text1 view, so a cell layout without one
        // makes getText fail with a NullPointerException.
        return String.valueOf(((TextView) table.getChildAt(index).findViewById(android.R.id.text1)).getText());
    }
}

/*
 * Exercises ReportsActivity through its real entry points. The tests seed PatientMaster rows with
 * chosen status, referral and timestamps, then open the month/year picker from SelectionActivity's
 * buttons or drawer. They set its two NumberPickers by walking the dialog's view tree and read the
 * report's TextViews. The month test reuses one SelectionActivity for the empty check, the month,
 * the year and the share, so rows stored after the first open are seen by every later open.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;

/**
 * Monthly (January 2025) and yearly (2025) reports opened through SelectionActivity's month/year
 * picker: counts from stored children, the balance carried over from a child admitted on
 * 31 December 2024 and stored after a January one, and the screenshot share. With nothing stored
 * the report says so. The drawer's Reports item opens the monthly report.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsActivityTest {

    /**
     * Gives noon of the given day in the default zone, so each instant lies inside its day rather
     * than on the midnight edge that month or year bounds fall on.
     */
    private static long at(int year, int month, int day) {
        return new DateTime(year, month, day, 12, 0).getMillis();
    }

    private static PatientMaster child(String status, String referTo, long screened) {
        PatientMaster pm = new PatientMaster();
        pm.Status = status;
        pm.ReferTo = referTo;
        pm.Timestamp = screened;
        // CreatedOn holds the same day as dd-MM-yyyy text, so at(2025, 1, 5) gives "05-01-2025"
        // and the text agrees with Timestamp.
        pm.CreatedOn = new DateTime(screened).toString("dd-MM-yyyy");
        pm.save();
        return pm;
    }

    private static void admitted(PatientMaster pm) {
        pm.IsAdmissionCompleted = 1;
        // Admission is dated at the screening instant, so the 31 December child counts as admitted
        // before January starts.
        pm.IsAdmissionCompletedDate = pm.Timestamp;
        pm.save();
    }

    /**
     * Walks the view tree depth-first and collects NumberPickers in layout order. pickJanuary2025
     * relies on the month picker coming first and the year picker second.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Presses the report button, picks January 2025 in the month/year picker and opens the report. */
    private static ReportsActivity open(SelectionActivity selection, View button) {
        AppTestSupport.click(button);
        return pickJanuary2025(selection);
    }

    /** Picks January 2025 in the month/year picker shown last and opens the report. */
    private static ReportsActivity pickJanuary2025(SelectionActivity selection) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), pickers);
        // Sets the year before the month. Month value 0 selects January, as the expected title
        // "January, 2025" shows.
        pickers.get(1).setValue(2025);
        pickers.get(0).setValue(0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs queued main-looper work so the activity start from the positive button is recorded
        // before next() reads it.
        AppTestSupport.idle();
        return AppTestSupport.next(selection, ReportsActivity.class);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void countsStoredChildrenPerMonthAndYearAndSharesTheScreenshot() throws Exception {
        AppTestSupport.startProviders();
        AppTestSupport.signedInLhv();
        SelectionActivity selection = AppTestSupport.startSelection();
        open(selection, selection.btnMonthlyReport);
        // The report is opened before any row is stored, so it shows the no-record dialog instead
        // of counts.
        assertEquals("You don't have any record!", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        child("Normal", "Home", at(2025, 1, 5));
        // Screened and admitted on 31 December 2024 but saved after the January 5 row, so its row
        // id is larger while its date is earlier. It is the start-of-month SAM balance.
        PatientMaster carried = child("SAM", "OTP", at(2024, 12, 31));
        admitted(carried);
        // A January 20 visit marks it Normal and sent home, which the month expects as its one SAM
        // exit to home.
        carried.EachVisitDate = at(2025, 1, 20);
        carried.EachVisitStatus = "Normal";
        carried.EachVisitReferTo = "Home";
        carried.save();
        child("Normal", "Home", at(2025, 1, 6));
        child("MC", "Doctor", at(2025, 1, 7));
        admitted(child("SAM", "OTP", at(2025, 1, 8)));
        admitted(child("MAM", "OTP", at(2025, 1, 9)));
        // Expected to count as relapsed rather than as a second new SAM admission; the January 8
        // child is the one new admission.
        PatientMaster relapsed = child("SAM", "OTP", at(2025, 1, 10));
        relapsed.IsRelapsed = 1;
        admitted(relapsed);
        // This child falls outside January, so only the yearly report counts it, raising Normal
        // from 2 to 3.
        child("Normal", "Home", at(2025, 12, 31));

        ReportsActivity month = open(selection, selection.btnMonthlyReport);
        assertEquals("Report for the month of January, 2025", text(month.tvReportForTheMonthOf));
        assertEquals("5", text(month.tvTotalScreeningValue));
        assertEquals("2", text(month.tvScreeningNormalValue));
        assertEquals("1", text(month.tvScreeningReferToDoctorValue));
        assertEquals("1", text(month.tvSamTransferredToOtpValue));
        assertEquals("1", text(month.tvMamTransferredToOtpValue));
        assertEquals("1", text(month.tvSamUnderTreatmentStartMonthValue));
        assertEquals("1", text(month.tvSamNewAdmissionsValue));
        assertEquals("1", text(month.tvSamRelapsedValue));
        assertEquals("1", text(month.tvSamExitAsNormalAsWithoutMcToHomeValue));
        // The SAM end balance is 1 carried + 1 new + 1 relapsed − 1 exited = 2.
        assertEquals("2", text(month.tvSamUnderTreatmentEndMonthValue));
        // The January 9 admission is the only MAM still under treatment.
        assertEquals("1", text(month.tvMamUnderTreatmentEndMonthValue));

        ReportsActivity year = open(selection, selection.btnYearlyReport);
        assertEquals("Report for the year of 2025", text(year.tvReportForTheMonthOf));
        assertEquals("6", text(year.tvTotalScreeningValue));
        assertEquals("3", text(year.tvScreeningNormalValue));
        // The year starts with the same December 2024 child. It ends at January's 2, since no
        // later 2025 row changes SAM treatment.
        assertEquals("1", text(year.tvSamUnderTreatmentStartMonthValue));
        assertEquals("2", text(year.tvSamUnderTreatmentEndMonthValue));

        // The screenshot item asks for confirmation. It then starts a chooser around ACTION_SEND,
        // whose text and jpg name are built from the signed-in user "lhv.demo" and its id 1.
        shadowOf(month).clickMenuItem(R.id.mobile_screenshot);
        AppTestSupport.confirmLatestDialog();
        Intent chooser = shadowOf(month).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("monthly_report_lhv.demo_1", share.getStringExtra(Intent.EXTRA_TEXT));
        File image = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("screenshot_lhv.demo_1.jpg", image.getName());
        // A non-empty file shows the screenshot was actually written, not only named.
        assertTrue(image.length() > 0);
    }

    @Test
    public void drawerReportsOpensTheMonthlyReport() throws Exception {
        AppTestSupport.startProviders();
        AppTestSupport.signedInLhv();
        SelectionActivity selection = AppTestSupport.startSelection();
        child("Normal", "Home", at(2025, 1, 5));

        // The drawer item opens the same picker the monthly button does, so only the picking step
        // is repeated.
        selection.navigationView.getMenu().performIdentifierAction(R.id.reports, 0);
        ReportsActivity month = pickJanuary2025(selection);

        assertEquals("Report for the month of January, 2025", text(month.tvReportForTheMonthOf));
        // The single January Normal child gives 1 for both the total and the Normal count.
        assertEquals("1", text(month.tvTotalScreeningValue));
        assertEquals("1", text(month.tvScreeningNormalValue));
    }
}

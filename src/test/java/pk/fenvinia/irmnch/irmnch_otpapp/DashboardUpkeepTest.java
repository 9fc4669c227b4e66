/*
 * Seeds PatientMaster, PatientDetail and AdmissionFormModel rows with dates counted back from
 * today, then starts SelectionActivity and checks what its start-up work and buttons change. The
 * helpers save each row at once, so the rows exist before startSelection runs the start-up task on
 * the calling thread. One test counts sync-job requests around the Sync button. The other checks
 * the defaulter, cure and deletion rules, then logs out through the menu.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.job.DemoSyncJob;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;

/**
 * SelectionActivity's start (DeleteAsyncTask), its Sync button and its logout, on stored rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardUpkeepTest {

    /**
     * Formats the date that many days before now with DateUtility; zero gives today.
     */
    private static String daysAgo(int days) {
        return DateUtility.getFormattedDate(new DateTime().minusDays(days));
    }

    /** An admitted OTP child (status as screened and at the last visit) seen days ago. */
    private static PatientMaster admitted(String key, String status, int lastVisitDaysAgo) {
        // Saved with IsSync 1 and created today; the admission fields set next are saved again on
        // the same row.
        PatientMaster pm = patient(key, status, "OTP", 1, 0);
        pm.IsAdmissionCompleted = 1;
        pm.EachVisitStatus = status;
        pm.EachVisitReferTo = "OTP";
        pm.save();
        // A negative count stores no visits, giving an admitted child with no visit date for the
        // start-up task to judge.
        if (lastVisitDaysAgo >= 0) {
            // The first visit is always 90 days back, yet sam-10d is not marked, so only the
            // second, newer visit decides the defaulter rules.
            detail(key, key + "-1", status, "OTP", 1, 90);
            detail(key, key + "-2", status, "OTP", 1, lastVisitDaysAgo);
        }
        return pm;
    }

    private static PatientMaster patient(String key, String status, String referTo, int isSync, int createdDaysAgo) {
        PatientMaster pm = new PatientMaster();
        pm.UniqueKey = key;
        pm.Name = key;
        pm.Status = status;
        pm.ReferTo = referTo;
        pm.IsSync = isSync;
        pm.CreatedOn = daysAgo(createdDaysAgo);
        pm.save();
        return pm;
    }

    private static void detail(String key, String record, String status, String referTo, int isSync, int visitDaysAgo) {
        PatientDetail pd = new PatientDetail();
        pd.UniqueKey = key;
        pd.UniqueKeyRecord = record;
        pd.Status = status;
        pd.ReferTo = referTo;
        pd.IsSync = isSync;
        pd.VisitDate = daysAgo(visitDaysAgo);
        pd.save();
    }

    private static PatientMaster row(String key) {
        return PatientMaster.getPatientRecord(key);
    }

    /** Pending sync-job requests in mode "sync" (Robolectric runs none). */
    private static int syncRequests() {
        int count = 0;
        // Requests are counted by their syncMode extra, so requests under the same tag in other
        // modes are ignored.
        for (JobRequest request : JobManager.instance().getAllJobRequestsForTag(DemoSyncJob.TAG)) {
            if ("sync".equals(request.getExtras().getString("syncMode", ""))) count++;
        }
        return count;
    }

    @Test
    public void syncButtonAsksForTheSyncJob() throws Exception {
        AppTestSupport.startProviders();
        AppTestSupport.signedInLhv();
        SelectionActivity selection = AppTestSupport.startSelection();
        // The count is taken after start-up, so the assertion needs the button to add exactly one
        // request, whatever start-up scheduled.
        int atStart = syncRequests();

        AppTestSupport.click(selection.btn_Sync);

        assertEquals(atStart + 1, syncRequests());
    }

    @Test
    public void startMarksDefaultersAndCuresRemovesOldSyncedRowsAndLogoutEndsSession() throws Exception {
        AppTestSupport.startProviders();
        AppTestSupport.signedInLhv();
        // Latest visits 30, 70 and 10 days back, plus a child with no visits, exercise the
        // defaulter thresholds.
        admitted("sam-30d", "SAM", 30);
        admitted("mam-70d", "MAM", 70);
        admitted("sam-10d", "SAM", 10);
        admitted("sam-no-visit", "SAM", -1);
        // Tentatively cured children whose only visit is 61 and 20 days back exercise the
        // final-cure threshold.
        PatientMaster cured = patient("cure-61d", "SAM", "OTP", 1, 0);
        cured.IsTentativeCure = 1;
        cured.save();
        detail("cure-61d", "cure-61d-1", "SAM", "OTP", 1, 61);
        PatientMaster curing = patient("cure-20d", "SAM", "OTP", 1, 0);
        curing.IsTentativeCure = 1;
        curing.save();
        detail("cure-20d", "cure-20d-1", "SAM", "OTP", 1, 20);
        // A synced Normal row created 20 days back is deleted, while one created 5 days back or
        // not yet synced stays; the synced MC row is deleted though it is only a day old.
        patient("normal-old", "Normal", "Home", 1, 20);
        patient("normal-new", "Normal", "Home", 1, 5);
        patient("normal-unsent", "Normal", "Home", 0, 20);
        patient("mc-sent", "MC", "Doctor", 1, 1);
        detail("normal-old", "normal-old-1", "Normal", "Home", 1, 20);
        // A synced final defaulter keeps its master row but loses its visit details and admission
        // form.
        PatientMaster gone = patient("final-sent", "SAM", "OTP", 1, 0);
        gone.FinalDefaulter = 1;
        gone.save();
        detail("final-sent", "final-sent-1", "SAM", "OTP", 1, 90);
        AdmissionFormModel form = new AdmissionFormModel();
        form.UniqueKey = "final-sent";
        form.UniqueKeyRecord = "final-sent-1";
        form.IsSync = 1;
        form.save();

        SelectionActivity selection = AppTestSupport.startSelection();

        // At 30 days since the last visit, a SAM child becomes a tentative but not a final
        // defaulter, and IsSync drops to 0.
        assertEquals(1, row("sam-30d").TentativeDefaulter);
        assertEquals(0, row("sam-30d").FinalDefaulter);
        assertEquals(0, row("sam-30d").IsSync);
        // A MAM child at 70 days reaches both tentative and final defaulter.
        assertEquals(1, row("mam-70d").TentativeDefaulter);
        assertEquals(1, row("mam-70d").FinalDefaulter);
        // A SAM child at 10 days and a SAM child with no visits both stay unmarked.
        assertEquals(0, row("sam-10d").TentativeDefaulter);
        assertEquals(0, row("sam-no-visit").TentativeDefaulter);
        // A tentative cure becomes final 61 days after its visit, but not at 20 days.
        assertEquals(1, row("cure-61d").IsFinalCure);
        assertEquals(0, row("cure-20d").IsFinalCure);
        assertNull(row("normal-old"));
        assertNotNull(row("normal-new"));
        assertNotNull(row("normal-unsent"));
        assertNull(row("mc-sent"));
        assertEquals(0, PatientDetail.getAllRecords("normal-old").size());
        assertEquals(0, PatientDetail.getAllRecords("final-sent").size());
        assertNull(AdmissionFormModel.getAdmissionRecord("final-sent"));
        assertNotNull(row("final-sent"));
        // The marked defaulter keeps both of its visit details.
        assertEquals(2, PatientDetail.getAllRecords("sam-30d").size());

        // Logout goes through the menu item and then the dialog's confirm. It sets the session to
        // out, starts the home screen and finishes the activity.
        shadowOf(selection).clickMenuItem(R.id.exit);
        AppTestSupport.confirmLatestDialog();

        assertEquals("out", LHV.getAllData().get(0).getSession());
        Intent home = shadowOf(selection).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(selection.isFinishing());
    }
}

/*
 * Checks the counters in SyncUnsyncedReportActivity against rows stored with chosen IsSync and
 * IsUpdate flags. patient() saves a bare PatientMaster with only those two flags set.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Discharge;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;

@RunWith(RobolectricTestRunner.class)
public class SyncUnsyncedReportActivityTest {

    private static void patient(int isSync, int isUpdate) {
        PatientMaster pm = new PatientMaster();
        pm.IsSync = isSync;
        pm.IsUpdate = isUpdate;
        pm.save();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Rows as the app leaves them: sent (1,0), new (0,0), edited after sending (0,1), and one
     * Discharge row never sent. Edited rows count as updated and not yet synced.
     */
    @Test
    public void countsRowsBySyncAndUpdateFlags() throws Exception {
        AppTestSupport.startProviders();
        AppTestSupport.signedInLhv();
        patient(1, 0);
        patient(1, 0);
        patient(0, 0);
        patient(0, 1);
        new Discharge().save();

        SyncUnsyncedReportActivity a = Robolectric.buildActivity(SyncUnsyncedReportActivity.class).setup().get();

        // The insert counts cover all four master rows: the two with IsSync 1 give 2 synced, and
        // the other 2, including the edited row, are unsynced.
        assertEquals("4", text(a.tvInsertTotalNumberOfRecordsInPatientMasterValue));
        assertEquals("2", text(a.tvInsertSyncRecordsInPatientMasterValue));
        assertEquals("2", text(a.tvInsertUnsyncRecordsInPatientMasterValue));
        // Only the (0,1) row is updated, and with IsSync 0 it is the one unsynced update.
        assertEquals("1", text(a.tvUpdateTotalNumberOfRecordsInPatientMasterValue));
        assertEquals("0", text(a.tvUpdateSyncRecordsInPatientMasterValue));
        assertEquals("1", text(a.tvUpdateUnsyncRecordsInPatientMasterValue));
        assertEquals("1", text(a.tvInsertUnsyncRecordsInPatientDischargeValue));
        // The totals add the Discharge row: 4 + 1 = 5 rows, with 2 synced and 2 + 1 = 3 unsynced.
        assertEquals("5", text(a.tvTotalNumberOfRecordsInAllTablesValue));
        assertEquals("2", text(a.tvSyncRecordsValue));
        assertEquals("3", text(a.tvUnsyncRecordsValue));
    }
}

/*
 * Each test seeds the database with a signed-in LHV and unsynced rows, queues a DemoSyncJob run
 * with a mode string ("sync", "resync" or "postDeviceInfo"), then polls through runJobs until
 * local flags, preferences, logs or toasts show the outcome. Assertions then compare the JSON
 * records the test server holds with the IsSync and IsUpdate flags left on the device. The server
 * from OtpTestServer.get is shared by all tests, so its failure setting is reset after each test.
 * Records are looked up by key rather than counted, except where a count is taken from the server
 * itself.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.activeandroid.query.Delete;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import otpserver.OtpServer;
import pk.fenvinia.irmnch.irmnch_otpapp.OtpTestServer;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.DatabaseContentProvider;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.DeviceInfo;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ServerSettings;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

/**
 * The sync job's modes against the server stand-in, started as the app starts them
 * (DemoSyncJob.runJobImmediately → JobManager). Robolectric's JobScheduler keeps jobs but never
 * runs them, so runJobs() does what the system does then: PlatformAlarmService runs each pending
 * request through JobProxy.Common.executeJobRequest, which calls DemoSyncJob.onRunJob.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoSyncJobTest {

    /**
     * Shared with other tests, so its record lists may already hold rows; held() looks rows up by
     * key, so earlier rows do not disturb the checks.
     */
    private OtpServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The provider is set up before any model is used, because signIn and screening both save
        // rows at once.
        server = OtpTestServer.get();
        Robolectric.setupContentProvider(DatabaseContentProvider.class);
        context = RuntimeEnvironment.getApplication();
        // Default user: facility and LHV id 1, with the password the server accepts.
        signIn("lhv.demo", "demo-pass-1", 1);
    }

    @After
    public void tearDown() {
        // Clears the 500 answers set by serverErrorLeavesTheRowsUnsynced; without this the shared
        // server would keep failing later tests.
        server.failRequests(0);
    }

    /**
     * The signed-in user as LoginActivity leaves it (users.json: facility and LHV id equal): the
     * LHV row and the username/password preferences.
     */
    private void signIn(String username, String password, int id) {
        // Earlier LHV rows are removed so LHV.getLoginedLHV, used by screening, sees only this
        // user when a test signs in a second time.
        new Delete().from(LHV.class).execute();
        LHV lhv = new LHV();
        lhv.Username = username;
        lhv.Password = password;
        lhv.FacilityId = id;
        lhv.LHVId = id;
        lhv.Session = "in";
        lhv.save();
        // The job takes the credentials for its token request from these preferences;
        // refusedLoginSendsNothing puts a wrong password here.
        SharedPreferenceHelper.setSharedPreferenceString(context, "username", username);
        SharedPreferenceHelper.setSharedPreferenceString(context, "password", password);
    }

    /** A screened child saved as ScreeningFormActivity.storeToDB saves one, with its admission form. */
    private String screening(String name) {
        // One key ties the master, detail and admission rows together; the detail and form use key
        // + "-1" as the first visit's record key (Count 1).
        String key = Utility.makeUniqueKey(LHV.getLoginedLHV().Username);
        PatientMaster pm = new PatientMaster();
        pm.Name = name;
        pm.UniqueKey = key;
        pm.FacilityId = LHV.getLoginedLHV().FacilityId;
        pm.Status = "SAM";
        pm.ReferTo = "OTP";
        // IsSync 0 and IsUpdate 0 make every row new and unsent, which is what the "sync" mode
        // posts.
        pm.IsSync = 0;
        pm.IsUpdate = 0;
        pm.save();
        PatientDetail pd = new PatientDetail();
        pd.UniqueKey = key;
        pd.UniqueKeyRecord = key + "-1";
        pd.Count = 1;
        pd.Muac = 10.5;
        pd.Status = "SAM";
        pd.IsSync = 0;
        pd.IsUpdate = 0;
        pd.save();
        AdmissionFormModel afm = new AdmissionFormModel();
        afm.UniqueKey = key;
        afm.UniqueKeyRecord = key + "-1";
        afm.Temperature = 37.5;
        afm.IsSync = 0;
        afm.IsUpdate = 0;
        afm.save();
        return key;
    }

    /**
     * Runs pending DemoSyncJob requests the way PlatformAlarmService does and the main looper,
     * until the condition holds (at most 15 s).
     */
    private boolean runJobs(BooleanSupplier done) throws InterruptedException {
        JobCat cat = new JobCat(DemoSyncJobTest.class);
        // 750 rounds with a 20 ms sleep give the 15 s limit, plus the time the jobs themselves
        // take.
        for (int i = 0; i < 750; i++) {
            // The pending requests are read again each round, so a request queued while a job runs
            // is executed in the next round.
            for (JobRequest pending : JobManager.instance().getAllJobRequestsForTag(DemoSyncJob.TAG)) {
                JobProxy.Common common = new JobProxy.Common(context, cat, pending.getJobId());
                JobRequest request = common.getPendingRequest(true, true);
                if (request != null) {
                    common.executeJobRequest(request, null);
                }
            }
            // Idling the main looper delivers callbacks and toasts posted to the main thread
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            // The sleep gives the job's background network threads time to get their answers.
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Returns the first record whose field, read as a string, equals value; records without the
     * field are skipped, and null means none matched.
     */
    private static JsonObject held(List<JsonObject> records, String field, String value) {
        for (JsonObject r : records) {
            if (r.has(field) && value.equals(r.get(field).getAsString())) return r;
        }
        return null;
    }

    /** How many answers to a posted batch the job has had. */
    private static long answers() {
        // Each answered batch writes one "onSuccess: " line under the job's tag, so the count of
        // those lines is the count of answers.
        return ShadowLog.getLogsForTag(DemoSyncJob.TAG).stream().filter(l -> l.msg.equals("onSuccess: ")).count();
    }

    /** The resync's state as the job leaves it in the preferences. */
    private String resyncFlag() {
        // An empty string means the job has not written the flag yet.
        return SharedPreferenceHelper.getSharedPreferenceString(context, "resync_complete_uncompleted_flag", "");
    }

    @Test
    public void syncSendsTheScreeningAndMarksItSynced() throws Exception {
        String key = screening("Sync Child");
        DemoSyncJob.runJobImmediately("sync");

        // The wait ends when one admission form is marked synced; the asserts then check that all
        // three tables reached the server and were flagged locally.
        assertTrue(runJobs(() -> AdmissionFormModel.getCountSyncedOrUnsyncedData(1) == 1));
        assertEquals("Sync Child", held(server.patients(), "UniqueKey", key).get("Name").getAsString());
        assertEquals(key, held(server.patientDetails(), "UniqueKeyRecord", key + "-1").get("UniqueKey").getAsString());
        assertTrue(held(server.admissionForms(), "UniqueKeyRecord", key + "-1") != null);
        assertEquals(1, PatientMaster.getPatientRecord(key).IsSync);
        assertEquals(1, PatientDetail.getCountSyncedOrUnsyncedData(1));
    }

    @Test
    public void resyncBringsTheFacilitysPatientsToAnEmptyDevice() throws Exception {
        // This child is saved under facility 1 before the user changes, so the server holds a
        // patient of another facility that the resync must not bring back.
        String otherFacility = screening("Facility 1 Child");
        signIn("lhv.second", "demo-pass-2", 2);
        String key = screening("Resync Child");
        DemoSyncJob.runJobImmediately("sync");
        // Two synced forms means both users' children were sent, since the sync sends every
        // unsynced row and not only the current user's.
        assertTrue(runJobs(() -> AdmissionFormModel.getCountSyncedOrUnsyncedData(1) == 2));
        // Emptying all three tables leaves the device as a fresh install would have it, so
        // anything found after the resync came from the server.
        new Delete().from(AdmissionFormModel.class).execute();
        new Delete().from(PatientDetail.class).execute();
        new Delete().from(PatientMaster.class).execute();

        DemoSyncJob.runJobImmediately("resync");

        assertTrue(runJobs(() -> "resync_completed".equals(
                SharedPreferenceHelper.getSharedPreferenceString(context, "resync_complete_uncompleted_flag", ""))));
        // The expected count comes from the server, because other tests may also have posted
        // patients for facility 2.
        assertEquals(server.patients().stream().filter(p -> p.get("FacilityId").getAsInt() == 2).count(),
                PatientMaster.getCountOfAllRecords());
        assertEquals(null, PatientMaster.getPatientRecord(otherFacility));
        PatientMaster pm = PatientMaster.getPatientRecord(key);
        assertEquals("Resync Child", pm.Name);
        assertEquals(1, pm.IsSync);
        assertEquals(key + "-1", PatientDetail.getAllRecords(key).get(0).UniqueKeyRecord);
        assertEquals(37.5, AdmissionFormModel.getAdmissionRecord(key).Temperature, 0.0);
    }

    /**
     * A form whose patient the server does not hold is answered PM_NOT_FOUND and stays unsynced;
     * the job does not post that batch again.
     */
    @Test
    public void formRefusedWholeIsNotResent() throws Exception {
        String key = screening("Refused Form Child");
        // The patient and detail are flagged as sent although the server never got them, so only
        // the admission form is posted and refers to an unknown patient.
        PatientMaster.updateIsSync(key, 1, 0);
        PatientDetail.updateIsSync(key + "-1", 1, 0);
        DemoSyncJob.runJobImmediately("sync");

        // A one-element array lets the lambda count its polls. The wait ends at a second answer,
        // or after 51 polls (about 1 s) with only one answer seen.
        int[] rounds = {0};
        assertTrue(runJobs(() -> answers() >= 2 || (answers() == 1 && ++rounds[0] > 50)));
        assertEquals(1, answers());
        assertEquals(1, AdmissionFormModel.getCountSyncedOrUnsyncedData(0));
    }

    /**
     * A user whose facility holds no patients on the server: the first resync page is empty, and
     * that ends the resync. (A server of its own: the shared one holds patients for both users.)
     */
    @Test
    public void emptyResyncPageEndsTheResync() throws Exception {
        // A separate server that holds no patients, so facility 1's first page is empty.
        OtpServer empty = new OtpServer(0);
        empty.start();
        // The shared address is kept and put back in finally; otherwise later tests would send to
        // the stopped server.
        String shared = System.getProperty(ServerSettings.PROPERTY);
        System.setProperty(ServerSettings.PROPERTY, empty.address());
        try {
            DemoSyncJob.runJobImmediately("resync");

            // Waiting for any value and then asserting it means a wrong final state fails the
            // assert instead of timing out.
            assertTrue(runJobs(() -> !resyncFlag().isEmpty()));
            assertEquals("resync_completed", resyncFlag());
        } finally {
            System.setProperty(ServerSettings.PROPERTY, shared);
            empty.stop();
        }
    }

    @Test
    public void postDeviceInfoSendsTheDeviceAndMarksItSynced() throws Exception {
        DeviceInfo device = new DeviceInfo();
        // The IMEI is read the same way the app reads it, so the server's record can be found by
        // it.
        device.DeviceIMEI = Utility.getDeviceIMEI(context);
        device.DeviceHardwareModel = "robolectric";
        device.FacilityId = 1;
        device.IsSync = 0;
        device.save();
        DemoSyncJob.runJobImmediately("postDeviceInfo");

        // Null means no device row with IsSync 0 is left.
        assertTrue(runJobs(() -> DeviceInfo.getSyncedUnSyncedData(0) == null));
        assertEquals("robolectric", held(server.deviceInfos(), "DeviceIMEI", device.DeviceIMEI)
                .get("DeviceHardwareModel").getAsString());
    }

    @Test
    public void serverErrorLeavesTheRowsUnsynced() throws Exception {
        screening("Error Child");
        // From here on the server answers 500, which the job logs as "onFailed: errorCode: 500".
        server.failRequests(500);
        DemoSyncJob.runJobImmediately("sync");

        assertTrue(runJobs(() -> ShadowLog.getLogsForTag(DemoSyncJob.TAG).stream()
                .anyMatch(l -> l.msg.equals("onFailed: errorCode: 500"))));
        assertEquals(0, PatientMaster.getAllData().get(0).IsSync);
    }

    @Test
    public void refusedLoginSendsNothing() throws Exception {
        // Re-signing with a wrong password makes the token request fail; the job shows a toast and
        // posts none of the rows.
        signIn("lhv.demo", "not-the-password", 1);
        String key = screening("Refused Child");
        DemoSyncJob.runJobImmediately("sync");

        assertTrue(runJobs(() -> "Token not received from Server!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, PatientMaster.getPatientRecord(key).IsSync);
        assertEquals(null, held(server.patients(), "UniqueKey", key));
    }
}

package pk.fenvinia.irmnch.irmnch_otpapp.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import otpserver.OtpServer;
import pk.fenvinia.irmnch.irmnch_otpapp.OtpTestServer;
import pk.fenvinia.irmnch.irmnch_otpapp.R;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.DatabaseContentProvider;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;

/**
 * The sync adapter as the system runs it: initializeSyncAdapter adds the account and asks for a
 * sync; the test then does the system's part (binds SyncService, starts the sync as the system
 * user), and the adapter uploads the unsynced and updated rows to the stand-in's api/PatientApi.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectSyncAdapterTest {

    /** The signed-in user as LoginActivity leaves it: the LHV row and the username/password preferences. */
    private static Context signIn(String username, String password) {
        Robolectric.setupContentProvider(DatabaseContentProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        LHV lhv = new LHV();
        lhv.Username = username;
        lhv.Session = "in";
        lhv.save();
        SharedPreferenceHelper.setSharedPreferenceString(context, "username", username);
        SharedPreferenceHelper.setSharedPreferenceString(context, "password", password);
        return context;
    }

    /**
     * Does the system's part of a requested sync: binds SyncService and starts the sync as the
     * system user; then runs the main looper until the condition holds (at most 10 s).
     */
    private static void sync(Context context, Account account, BooleanSupplier done) throws Exception {
        Intent bind = new Intent("android.content.SyncAdapter");
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                Robolectric.buildService(SyncService.class, bind).create().get().onBind(bind));
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(null, context.getString(R.string.content_authority), account, new Bundle());
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** How many answers to an update of patients the adapter has had. */
    private static long updates() {
        return ShadowLog.getLogsForTag("ProjectSyncAdapter").stream().filter(l -> l.msg.equals("onComplete: updatePM")).count();
    }

    @Test
    public void startedAdapterUploadsUnsyncedPatients() throws Exception {
        OtpServer server = OtpTestServer.get();
        Context context = signIn("lhv.second", "demo-pass-2");
        PatientMaster pm = new PatientMaster();
        pm.Name = "Adapter Child";
        pm.UniqueKey = "OTP-2-2-adapter-1";
        pm.IsSync = 0;
        pm.save();

        ProjectSyncAdapter.initializeSyncAdapter(context);
        String authority = context.getString(R.string.content_authority);
        Account account = AccountManager.get(context).getAccountsByType(context.getString(R.string.sync_account_type))[0];
        assertEquals(1, ShadowContentResolver.getStatus(account, authority).syncRequests);
        assertEquals(1, ContentResolver.getPeriodicSyncs(account, authority).size());
        assertEquals(60 * 60, ContentResolver.getPeriodicSyncs(account, authority).get(0).period);

        sync(context, account, () -> PatientMaster.getPatientRecord(pm.UniqueKey).IsSync == 1);
        assertEquals(1, PatientMaster.getPatientRecord(pm.UniqueKey).IsSync);
        assertTrue(server.patients().stream().anyMatch(p -> pm.UniqueKey.equals(p.get("UniqueKey").getAsString())
                && "Adapter Child".equals(p.get("Name").getAsString())));
    }

    @Test
    public void updatedAdmissionFormReplacesTheFormNotThePatientDetail() throws Exception {
        OtpServer server = OtpTestServer.get();
        Context context = signIn("lhv.demo", "demo-pass-1");
        Account account = new Account("adapter", context.getString(R.string.sync_account_type));
        String key = "OTP-1-1-adapter-2";
        PatientMaster pm = new PatientMaster();
        pm.UniqueKey = key;
        pm.save();
        PatientDetail pd = new PatientDetail();
        pd.UniqueKey = key;
        pd.UniqueKeyRecord = key + "-1";
        pd.Muac = 10.5;
        pd.save();
        AdmissionFormModel afm = new AdmissionFormModel();
        afm.UniqueKey = key;
        afm.UniqueKeyRecord = key + "-1";
        afm.Temperature = 37.5;
        afm.save();
        sync(context, account, () -> AdmissionFormModel.getAdmissionRecord(key).IsSync == 1);

        afm = AdmissionFormModel.getAdmissionRecord(key);
        afm.Temperature = 38.5;
        afm.IsUpdate = 1;
        afm.save();
        sync(context, account, () -> AdmissionFormModel.getAdmissionRecord(key).IsUpdate == 0);

        assertEquals(0, AdmissionFormModel.getAdmissionRecord(key).IsUpdate);
        assertTrue(server.admissionForms().stream().anyMatch(f -> (key + "-1").equals(f.get("UniqueKeyRecord").getAsString())
                && f.get("Temperature").getAsDouble() == 38.5));
        assertTrue(server.patientDetails().stream().anyMatch(d -> (key + "-1").equals(d.get("UniqueKeyRecord").getAsString())
                && d.get("Muac").getAsDouble() == 10.5));
    }

    /**
     * A patient edited on the device that the server does not hold is answered "Not Found." and
     * stays flagged; the adapter does not post the same update again in that sync.
     */
    @Test
    public void updateTheServerRefusesIsPostedOnce() throws Exception {
        OtpTestServer.get();
        Context context = signIn("lhv.demo", "demo-pass-1");
        Account account = new Account("adapter", context.getString(R.string.sync_account_type));
        PatientMaster pm = new PatientMaster();
        pm.Name = "Edited Child";
        pm.UniqueKey = "OTP-1-1-adapter-3";
        pm.IsSync = 1;
        pm.IsUpdate = 1;
        pm.save();

        int[] rounds = {0};
        sync(context, account, () -> updates() >= 2 || (updates() == 1 && ++rounds[0] > 50));
        assertEquals(1, updates());
        assertEquals(1, PatientMaster.getPatientRecord(pm.UniqueKey).IsUpdate);
    }
}

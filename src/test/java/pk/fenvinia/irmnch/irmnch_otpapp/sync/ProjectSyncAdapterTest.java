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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import otpserver.OtpServer;
import pk.fenvinia.irmnch.irmnch_otpapp.OtpTestServer;
import pk.fenvinia.irmnch.irmnch_otpapp.R;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.DatabaseContentProvider;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;

/**
 * The sync adapter as the system runs it: initializeSyncAdapter adds the account and asks for a
 * sync; the test then does the system's part (binds SyncService, starts the sync as the system
 * user), and the adapter uploads the unsynced rows to the stand-in's api/PatientApi.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectSyncAdapterTest {

    @Test
    public void startedAdapterUploadsUnsyncedPatients() throws Exception {
        OtpServer server = OtpTestServer.get();
        Robolectric.setupContentProvider(DatabaseContentProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        LHV lhv = new LHV();
        lhv.Username = "lhv.second";
        lhv.Session = "in";
        lhv.save();
        SharedPreferenceHelper.setSharedPreferenceString(context, "username", "lhv.second");
        SharedPreferenceHelper.setSharedPreferenceString(context, "password", "demo-pass-2");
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

        Intent bind = new Intent("android.content.SyncAdapter");
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                Robolectric.buildService(SyncService.class, bind).create().get().onBind(bind));
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(null, authority, account, new Bundle());

        for (int i = 0; i < 500 && PatientMaster.getPatientRecord(pm.UniqueKey).IsSync == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, PatientMaster.getPatientRecord(pm.UniqueKey).IsSync);
        assertTrue(server.patients().stream().anyMatch(p -> pm.UniqueKey.equals(p.get("UniqueKey").getAsString())
                && "Adapter Child".equals(p.get("Name").getAsString())));
    }
}

package pk.fenvinia.irmnch.irmnch_otpapp.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound service through which the system runs ProjectSyncAdapter (declared in the manifest with
 * res/xml/syncadapter.xml).
 */
public class SyncService extends Service {
    private static final Object sSyncAdapterLock = new Object();
    private static ProjectSyncAdapter sProjectSyncAdapter = null;

    /**
     * Creates the one sync adapter of the process.
     */
    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            if (sProjectSyncAdapter == null) {
                sProjectSyncAdapter = new ProjectSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    /**
     * Gives the system the adapter's binder, on which it calls onPerformSync.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return sProjectSyncAdapter.getSyncAdapterBinder();
    }
}

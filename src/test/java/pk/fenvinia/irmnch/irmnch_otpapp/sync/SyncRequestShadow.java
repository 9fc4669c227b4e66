package pk.fenvinia.irmnch.irmnch_otpapp.sync;

import android.content.ContentResolver;
import android.content.SyncRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Robolectric's ShadowContentResolver with requestSync(SyncRequest), which it lacks (the
 * framework's method needs a content service Robolectric has not), as
 * ProjectSyncAdapter.configurePeriodicSync calls it. Registered for every test in
 * robolectric.properties; the request is recorded as addPeriodicSync or requestSync record it.
 */
@Implements(ContentResolver.class)
public class SyncRequestShadow extends ShadowContentResolver {

    @Implementation
    protected static void requestSync(SyncRequest request) {
        if (request.isPeriodic()) {
            ContentResolver.addPeriodicSync(request.getAccount(), request.getProvider(), request.getBundle(),
                    request.getSyncRunTime());
        } else {
            ContentResolver.requestSync(request.getAccount(), request.getProvider(), request.getBundle());
        }
    }
}

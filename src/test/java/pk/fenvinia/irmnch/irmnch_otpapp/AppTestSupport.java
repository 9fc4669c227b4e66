package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import cn.pedant.SweetAlert.SweetAlertDialog;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.DatabaseContentProvider;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;

/**
 * The app's start as the manifest makes it, for tests that begin on SelectionActivity: the
 * providers the manifest declares (Robolectric creates none), a signed-in LHV row, the shared
 * server stand-in, and AsyncTasks run on the calling thread so their work is done when a call
 * returns (their onPostExecute still waits for the main looper).
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Opens the database and the Firebase context as the manifest providers do. */
    public static void startProviders() throws Exception {
        OtpTestServer.get();
        Robolectric.setupContentProvider(DatabaseContentProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // ButterKnife blocks clicks until a main-looper runnable re-enables them; a test that
        // ended before that runnable ran leaves them blocked for the next test of the run.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Stores the LHV row a login leaves: user lhv.demo of facility 1, session "in". */
    public static LHV signedInLhv() {
        LHV lhv = new LHV();
        lhv.LHVId = 1;
        lhv.Username = "lhv.demo";
        lhv.FacilityId = 1;
        lhv.Session = "in";
        lhv.save();
        return lhv;
    }

    /** Starts SelectionActivity (its start work included) for the rows stored so far. */
    public static SelectionActivity startSelection() {
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        idle();
        return selection;
    }

    /** Builds the activity that {@code from} started last, checking it is of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks a view bound by ButterKnife and lets the click's follow-up run. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Presses the confirm button of the latest SweetAlertDialog. */
    public static void confirmLatestDialog() {
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_button).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

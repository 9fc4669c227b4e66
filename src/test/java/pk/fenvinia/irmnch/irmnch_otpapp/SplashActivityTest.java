/*
 * Starts the real SplashActivity under Robolectric with providers running and, unless a test
 * denies one, every permission it asks for granted. After its timed delay the splash must finish
 * and hand off to the next activity, which AppTestSupport.next checks by class. The signed-in
 * tests then inspect SelectionActivity's drawer header, toolbar and a tile.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evernote.android.job.JobManager;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The app's start: SplashActivity, with its permissions granted or one refused, routes to the
 * login screen or, for a signed-in LHV, to SelectionActivity, which opens with its drawer, menus,
 * tiles and the manifest's version, and shows the about dialog from its toolbar title.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void startApp() throws Exception {
        AppTestSupport.startProviders();
        // A throwaway SplashActivity instance is built only to read neededPermissions. Granting
        // them up front lets the splash skip its permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new SplashActivity().neededPermissions);
    }

    /** Launches the splash screen and waits out its delay. */
    private SplashActivity splashAfterDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time covers the splash delay, and the activity must be finishing
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void withoutSignedInUserSplashGoesToLogin() {
        AppTestSupport.next(splashAfterDelay(), LoginActivity.class);
        // OTPApplication created the job manager, which throws here otherwise
        assertNotNull(JobManager.instance());
    }

    @Test
    public void refusedPermissionStillGoesToLogin() {
        // Camera is refused, so setup raises a permission request, which the test answers with a
        // denial.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Even after the denial, the delay ends in the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppTestSupport.next(splash, LoginActivity.class);
    }

    @Test
    public void signedInLhvGoesToSelectionWithDrawerMenusAndTiles() {
        AppTestSupport.signedInLhv();
        SelectionActivity selection = AppTestSupport.next(splashAfterDelay(), SelectionActivity.class);

        NavigationView drawer = selection.findViewById(R.id.navigation_view);
        // The drawer menu is expected to hold 13 items.
        assertEquals(13, drawer.getMenu().size());
        TextView name = drawer.getHeaderView(0).findViewById(R.id.tv_name);
        // The header shows the signed-in user name and id on two lines.
        assertEquals("lhv.demo\n1", name.getText().toString());
        TextView version = drawer.getHeaderView(0).findViewById(R.id.tv_username);
        // The version comes from the manifest and must appear both in the header and as the
        // toolbar title.
        assertEquals("App Version: 2.0.8", version.getText().toString());
        assertEquals("App Version: 2.0.8", selection.tvToolbar.getText().toString());
        Toolbar toolbar = selection.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.exit));

        // a tile opens its screen
        selection.findViewById(R.id.cv_new_screening).performClick();
        AppTestSupport.next(selection, ScreeningFormActivity.class);
    }

    @Test
    public void toolbarTitleShowsTheAboutDialog() {
        AppTestSupport.signedInLhv();
        SelectionActivity selection = AppTestSupport.next(splashAfterDelay(), SelectionActivity.class);

        // Clicking the toolbar title opens an about dialog titled with app_name.
        AppTestSupport.click(selection.tvToolbar);

        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals(selection.getString(R.string.app_name), shadowOf(about).getTitle().toString());
    }
}

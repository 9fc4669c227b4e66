package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.DatabaseContentProvider;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;

/**
 * The app's start: SplashActivity, with its permissions granted, routes to the login screen or,
 * for a signed-in LHV, to SelectionActivity, which opens with its drawer, menus and tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void startApp() throws Exception {
        OtpTestServer.get();
        // Android creates the manifest's providers when the process starts; Robolectric only
        // when they are first resolved, so the database and Firebase providers are created here.
        Robolectric.setupContentProvider(DatabaseContentProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(new SplashActivity().neededPermissions);
    }

    /** Launches the splash screen, waits out its delay and returns the screen it started. */
    private Intent nextScreenFromSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowActivity shadow = shadowOf(splash.get());
        Intent next = shadow.getNextStartedActivity();
        assertNotNull("splash started no screen", next);
        assertTrue(splash.get().isFinishing());
        return next;
    }

    @Test
    public void withoutSignedInUserSplashGoesToLogin() {
        Intent next = nextScreenFromSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInLhvGoesToSelectionWithDrawerMenusAndTiles() {
        LHV lhv = new LHV();
        lhv.Username = "lhv1";
        lhv.FacilityId = 7;
        lhv.Session = "in";
        lhv.save();

        Intent next = nextScreenFromSplash();
        assertEquals(SelectionActivity.class.getName(), next.getComponent().getClassName());

        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class, next).setup().get();
        NavigationView drawer = selection.findViewById(R.id.navigation_view);
        assertEquals(13, drawer.getMenu().size());
        TextView name = drawer.getHeaderView(0).findViewById(R.id.tv_name);
        assertEquals("lhv1\n7", name.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        Menu options = ((Toolbar) selection.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(options.findItem(R.id.exit));

        // a tile opens its screen
        selection.findViewById(R.id.cv_new_screening).performClick();
        assertEquals(ScreeningFormActivity.class.getName(),
                shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
    }
}

package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;

/**
 * Login against the shared server stand-in (otpserver.OtpServer, users from its users.json).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startProviders();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String username, String password) {
        activity.etUsername.setText(username);
        activity.etPassword.setText(password);
        activity.btnLogin.performClick();
        AppTestSupport.idle();
    }

    /**
     * Runs the main looper until the pending login has been answered (the button is enabled again
     * or the screen has finished), at most ten seconds.
     */
    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 500 && !activity.btnLogin.isEnabled() && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            AppTestSupport.idle();
        }
    }

    private String pref(String key) {
        return SharedPreferenceHelper.getSharedPreferenceString(activity, key, "");
    }

    @Test
    public void goodLoginStoresTheSignedInUserAndOpensSelection() throws Exception {
        login("lhv.demo", "demo-pass-1");
        awaitAnswer();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectionActivity.class.getName(), next.getComponent().getClassName());
        LHV lhv = LHV.getLoginedLHV();
        assertEquals("lhv.demo", lhv.getUsername());
        assertEquals(1, lhv.getFacilityId());
        assertEquals(1, lhv.getLHVId());
        assertEquals("lhv.demo", pref("username"));
        assertEquals("demo-pass-1", pref("password"));
        assertFalse(pref("token").isEmpty());
        assertEquals(lhv.getAccess_token(), pref("token"));
    }

    @Test
    public void wrongPasswordIsShownAndNothingIsStored() throws Exception {
        login("lhv.demo", "not-the-password");
        awaitAnswer();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login failed!"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, LHV.getAllData().size());
        assertEquals("", pref("token"));
    }

    @Test
    public void emptyPasswordIsMarkedAndNothingIsSent() {
        login("lhv.demo", "");

        assertNotNull(activity.etPassword.getError());
        assertTrue(activity.btnLogin.isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, LHV.getAllData().size());
        assertEquals("", pref("username"));
    }
}

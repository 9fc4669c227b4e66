/*
 * Exercises LoginActivity against the server that OtpTestServer provides: a good login, a wrong
 * password, an empty password, and the dashboard that follows. setUp builds a fresh screen before
 * each test. Each test types into its fields, presses the button, and then runs the main looper
 * until the network answer arrives. Results are read from the LHV table, the shared preferences
 * and the activity shadow's next started intent. The last two tests call the LHV look-ups and
 * session updates of AppVersion, Stock and Facilities, and check them against LHV.getLoginedLHV.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AppVersion;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Facilities;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Stock;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;

/**
 * Login against the shared server stand-in (otpserver.OtpServer, users from its users.json), and
 * the dashboard it opens: its first resync, and a second user in place of the first.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The login screen under test, created and resumed anew before each test.
     */
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startProviders();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String username, String password) {
        activity.etUsername.setText(username);
        activity.etPassword.setText(password);
        // The click handler checks the fields and, when they pass, sends the request. After one
        // idle the answer may still be pending, so callers that expect a reply wait for it.
        activity.btnLogin.performClick();
        AppTestSupport.idle();
    }

    /**
     * Runs the main looper until the pending login has been answered (the button is enabled again
     * or the screen has finished), at most ten seconds.
     */
    private void awaitAnswer() throws InterruptedException {
        // Either sign ends the wait: a failed login enables the button again, and a good one
        // finishes the screen. 500 rounds of 20 ms give the ten seconds. The loop asserts nothing,
        // so each caller checks the outcome itself.
        for (int i = 0; i < 500 && !activity.btnLogin.isEnabled() && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            AppTestSupport.idle();
        }
    }

    private String pref(String key) {
        // A missing key reads as an empty string, and the tests take that to mean nothing was
        // stored.
        return SharedPreferenceHelper.getSharedPreferenceString(activity, key, "");
    }

    /** The resync the dashboard's start runs after a login has brought every page down. */
    private void awaitResync() throws InterruptedException {
        // The resync counts as done once the dashboard writes resync_completed under this
        // preference key.
        JobTestSupport.await(() -> "resync_completed".equals(pref("resync_complete_uncompleted_flag")));
    }

    /** Puts a patient on the server stand-in, as another device's sync would; returns its key. */
    private static String heldOnServer(String name) throws Exception {
        // Logs in over HTTP with the password grant to get a bearer token, then posts one patient
        // with that token.
        String server = OtpTestServer.get().address();
        OkHttpClient http = new OkHttpClient();
        FormBody login = new FormBody.Builder().add("Username", "lhv.demo").add("Password", "demo-pass-1")
                .add("grant_type", "password").build();
        String token = JsonParser.parseString(http.newCall(new Request.Builder().url(server + "/Token")
                .post(login).build()).execute().body().string()).getAsJsonObject().get("access_token").getAsString();
        // nanoTime makes the key differ on every call, so patients from other runs on the same
        // server are never matched by mistake.
        String key = "OTP-1-1-01012024-" + System.nanoTime();
        String patients = "{\"Patients\":[{\"UniqueKey\":\"" + key + "\",\"Name\":\"" + name
                + "\",\"FacilityId\":1,\"AgeInMonths\":12,\"NoOfStepsDone\":1,\"NoOfVisitsCompleted\":0}]}";
        http.newCall(new Request.Builder().url(server + "/api/OtpPatientApi/SaveOrUpdatePatient")
                .header("Authorization", "bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), patients)).build()).execute().close();
        return key;
    }

    @Test
    public void goodLoginStoresTheSignedInUserAndOpensSelection() throws Exception {
        login("lhv.demo", "demo-pass-1");
        awaitAnswer();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectionActivity.class.getName(), next.getComponent().getClassName());
        LHV lhv = LHV.getLoginedLHV();
        assertEquals("lhv.demo", lhv.getUsername());
        // Facility and LHV ids of 1 come from the server's record for lhv.demo.
        assertEquals(1, lhv.getFacilityId());
        assertEquals(1, lhv.getLHVId());
        assertEquals("lhv.demo", pref("username"));
        assertEquals("demo-pass-1", pref("password"));
        // The token must be non-empty and equal to the one saved on the LHV row, so the
        // preferences and the table hold the same token.
        assertFalse(pref("token").isEmpty());
        assertEquals(lhv.getAccess_token(), pref("token"));
    }

    @Test
    public void wrongPasswordIsShownAndNothingIsStored() throws Exception {
        login("lhv.demo", "not-the-password");
        awaitAnswer();

        // A rejected login shows a toast, starts nothing, and leaves both the LHV table and the
        // token preference empty.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login failed!"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, LHV.getAllData().size());
        assertEquals("", pref("token"));
    }

    @Test
    public void emptyPasswordIsMarkedAndNothingIsSent() {
        // No awaitAnswer here: an empty password is caught before any request is sent, so the
        // button stays enabled.
        login("lhv.demo", "");

        assertNotNull(activity.etPassword.getError());
        assertTrue(activity.btnLogin.isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, LHV.getAllData().size());
        assertEquals("", pref("username"));
    }

    @Test
    public void dashboardAfterLoginResyncsThePatientsTheServerHolds() throws Exception {
        // The patient is placed on the server before login, so the first resync after login must
        // bring it down.
        String key = heldOnServer("Server Child");
        login("lhv.demo", "demo-pass-1");
        awaitAnswer();

        AppTestSupport.next(activity, SelectionActivity.class);
        awaitResync();

        // The patient now exists locally under the same key, with the name the server holds.
        assertEquals("Server Child", PatientMaster.getPatientRecord(key).Name);
    }

    /** lhv.second's facility holds no patients: the first resync ends on its empty page and its message goes. */
    @Test
    public void secondUserLogsInAndOutInPlaceOfTheFirst() throws Exception {
        // lhv.demo is stored and then signed out, so the table holds a signed-out user when
        // lhv.second logs in.
        AppTestSupport.signedInLhv();
        LHV.updateLHVSession("lhv.demo", "out");
        login("lhv.second", "demo-pass-2");
        awaitAnswer();

        SelectionActivity selection = AppTestSupport.next(activity, SelectionActivity.class);
        awaitResync();
        // After the resync the message stays for progressHideDelay milliseconds, and idling that
        // long lets it go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(selection.progressHideDelay));
        assertEquals(View.GONE, selection.tvResyncMessage.getVisibility());
        TextView name = selection.navigationView.getHeaderView(0).findViewById(R.id.tv_name);
        // The drawer header shows lhv.second's details on two lines, so the dashboard must read
        // the new user, not lhv.demo.
        assertEquals("lhv.second\n2", name.getText().toString());
        shadowOf(selection).clickMenuItem(R.id.exit);
        AppTestSupport.confirmLatestDialog();

        // After exit no LHV is signed in, and the table holds a single row, so the second user's
        // row took the place of the first.
        assertNull(LHV.getLoginedLHV());
        assertEquals(1, LHV.getAllData().size());
    }

    /** Facilities' session update signs the stored LHV out, as the LHV table's own does. */
    @Test
    public void facilitiesSessionUpdateSignsTheLhvOut() {
        AppTestSupport.signedInLhv();
        Facilities.updateLHVSession("lhv.demo", "out");

        assertNull(LHV.getLoginedLHV());
    }

    /**
     * The LHV look-ups and session updates of AppVersion, Stock and Facilities read and write the
     * LHV table.
     */
    @Test
    public void lhvLookUpsOfOtherTablesUseTheLhvTable() {
        AppTestSupport.signedInLhv();
        // Each of the nine look-ups, three from each class, must return the lhv.demo row.
        for (LHV lhv : new LHV[]{AppVersion.getLoginedLHV(), Stock.getLoginedLHV(),
                Facilities.getLoginedLHV(), AppVersion.getLoginedLHV("lhv.demo"),
                Stock.getLoginedLHV("lhv.demo"), Facilities.getLoginedLHV("lhv.demo"),
                AppVersion.getLHVRecord("lhv.demo"), Stock.getLHVRecord("lhv.demo"),
                Facilities.getLHVRecord("lhv.demo")}) {
            assertEquals("lhv.demo", lhv.Username);
        }
        assertTrue(AppVersion.isRecordExists("lhv.demo") && Stock.isRecordExists("lhv.demo")
                && Facilities.isRecordExists("lhv.demo"));

        // Updates by id 1 and by username alternate between out and in, and each one is checked
        // through LHV.getLoginedLHV.
        AppVersion.updateLHVSession(1, "out");
        assertNull(LHV.getLoginedLHV());
        Stock.updateLHVSession(1, "in");
        assertNotNull(LHV.getLoginedLHV());
        AppVersion.updateLHVSession("lhv.demo", "out");
        assertNull(LHV.getLoginedLHV());
        Stock.updateLHVSession("lhv.demo", "in");
        assertNotNull(LHV.getLoginedLHV());
    }
}

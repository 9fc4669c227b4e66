package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pk.fenvinia.irmnch.irmnch_otpapp.AppTestSupport.*;
import static pk.fenvinia.irmnch.irmnch_otpapp.JobTestSupport.*;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import otpserver.OtpServer;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Visits;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class DueListsJobTest {

    private static List<String> names(RecyclerViewActivity list) {
        return rows(list.recyclerView);
    }

    /** Screens a child from the dashboard, admits it, and waits for the parent's SMS to be recorded. */
    private static PatientMaster screenAndAdmit(SelectionActivity home, String name, String muac) throws Exception {
        ScreeningFormActivity screening = fillScreening(home, name, muac);
        submitScreening(screening);
        confirm();
        AdmissionActivity admission = next(screening, AdmissionActivity.class);
        fillAdmission(admission);
        choose(admission.etMeasles, 2);
        click(admission.btnNext);
        confirm();
        String key = SharedPreferenceHelper.getSharedPreferenceString(admission, "current_patient", "");
        await(() -> Visits.getAllVisits(key).get(1).getIsSMSDeliver() == 1);
        return PatientMaster.getPatientRecord(key);
    }

    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * A SAM and a MAM child admitted today: the admission SMS told each parent the first visit, so
     * no reminder is due. Eleven days on, the SAM child's first weekly visit is past and its second
     * due in three days, while the MAM child's first fortnightly one is still ahead: only the SAM
     * child is on the due-date and SMS lists, and the SMS list's menu sends its reminder (not while
     * offline) and records it as sent once the gateway accepts it (not while the child has no
     * phone).
     */
    @Test
    public void dueChildrenAreListedAndRemindersSent() throws Exception {
        signIn();
        SelectionActivity home = startSelection();
        PatientMaster ali = screenAndAdmit(home, "Ali", "11");
        screenAndAdmit(home, "Bilal", "12");
        click(home.btnSendSmsList);
        assertEquals(0, names(next(home, RecyclerViewActivity.class)).size());

        DateTimeUtils.setCurrentMillisFixed(new DateTime().plusDays(11).getMillis());
        click(home.btnDueDateList);
        assertEquals(Arrays.asList("Ali " + ali.UniqueKey), names(next(home, RecyclerViewActivity.class)));
        click(home.btnSendSmsList);
        RecyclerViewActivity sms = next(home, RecyclerViewActivity.class);
        assertEquals(Arrays.asList("Ali " + ali.UniqueKey), names(sms));

        OtpServer server = OtpTestServer.get();
        int sent = server.sentSms().size();
        ConnectivityManager cm = (ConnectivityManager) sms.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(sms).clickMenuItem(R.id.send);
        assertEquals("Oops...", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertEquals(sent, server.sentSms().size());

        String phone = ali.Phone;
        ali.Phone = "";
        ali.save();
        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(sms).clickMenuItem(R.id.send);
        confirm();
        await(() -> ShadowLog.getLogsForTag("RecyclerViewActivity").stream().anyMatch(log -> log.msg.startsWith("onResponse")));
        assertEquals(0, Visits.getDueDateVisits(ali.UniqueKey).get(1).getIsSMSDeliver());

        ali.Phone = phone;
        ali.save();
        click(home.btnSendSmsList);
        sms = next(home, RecyclerViewActivity.class);
        shadowOf(sms).clickMenuItem(R.id.send);
        confirm();
        await(() -> Visits.getDueDateVisits(ali.UniqueKey).get(1).getIsSMSDeliver() == 1);
        List<Map<String, String>> got = server.sentSms().subList(sent, server.sentSms().size());
        assertEquals(1, got.size());
        assertEquals(ali.Phone, got.get(0).get("To"));
        assertEquals("Your child has been admitted with this id: " + ali.UniqueKey
                + " \n Your next date of visit is  on date " + DateUtility.getFormattedDate(new DateTime().plusDays(3)),
                got.get(0).get("Message"));

        click(home.btnSendSmsList);
        assertEquals(0, names(next(home, RecyclerViewActivity.class)).size());
    }

    /**
     * A MAM child after three follow-ups through the form (days 15, 30 and 45) has one scheduled
     * visit left, due on day 60, and a child as the first resync brings it has none: both lists open.
     * On day 58 the remaining visit's reminder is due; on day 60 the visit is, and the child without
     * visits is on neither list.
     */
    @Test
    public void listsOpenWithOneOrNoPendingVisitLeft() throws Exception {
        signIn();
        SelectionActivity home = startSelection();
        PatientMaster bilal = screenAndAdmit(home, "Bilal", "12");
        patient(50, "Dawood", "MAM", DateUtility.getCurrentFormattedDate(), p -> { });
        DateTime admitted = new DateTime();
        for (int day = 15; day <= 45; day += 15) {
            DateTimeUtils.setCurrentMillisFixed(admitted.plusDays(day).getMillis());
            FollowUpOptions options = Robolectric.buildActivity(FollowUpOptions.class).setup().get();
            click(options.btnCheckUp);
            FollowUpForm form = next(options, FollowUpForm.class);
            form.etWeight.setText("13");
            form.etHeight.setText("90");
            form.etMuac.setText("12.2");
            click(form.btnSubmit);
        }
        assertEquals(1, Visits.getDueDateVisits(bilal.UniqueKey).size());

        DateTimeUtils.setCurrentMillisFixed(admitted.plusDays(58).getMillis());
        click(home.btnSendSmsList);
        assertEquals(Arrays.asList("Bilal " + bilal.UniqueKey), names(next(home, RecyclerViewActivity.class)));
        click(home.btnDueDateList);
        assertEquals(0, names(next(home, RecyclerViewActivity.class)).size());

        DateTimeUtils.setCurrentMillisFixed(admitted.plusDays(60).getMillis());
        click(home.btnDueDateList);
        assertEquals(Arrays.asList("Bilal " + bilal.UniqueKey), names(next(home, RecyclerViewActivity.class)));
        click(home.btnSendSmsList);
        assertEquals(0, names(next(home, RecyclerViewActivity.class)).size());
    }
}

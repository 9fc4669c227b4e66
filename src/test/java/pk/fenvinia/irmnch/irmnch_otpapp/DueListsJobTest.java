package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pk.fenvinia.irmnch.irmnch_otpapp.AppTestSupport.*;
import static pk.fenvinia.irmnch.irmnch_otpapp.JobTestSupport.*;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import otpserver.OtpServer;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Visits;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;

@RunWith(RobolectricTestRunner.class)
public class DueListsJobTest {

    private static List<String> names(RecyclerViewActivity list) {
        return rows(list.recyclerView);
    }

    /**
     * Four admitted children with their two scheduled visits: the due-date list shows those whose
     * first visit is due or past and second not over; the SMS list those with an unsent reminder
     * in the next days, and its menu sends them (not while offline) and records them as sent.
     */
    @Test
    public void dueChildrenAreListedAndRemindersSent() throws Exception {
        signIn();
        String today = DateUtility.getCurrentFormattedDate();
        PatientMaster ali = patient(1, "Ali", "SAM", today, p -> { });
        visit(ali, 1, 0, 0);
        visit(ali, 2, 7, 0);
        PatientMaster bilal = patient(2, "Bilal", "MAM", today, p -> { });
        visit(bilal, 1, -5, 1);
        Visits bilalSecond = visit(bilal, 2, 2, 0);
        PatientMaster saad = patient(3, "Saad", "SAM", today, p -> { });
        Visits saadFirst = visit(saad, 1, 3, 0);
        visit(saad, 2, 10, 0);
        PatientMaster hina = patient(4, "Hina", "MAM", today, p -> { });
        visit(hina, 1, 2, 1);
        visit(hina, 2, 17, 0);
        SelectionActivity home = startSelection();

        click(home.btnDueDateList);
        RecyclerViewActivity due = next(home, RecyclerViewActivity.class);
        assertEquals(Arrays.asList("Ali " + ali.UniqueKey, "Bilal " + bilal.UniqueKey), names(due));

        click(home.btnSendSmsList);
        RecyclerViewActivity sms = next(home, RecyclerViewActivity.class);
        assertEquals(Arrays.asList("Bilal " + bilal.UniqueKey, "Saad " + saad.UniqueKey), names(sms));

        OtpServer server = OtpTestServer.get();
        int sent = server.sentSms().size();
        ConnectivityManager cm = (ConnectivityManager) sms.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(sms).clickMenuItem(R.id.send);
        assertEquals("Oops...", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertEquals(sent, server.sentSms().size());

        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(sms).clickMenuItem(R.id.send);
        confirm();
        await(() -> Visits.getAllVisits(saad.UniqueKey).get(0).getIsSMSDeliver() == 1
                && Visits.getAllVisits(bilal.UniqueKey).get(1).getIsSMSDeliver() == 1);
        List<Map<String, String>> got = server.sentSms().subList(sent, server.sentSms().size());
        assertEquals(2, got.size());
        for (Map<String, String> m : got) {
            boolean toBilal = m.get("To").equals(bilal.Phone);
            assertTrue(toBilal || m.get("To").equals(saad.Phone));
            Visits v = toBilal ? bilalSecond : saadFirst;
            assertEquals("Your child has been admitted with this id: " + v.UniqueKey
                    + " \n Your next date of visit is  on date " + v.DueDate, m.get("Message"));
        }

        click(home.btnSendSmsList);
        assertEquals(0, names(next(home, RecyclerViewActivity.class)).size());
    }
}

/*
 * Drives admission end to end under Robolectric. Patients are stored, the dashboard opens the
 * unfilled-forms list, and a row opens AdmissionActivity. The form is submitted three times: the
 * first two stop at validation with nothing saved, and the third saves. Then the stored rows, the
 * patient's step count and the SMS recorded by the test server are checked. Last, the list is
 * reopened.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pk.fenvinia.irmnch.irmnch_otpapp.AppTestSupport.*;
import static pk.fenvinia.irmnch.irmnch_otpapp.JobTestSupport.*;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import otpserver.OtpServer;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Visits;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;

@RunWith(RobolectricTestRunner.class)
public class AdmissionJobTest {

    /**
     * Two screened children wait in the unfilled-forms list; the SAM one's admission form refuses
     * more RUTF sachets than its rule allows and a picker still at "Please Select", then is saved
     * with a decimal pulse rounded, the dashboard opens once, and the parent's SMS reaches the
     * gateway.
     */
    @Test
    public void admissionIsSavedAndTheParentIsSentTheNextVisit() throws Exception {
        OtpServer server = OtpTestServer.get();
        signIn();
        String today = DateUtility.getCurrentFormattedDate();
        // Both patients start with NoOfStepsDone 1; saving the admission moves the SAM child's
        // count to 2, as checked below.
        PatientMaster ali = patient(1, "Ali", "SAM", today, p -> p.NoOfStepsDone = 1);
        visit(ali, 1, 7, 0);
        visit(ali, 2, 14, 0);
        patient(2, "Bilal", "MAM", today, p -> p.NoOfStepsDone = 1);
        SelectionActivity home = startSelection();

        click(home.cvUnfilledForms);
        RecyclerViewActivity2 list = next(home, RecyclerViewActivity2.class);
        // Tapping the first row asks for confirmation, and the list starts AdmissionActivity only
        // after confirm.
        tapRow(list.recyclerView, 0);
        confirm();
        AdmissionActivity form = next(list, AdmissionActivity.class);
        assertEquals("Ali", form.etChildName.getText().toString());
        assertEquals("RUTF", form.etTreatment.getText().toString());

        fillAdmission(form);
        // 40 sachets exceed what the form allows for this child, so the field shows an error and
        // no AdmissionFormModel row is written.
        form.etNoOfSachet.setText("40");
        click(form.btnNext);
        assertNotNull(form.etNoOfSachet.getError());
        assertEquals(0, AdmissionFormModel.getAllData().size());

        // 14 passes the sachet rule, so the next check is reached: the measles picker is still at
        // its placeholder, which is reported by toast.
        form.etNoOfSachet.setText("14");
        click(form.btnNext);
        assertEquals("Please Select Option from Measles", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AdmissionFormModel.getAllData().size());

        // Counting the messages already sent lets the admission's SMS be found by index
        // afterwards.
        int sent = server.sentSms().size();
        choose(form.etMeasles, 2);
        // A decimal pulse is accepted; 110.4 is stored as 110.
        form.etPulse.setText("110.4");
        click(form.btnNext);
        assertEquals("Save Data?", confirm().getTitleText());
        next(form, SelectionActivity.class);
        // Nothing further was started from the form, so the dashboard opened only once.
        assertNull(shadowOf(form).getNextStartedActivity());

        AdmissionFormModel saved = (AdmissionFormModel) AdmissionFormModel.getAllData().get(0);
        // The record key is the patient key with -1 appended.
        assertEquals(ali.UniqueKey + "-1", saved.UniqueKeyRecord);
        assertEquals(14, saved.NoOfSachet);
        assertEquals("RUTF", saved.Treatment.trim());
        assertEquals(98.6, saved.Temperature, 0.001);
        assertEquals(110, saved.Pulse);
        assertEquals("No", saved.Measles);
        assertEquals(2, PatientMaster.getPatientRecord(ali.UniqueKey).NoOfStepsDone);
        assertEquals(1, PatientDetail.getAllRecords(ali.UniqueKey).get(0).IsAdmissionCompleted);

        // The SMS goes out in the background; waiting until the second visit is flagged as
        // delivered ensures the server holds the message before it is read.
        await(() -> Visits.getAllVisits(ali.UniqueKey).get(1).getIsSMSDeliver() == 1);
        // Index sent picks the first SMS after the save. Its next-visit date is seven days from
        // today.
        Map<String, String> sms = server.sentSms().get(sent);
        assertEquals(ali.Phone, sms.get("To"));
        assertEquals("Your child has been admitted with this id: " + ali.UniqueKey + " \n Your next date of visit is  on date "
                + DateUtility.getFormattedDate(new DateTime().plusDays(7)), sms.get("Message"));

        // Reopening the list shows only the MAM child, since the admitted child's form is no
        // longer unfilled.
        click(home.cvUnfilledForms);
        assertEquals(Arrays.asList("Bilal OTP-1-1-01012024-2"), rows(next(home, RecyclerViewActivity2.class).recyclerView));
    }
}

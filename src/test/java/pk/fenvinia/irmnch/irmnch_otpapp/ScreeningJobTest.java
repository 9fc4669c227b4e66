package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pk.fenvinia.irmnch.irmnch_otpapp.AppTestSupport.*;
import static pk.fenvinia.irmnch.irmnch_otpapp.JobTestSupport.*;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Visits;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class ScreeningJobTest {

    /** Opens the form from the dashboard's new-screening tile and fills a 30-month-old boy. */
    private ScreeningFormActivity fill(SelectionActivity home, String name, String muac) {
        click(home.cvNewScreening);
        ScreeningFormActivity form = next(home, ScreeningFormActivity.class);
        form.etChild.setText(name);
        form.etFatherMotherName.setText("Karim");
        form.etCnic.setText("3520212345671");
        form.etPhone.setText("3001234567");
        click(form.etDateOfBirth);
        LocalDate dob = new LocalDate().minusMonths(30);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(dob.getYear(), dob.getMonthOfYear() - 1, dob.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        choose(form.etGender, 1);
        choose(form.etOedema, 1);
        form.etWeight.setText("12.5");
        form.etHeight.setText("90");
        form.etMuac.setText(muac);
        return form;
    }

    /** Taps Next, gives the location provider a fix, and lets the delayed validation run. */
    private void submit(ScreeningFormActivity form) {
        form.btnNext.performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(74.3);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void samAndMamAreAdmittedNormalIsScreenedEmptyNameIsRefused() throws Exception {
        signIn();
        SelectionActivity home = startSelection();

        ScreeningFormActivity form = fill(home, "", "11");
        submit(form);
        assertNotNull(form.etChild.getError());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(0, PatientMaster.getCountOfAllRecords());

        String[][] cases = {{"Ali", "11", "SAM"}, {"Bilal", "12", "MAM"}, {"Saad", "14", "Normal"}};
        for (String[] c : cases) {
            form = fill(home, c[0], c[1]);
            submit(form);
            assertEquals(c[2], confirm().getTitleText());
            PatientMaster saved = PatientMaster.getPatientRecord(
                    SharedPreferenceHelper.getSharedPreferenceString(form, "current_patient", ""));
            assertEquals(c[0], saved.getName());
            assertEquals("923001234567", saved.getPhone());
            assertEquals(1, PatientDetail.getAllRecords(saved.getUniqueKey()).size());
            assertEquals(1, Visits.getAllVisits(saved.getUniqueKey()).size());
            if (c[2].equals("Normal")) {
                assertEquals("Screened", saved.getStatusAdmitDischarge());
                assertEquals("Home", saved.getReferTo());
                next(form, SelectionActivity.class);
            } else {
                assertEquals(c[2], saved.getStatus());
                assertEquals("Admitted", saved.getStatusAdmitDischarge());
                AdmissionActivity admission = next(form, AdmissionActivity.class);
                assertEquals(c[0], admission.etChildName.getText().toString());
            }
        }
        assertEquals(3, PatientMaster.getCountOfAllRecords());
    }
}

/*
 * Runs new screenings from the dashboard through ScreeningFormActivity and checks what gets
 * stored: the child's PatientMaster row, one PatientDetail, the visit schedule, and the screen
 * that follows. Each saved child is looked up through the current_patient preference the form
 * sets.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pk.fenvinia.irmnch.irmnch_otpapp.AppTestSupport.*;
import static pk.fenvinia.irmnch.irmnch_otpapp.JobTestSupport.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Visits;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class ScreeningJobTest {

    @Test
    public void samAndMamAreAdmittedNormalIsScreenedEmptyNameIsRefused() throws Exception {
        signIn();
        SelectionActivity home = startSelection();

        // With an empty name, the form flags etChild, starts nothing and stores no row.
        ScreeningFormActivity form = fillScreening(home, "", "11");
        submitScreening(form);
        assertNotNull(form.etChild.getError());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(0, PatientMaster.getCountOfAllRecords());

        // Columns are the name, the second fillScreening argument, the expected classification and
        // the expected count of pending scheduled visits.
        String[][] cases = {{"Ali", "11", "SAM", "8"}, {"Bilal", "12", "MAM", "4"}, {"Saad", "14", "Normal", "0"}};
        for (String[] c : cases) {
            form = fillScreening(home, c[0], c[1]);
            submitScreening(form);
            // The confirmation dialog's title carries the classification.
            assertEquals(c[2], confirm().getTitleText());
            PatientMaster saved = PatientMaster.getPatientRecord(
                    SharedPreferenceHelper.getSharedPreferenceString(form, "current_patient", ""));
            assertEquals(c[0], saved.getName());
            assertEquals("923001234567", saved.getPhone());
            assertEquals(1, PatientDetail.getAllRecords(saved.getUniqueKey()).size());
            // the screening's own visit, then the scheduled visits still pending
            assertEquals(1, Visits.getAllVisitedVisits(saved.getUniqueKey()).size());
            assertEquals(Integer.parseInt(c[3]), Visits.getDueDateVisits(saved.getUniqueKey()).size());
            // Normal children are only screened and sent home, and the form returns to the
            // dashboard. SAM and MAM children are admitted, and the admission form opens with the
            // name already filled in.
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
        // Three successful screenings are stored, and none from the refused first attempt.
        assertEquals(3, PatientMaster.getCountOfAllRecords());
    }

    /**
     * A 30-month-old girl of 10.2 kg is at -1 SD weight-for-age on the girls' WHO table (the boys'
     * would give -2 SD); the screening stores the girls' band.
     */
    @Test
    public void girlsWeightForAgeIsReadFromTheGirlsTable() throws Exception {
        signIn();
        SelectionActivity home = startSelection();

        ScreeningFormActivity form = fillScreening(home, "Sana", "14");
        // Option 2 of the gender field is expected to store Female.
        choose(form.etGender, 2);
        // These weight and height values replace whatever fillScreening typed.
        form.etWeight.setText("10.2");
        form.etHeight.setText("82");
        submitScreening(form);
        assertEquals("Normal", confirm().getTitleText());
        PatientMaster saved = PatientMaster.getPatientRecord(
                SharedPreferenceHelper.getSharedPreferenceString(form, "current_patient", ""));
        assertEquals("Female", saved.getGender());
        assertEquals("-1 SD", PatientDetail.getAllRecords(saved.getUniqueKey()).get(0).getWFAZScore());
    }
}

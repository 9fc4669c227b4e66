/*
 * Tests FollowUpOptions for a SAM child, built directly with the patient key placed in the
 * current_patient preference. The first test stores scheduled visits, fills the follow-up form and
 * submits it three times. The first two submissions check the height rules, and the third saves a
 * visit. It then reads back the stored detail, the answers row, the visit schedule and the master
 * row. The second test follows the discharge button through its confirmation dialog to the
 * discharge and referral form.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static pk.fenvinia.irmnch.irmnch_otpapp.AppTestSupport.*;
import static pk.fenvinia.irmnch.irmnch_otpapp.JobTestSupport.*;

import android.widget.TextView;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Visits;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class FollowUpOptionsTest {

    /** Opens the follow-up menu of a SAM child admitted {@code daysAgo} days ago. */
    private static FollowUpOptions options(int daysAgo) throws Exception {
        signIn();
        // The admission date becomes both the master's CreatedOn and visit 1's date, so eight days
        // back makes the first check-up already due.
        PatientMaster ali = patient(1, "Ali", "SAM", DateUtility.getFormattedDate(new DateTime().minusDays(daysAgo)), p -> { });
        // FollowUpOptions takes its patient from this preference, so it is set before the activity
        // is built.
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "current_patient", ali.UniqueKey);
        // setup() creates, starts and resumes the activity, so its buttons can be clicked at once.
        return Robolectric.buildActivity(FollowUpOptions.class).setup().get();
    }

    /**
     * A SAM child seen eight days ago is due (SAM visits are seven days apart): check-up opens the
     * follow-up form, which refuses an empty height and a height below the last one and stores nothing,
     * then stores the visit, marks the first scheduled visit attended, counts the visit on the patient
     * row queued for re-send, and the next check-up is due seven days from today.
     */
    @Test
    public void dueCheckUpStoresTheVisitAndTheNextDueDateCountsFromIt() throws Exception {
        FollowUpOptions options = options(8);
        String key = options.currentUK;
        // Visit 1 was due yesterday and had its SMS sent; visit 2 is due in six days with none
        // sent. Both start with IsDefaulter 1, and only the first should end up attended.
        Visits first = visit(PatientMaster.getPatientRecord(key), 1, -1, 1);
        visit(PatientMaster.getPatientRecord(key), 2, 6, 0);

        click(options.btnCheckUp);
        FollowUpForm form = next(options, FollowUpForm.class);
        assertEquals("Current visit of \"Ali\" patient", form.tvVisitNumber.getText().toString());
        form.etWeight.setText("10.2");
        form.etMuac.setText("11.8");
        form.etDiarrhea.setText("None");
        form.etTemperature.setText("98.4");
        choose(form.etPallor, 2);
        choose(form.etTreatment, 1);
        form.etSashay.setText("14");
        // Height is still empty, so this submission must mark that field and store nothing. The
        // only detail row left is the admission's, and there is no answers row.
        click(form.btnSubmit);
        assertNotNull(form.etHeight.getError());
        assertEquals(1, PatientDetail.getAllRecords(key).size());
        assertEquals(0, AdmissionFormModel.getAllData().size());

        // 79 is below the 80 that JobTestSupport.patient stored for visit 1, so the toast quotes
        // that earlier height and still nothing is stored.
        form.etHeight.setText("79");
        click(form.btnSubmit);
        assertEquals("Height never becomes less than the previous height: 80.0", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PatientDetail.getAllRecords(key).size());

        // 81 passes both checks, and the form then returns to SelectionActivity.
        form.etHeight.setText("81");
        click(form.btnSubmit);
        assertEquals(SelectionActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        String today = DateUtility.getCurrentFormattedDate();
        PatientDetail visit = PatientDetail.getAllRecordsDESC(key).get(0);
        // The new row is visit 2 (key-2), dated today, with IsSync 0 so it still has to be sent.
        assertEquals(key + "-2|" + today + "|10.2|81.0|11.8|SAM|0", visit.UniqueKeyRecord + "|" + visit.VisitDate
                + "|" + visit.Weight + "|" + visit.Height + "|" + visit.Muac + "|" + visit.Status + "|" + visit.IsSync);
        AdmissionFormModel answers = AdmissionFormModel.getAllData().get(0);
        // The answers row points at the new detail row's id and repeats its visit count. Choice 2
        // of the pallor picker reads back as No, and choice 1 of the treatment picker as RUTF.
        assertEquals(visit.getId().intValue(), answers.PatientDetailId);
        assertEquals(2, answers.VisitCount);
        assertEquals("None|98.4|No|RUTF|14", answers.Diarrhea + "|" + answers.Temperature + "|" + answers.Pallor
                + "|" + answers.Treatment + "|" + answers.NoOfSachet);
        // The earliest scheduled visit loses its defaulter flag and takes today's date, which
        // leaves one visit still due.
        Visits attended = Visits.getVisitRecord(first.getId().intValue());
        assertEquals(0, attended.IsDefaulter);
        assertEquals(today, attended.VisitDate);
        assertEquals(1, Visits.getDueDateVisits(key).size());
        PatientMaster row = PatientMaster.getPatientRecord(key);
        // The master row counts one completed visit, keeps the new detail's Timestamp, and is set
        // to IsSync 0 and IsUpdate 1.
        assertEquals("1|" + visit.Timestamp + "|0|1", row.NoOfVisitsCompleted + "|" + row.EachVisitDate + "|" + row.IsSync + "|" + row.IsUpdate);

        // The next due date counts seven days from today's visit, not from the admission eight
        // days ago.
        click(options.btnCheckUp);
        assertEquals("Your due date is " + DateUtility.getFormattedDate(new DateTime().plusDays(7)) + ". Please visit on it.",
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    /** Confirming the discharge opens the discharge and referral form. */
    @Test
    public void dischargeConfirmOpensTheDischargeForm() throws Exception {
        FollowUpOptions options = options(0);

        click(options.btnDischarge);
        // confirm() returns the dialog it tapped, so its title can still be checked after the tap.
        assertEquals("Are you sure?", confirm().getTitleText());
        DischargeReferralActivity discharge = next(options, DischargeReferralActivity.class);
        // The title keeps its two leading spaces, and the referral group's heading must be
        // present.
        assertEquals("  Discharge & Referral", discharge.getSupportActionBar().getTitle());
        assertEquals("Referral", ((TextView) discharge.llReferralGroup.findViewById(R.id.tv_group_name)).getText());
    }
}

/*
 * Drives the app's dashboard lists end to end under Robolectric. The shared sign-in and patient
 * helpers seed stored children, and each tile is clicked. RecyclerViewActivity2's rows are read
 * back as "name key" strings and compared in order. Confirming a tap on the first row must start
 * the expected screen with the expected url_string and record that child in the current_patient
 * preference. The last two tests check the effect of a discharge on the SAM follow-up list and
 * query the Discharge searches directly against the stored tables.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pk.fenvinia.irmnch.irmnch_otpapp.AppTestSupport.*;
import static pk.fenvinia.irmnch.irmnch_otpapp.JobTestSupport.*;

import android.content.Intent;
import android.view.View;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Discharge;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class PatientListsJobTest {

    /**
     * Builds the unique key the assertions expect for child id; for example, key(5) is
     * "OTP-1-1-01012024-5". List rows and the current_patient preference are compared against it.
     */
    private static String key(int id) {
        return "OTP-1-1-01012024-" + id;
    }

    /**
     * Eight stored children, each in the state one dashboard list selects; every list shows its
     * own, its first row opens the screen the list names, and the search finds by name, CNIC and id.
     */
    @Test
    public void eachListShowsItsPatientsAndOpensTheirScreen() throws Exception {
        signIn();
        String today = DateUtility.getCurrentFormattedDate();
        patient(1, "Ali", "SAM", today, p -> { });
        patient(2, "Asma", "SAM", today, p -> { });
        patient(3, "Bilal", "MAM", today, p -> { });
        // Each lambda adjusts one stored child so that the table below expects it in exactly one
        // list besides the screened list. For example, one step done takes Saad out of SAM
        // follow-up and puts it in unfilled forms.
        patient(4, "Saad", "SAM", today, p -> p.NoOfStepsDone = 1);
        // Hina is not admitted yet and has a visit dated now, and the table expects it only in the
        // non-admitted unfilled list.
        patient(5, "Hina", "MAM", today, p -> {
            p.NoOfStepsDone = 1;
            p.IsAdmissionCompleted = 0;
            p.EachVisitDate = new DateTime().getMillis();
        });
        patient(6, "Zara", "SAM", today, p -> p.TentativeDefaulter = 1);
        // Umar is Normal, a tentative cure and referred home, so only the cured list expects it.
        // Its CNIC is the one the CNIC search finds further down.
        patient(7, "Umar", "Normal", today, p -> {
            p.IsTentativeCure = 1;
            p.ReferTo = p.EachVisitReferTo = "Home";
        });
        patient(8, "Sana", "SAM", today, p -> p.ReferTo = p.EachVisitReferTo = "SC");
        SelectionActivity home = startSelection();

        // tile, expected rows, screen a row opens, its url_string
        Object[][] lists = {
                {home.btnScreenedList, "Ali Asma Bilal Saad Hina Zara Umar Sana", VisitsHistoryActivity.class, null},
                {home.cvSamFollowUp, "Asma Ali", FollowUpOptions.class, null},
                {home.cvMamFollowUp, "Bilal", FollowUpOptions.class, null},
                {home.cvUnfilledForms, "Saad", AdmissionActivity.class, "unfilled"},
                {home.btnNonAdmittedUnfilledForm, "Hina", AdmissionActivity.class, "unfilled"},
                {home.cvDefaulterList, "Zara", ScreeningFormActivity.class, "readmit_defaulter"},
                {home.btnCuredList, "Umar", ScreeningFormActivity.class, "readmit_relapsed"},
                {home.cvReferToSc, "Sana", VisitsHistoryActivity.class, null},
        };
        // Index 0 is blank so that each name's index equals its id: "Hina" sits at 5, so a Hina
        // row must carry key(5).
        String[] names = {"", "Ali", "Asma", "Bilal", "Saad", "Hina", "Zara", "Umar", "Sana"};
        for (Object[] l : lists) {
            click((View) l[0]);
            RecyclerViewActivity2 list = next(home, RecyclerViewActivity2.class);
            StringBuilder shown = new StringBuilder();
            // Each row reads as "name key", so cell[0] is the name and cell[1] the key. No name
            // contains a space, which keeps the split to two cells.
            for (String row : rows(list.recyclerView)) {
                String[] cell = row.split(" ");
                assertEquals(key(Arrays.asList(names).indexOf(cell[0])), cell[1]);
                // Joins names in displayed order, so the comparison checks order too. SAM
                // follow-up must show Asma before Ali even though Ali was stored first.
                shown.append(shown.length() == 0 ? "" : " ").append(cell[0]);
            }
            assertEquals(l[1], shown.toString());

            tapRow(list.recyclerView, 0);
            // confirm() answers the dialog the row tap raises; the started activity is read only
            // after that.
            confirm();
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(((Class<?>) l[2]).getName(), next.getComponent().getClassName());
            // Expected null for lists whose screen gets no url_string, since getStringExtra
            // returns null for a missing extra.
            assertEquals(l[3], next.getStringExtra("url_string"));
            // The tapped child must become current_patient. For SAM follow-up the first row is
            // Asma, so key(2) is expected.
            assertEquals(key(Arrays.asList(names).indexOf(((String) l[1]).split(" ")[0])),
                    SharedPreferenceHelper.getSharedPreferenceString(list, "current_patient", ""));
        }

        click(home.btnScreenedList);
        RecyclerViewActivity2 list = next(home, RecyclerViewActivity2.class);
        click(list.btnNext);
        // An empty search box is refused with this toast.
        assertEquals("Please enter some thing search box.", ShadowToast.getTextOfLatestToast());
        // The name search ignores case here: "sa" finds Saad and Sana but not Asma.
        list.etSearch.setText("sa");
        click(list.btnNext);
        assertEquals(Arrays.asList("Saad " + key(4), "Sana " + key(8)), rows(list.recyclerView));
        list.rbCnic.setChecked(true);
        list.etCnic.setText("3520212345007");
        click(list.btnNext);
        // CNIC results show the CNIC where the key would be; Umar, id 7, is expected to hold this
        // number.
        assertEquals(Arrays.asList("Umar 3520212345007"), rows(list.recyclerView));
        list.rbPatientId.setChecked(true);
        // A fragment of the patient id finds only Bilal, whose key ends in -3.
        list.etSearch.setText("01012024-3");
        click(list.btnNext);
        assertEquals(Arrays.asList("Bilal " + key(3)), rows(list.recyclerView));
    }

    /** A discharged child leaves the SAM follow-up list and keeps its discharge status. */
    @Test
    public void dischargedChildLeavesTheFollowUpList() throws Exception {
        signIn();
        String today = DateUtility.getCurrentFormattedDate();
        PatientMaster ali = patient(1, "Ali", "SAM", today, p -> { });
        patient(2, "Asma", "SAM", today, p -> { });
        // Discharges Ali by its row id as cured, today, referred home. Asma stays admitted for
        // comparison.
        PatientMaster.updatePatientToDischarge(ali.getId().intValue(), "Cured", today, "Home");
        SelectionActivity home = startSelection();

        click(home.cvSamFollowUp);
        RecyclerViewActivity2 list = next(home, RecyclerViewActivity2.class);
        assertEquals(Arrays.asList("Asma " + key(2)), rows(list.recyclerView));
        assertEquals("Discharge", PatientMaster.getPatientRecord(key(1)).getStatusAdmitDischarge());
    }

    /** Discharges are found by their child's CNIC and name, sorted by name. */
    @Test
    public void dischargesAreFoundByTheChildsCnicAndName() {
        String today = DateUtility.getCurrentFormattedDate();
        patient(1, "Ali", "SAM", today, p -> { });
        patient(2, "Asma", "SAM", today, p -> { });
        // Saved in reverse id order, so only the name sort can put Ali first in the name search
        // below.
        for (int id : new int[]{2, 1}) {
            Discharge discharge = new Discharge();
            discharge.UniqueKey = key(id);
            discharge.save();
        }

        // Only child 2 is expected to match this CNIC fragment.
        assertEquals(Arrays.asList(key(2)), keys(Discharge.searchByCnic("345002")));
        assertEquals(Arrays.asList(key(1), key(2)), keys(Discharge.searchByName("a")));
    }

    /**
     * Reduces results to their keys so the assertions compare membership and order only.
     */
    private static List<String> keys(List<Discharge> discharges) {
        List<String> keys = new ArrayList<>();
        for (Discharge discharge : discharges) {
            keys.add(discharge.UniqueKey);
        }
        return keys;
    }
}

package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pk.fenvinia.irmnch.irmnch_otpapp.AppTestSupport.*;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import cn.pedant.SweetAlert.SweetAlertDialog;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Visits;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;

/**
 * What the tests of the dashboard's screening, admission, list and follow-up jobs share beyond
 * AppTestSupport: the signed-in start, stored patients and visits, and the taps on pickers, dialogs
 * and list rows.
 */
final class JobTestSupport {

    private JobTestSupport() {
    }

    /** The app's start as in AppTestSupport, LHV "lhv.demo" signed in, location permission granted. */
    static void signIn() throws Exception {
        startProviders();
        signedInLhv();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS);
    }

    /** Taps the field, picks option {@code index} in the radio dialog it opens, and taps OK. */
    static void choose(View field, int index) {
        click(field);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(index);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the confirm button of the SweetAlertDialog shown last. */
    static SweetAlertDialog confirm() {
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM));
        return dialog;
    }

    /** Opens the screening form from the dashboard's new-screening tile and fills a 30-month-old boy. */
    static ScreeningFormActivity fillScreening(SelectionActivity home, String name, String muac) {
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
    static void submitScreening(ScreeningFormActivity form) {
        form.btnNext.performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(74.3);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Opens every group of the admission form and gives each field an accepted answer (14 RUTF
     * sachets), all but the measles picker, which stays at "Please Select".
     */
    static void fillAdmission(AdmissionActivity form) {
        for (View group : new View[]{form.llVitalsGroup, form.llClinicalGroup, form.llVaccinationGroup,
                form.llRoutineMedicineGroup, form.llTreatmentGroup}) {
            click(group);
        }
        form.etTemperature.setText("98.6");
        form.etPulse.setText("110");
        form.etRespiration.setText("30");
        form.etUrinePass.setText("4");
        for (EditText dose : new EditText[]{form.etAmoxicillin, form.etZinc, form.etAntiMalaria, form.etVitaminA,
                form.etMebendazole, form.etOrs, form.etParacetamol, form.etIronFolicAcid, form.etAquaTablet}) {
            dose.setText("1");
        }
        for (EditText answer : new EditText[]{form.etAnemia, form.etSkinChange, form.etConjunctiva, form.etPallor,
                form.etChestIndrawing, form.etVisibleThinness, form.etCornea, form.etDiarrhea, form.etDehydration,
                form.etVomiting, form.etCough, form.etBreastfeeding}) {
            choose(answer, 2);
        }
        form.etNoOfSachet.setText("14");
    }

    /**
     * Stores a patient as the screening form does: a master row and its first detail row under key
     * OTP-1-1-01012024-{id}, CNIC 3520212345{id as 3 digits}, admitted to OTP with the given status;
     * {@code tweak} sets what else the case needs before the master row is saved.
     */
    static PatientMaster patient(int id, String name, String status, String visitDate, Consumer<PatientMaster> tweak) {
        PatientMaster master = new PatientMaster();
        master.Id2 = id;
        master.UniqueKey = "OTP-1-1-01012024-" + id;
        master.Name = name;
        master.Cnic = String.format("3520212345%03d", id);
        master.Phone = "92300123456" + (id % 10);
        master.Gender = "Male";
        master.DOB = "01-01-2022";
        master.Status = status;
        master.EachVisitStatus = status;
        master.ReferTo = "OTP";
        master.EachVisitReferTo = "OTP";
        master.NoOfStepsDone = 2;
        master.IsAdmissionCompleted = 1;
        master.CreatedOn = visitDate;
        tweak.accept(master);
        master.save();
        PatientDetail detail = new PatientDetail();
        detail.PatientId = id;
        detail.UniqueKey = master.UniqueKey;
        detail.Count = 1;
        detail.UniqueKeyRecord = master.UniqueKey + "-1";
        detail.Status = status;
        detail.VisitDate = visitDate;
        detail.Weight = 9.5;
        detail.Height = 80;
        detail.Muac = 11;
        detail.save();
        return master;
    }

    /** Stores scheduled visit {@code count} of the patient (IsDefaulter 1), due the given days from today. */
    static Visits visit(PatientMaster master, int count, int dueInDays, int smsDelivered) {
        Visits visit = new Visits();
        visit.PatientId = master.getId().intValue();
        visit.UniqueKey = master.UniqueKey;
        visit.Count = count;
        visit.UniqueKeyRecord = master.UniqueKey + "-" + count;
        visit.Status = master.Status;
        visit.DueDate = DateUtility.getFormattedDate(new DateTime().plusDays(dueInDays));
        visit.IsDefaulter = 1;
        visit.IsSMSDeliver = smsDelivered;
        visit.save();
        return visit;
    }

    /** Runs the main looper until the condition holds (an answer from the server), at most ten seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Name and second line of each row, as the list's adapter binds them. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.list_item_admission_no)).getText()
                    + " " + ((TextView) holder.itemView.findViewById(R.id.list_item_child_name)).getText());
        }
        return rows;
    }

    /** Taps the list's row at the position (a press and release at its centre). */
    static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}

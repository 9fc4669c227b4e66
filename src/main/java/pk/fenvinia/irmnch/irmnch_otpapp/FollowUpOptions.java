/*
 * Shows the follow-up choices for the patient whose key is stored under "current_patient" in
 * shared preferences. onCreate reads that key into currentUK and puts the patient's name in the
 * toolbar. The check-up handler reads the first record of the key's descending visit list. It then
 * either shows the next due date in a dialog or opens FollowUpForm. The history and discharge
 * buttons open their own screens, the discharge one after a confirmation dialog. Any touch first
 * hides the soft keyboard when a view holds focus.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Date;

import org.joda.time.DateTime;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Global;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

public class FollowUpOptions extends AppCompatActivity {

    /**
     * Log tag shared by every Log.d call in this activity.
     */
    private static final String TAG = "FollowUpOptions";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_check_up)
    Button btnCheckUp;
    @BindView(R.id.btn_history)
    Button btnHistory;
    @BindView(R.id.btn_discharge)
    Button btnDischarge;
    @BindView(R.id.btn_death)
    Button btnDeath;

    /**
     * Patient key set once in onCreate; the check-up handler uses it to query visit records and
     * passes it on as "uniqueKey".
     */
    String currentUK;
    /**
     * dueTitle and dueMessage stay empty until a check-up tap falls before the due date.
     */
    String dueTitle = "";
    String dueMessage = "";

    /**
     * Its only caller, dispatchTouchEvent, checks that getCurrentFocus is non-null first, because
     * the window token is read from the focused view.
     */
    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Runs for every touch before any view sees it; it still passes the event to super, so taps
     * reach their buttons after the keyboard is hidden.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            hideSoftKeyboard();
        }
        return super.dispatchTouchEvent(event);
    }

    @OnClick(R.id.btn_check_up)
    public void onBtnCheckUpClicked() {
        Log.d(TAG, "onBtnCheckUpClicked: currentUK: " + currentUK);
        /*here we are check the record of a particular child, this is why we are in follow up condition
         * 1-check the last record of current child in PatientsDetails
         * 2-get its visit date, and what was last status*/

        PatientDetail obj = PatientDetail.getAllRecordsDESC(currentUK).get(0);
        // obj is element 0 of the descending list, and its visit date and status decide whether
        // the form may open.
        String lastVisitDate = obj.getVisitDate();
        Log.d(TAG, "onBtnCheckUpClicked: lastVisitDate: " + lastVisitDate);
        String lastVisit = obj.getStatus();
        Log.d(TAG, "onBtnCheckUpClicked: lastVisit: " + lastVisit);
        //check that, if last visit was SAM → is next visit due Date
        //that is, do not show form if due date is not completed

        /*get current Date in joda class object*/
        DateTime now = new DateTime();
        // This placeholder is replaced in both the SAM and MAM branches, and every other status
        // returns before it is read.
        DateTime dueDate = new DateTime();

        // The stored visit date text is parsed into a Joda DateTime so days can be added and
        // instants compared.
        DateTime lastVisitDateObj = DateUtility.getDateTimeObj(lastVisitDate);

        //check sam/mam

        if (obj.getStatus().equals("SAM")) {
            // SAM schedules the next visit 7 days after the last one, so a visit on day 1 gives a
            // due date on day 8.
            dueDate = lastVisitDateObj.plusDays(7);
        } else if (obj.getStatus().equals("MAM")) {
            // MAM waits 15 days, so a visit on day 1 gives a due date on day 16.
            dueDate = lastVisitDateObj.plusDays(15);

        } else {
            //unexpected status: no follow-up is scheduled
            Log.d(TAG,
                  "onBtnCheckUpClicked: there is sth wrong");
            // Any other status, including "sam" in another letter case since equals is
            // case-sensitive, ends here with neither dialog nor form.
            return;
        }

        //check if current date is less than due date, don't show form
        if (now.isBefore(dueDate)) {
            //show due date
            Log.d(TAG, "next follow-up visit: in");

            // isBefore compares full instants, so on the due day itself the outcome depends on the
            // time part carried over from the parsed last visit date.
            dueTitle = "Due Date!";
            dueMessage =
                    "Your due date is " + DateUtility.getFormattedDate(dueDate)
                            + ". Please visit on it.";
            // An informational dialog whose confirm button only cancels it, which keeps the user
            // on this screen.
            new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText(dueTitle)
                    .setConfirmClickListener(
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                }
                            })
                    .setContentText(dueMessage)
                    .show();
        } else {
            if (now.isEqual(dueDate)) {
                //a visit on the due date itself opens the form as well
            }
            // Opens the form in "next_visit" mode with the latest record's patientId, visitCount
            // as the total record count for this key, the key itself and the child's name from
            // PatientMaster.
            startActivity(new Intent(FollowUpOptions.this, FollowUpForm.class).putExtra("form_mode", "next_visit")
                    .putExtra("patientId", obj.getPatientId()).putExtra("visitCount", PatientDetail.getNoOfAllRecords(currentUK))
                    .putExtra("uniqueKey", currentUK).putExtra("childName", PatientMaster.getPatientRecord(currentUK).getName()));

        }
    }

    /**
     * Starts the history screen with no extras.
     */
    @OnClick(R.id.btn_history)
    public void onBtnHistoryClicked() {
        startActivity(new Intent(this, VisitsHistoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup_options);

        Log.d(TAG, "onCreate: ");
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and toolbar is used just below.
        ButterKnife.bind(this);
        Date now = new Date();
        // If no key was stored, "default" is used as the key for the lookups that follow.
        currentUK = SharedPreferenceHelper.getSharedPreferenceString(this, "current_patient",
                                                                     "default");

        // For a patient named N with key K, the title becomes Global.doubleSpace + Follow-up of
        // "N". K.
        String patientName = PatientMaster.getPatientRecord(currentUK).getName();
        Utility.setUpToolbar(this, toolbar,
                             Global.doubleSpace + "Follow-up of \"" + patientName + "\". "
                                     + currentUK,
                             R.drawable.m_adm);
    }

    @OnClick(R.id.btn_discharge)
    public void onBtnDischargeClicked() {
        // Warning dialog: confirming dismisses it and starts DischargeReferralActivity with no
        // extras, while "No!" only dismisses.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("Want to discharge the current child!")
                .setConfirmText("Yes,discharge it!")
                .setCancelText("No!")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        startActivity(new Intent(FollowUpOptions.this, DischargeReferralActivity.class));
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R.id.btn_death)
    public void onBtnDeathClicked() {
    }
}

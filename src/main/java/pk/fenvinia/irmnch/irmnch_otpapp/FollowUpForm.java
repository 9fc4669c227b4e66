/*
 * Screen for a child's follow-up visit: weight, MUAC and height are required, and the remaining
 * symptoms and treatment are optional. onCreate reads the mode, key and child name from the
 * intent, and "last_visit" mode makes every field read-only. Pallor, skin infection and treatment
 * are picked through AlertDialogRadio, whose answer returns through onPositiveClick. Submit runs
 * the Saripaar validator. On success, onValidationSucceeded rejects a height below the newest
 * stored record, otherwise storeToDB writes the visit and the activity moves to SelectionActivity.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Visits;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.AlertDialogRadio;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Global;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

/**
 * Implements AlertPositiveListener for the radio picker results, and ValidationListener for the
 * outcome of validator.validate().
 */
public class FollowUpForm extends AppCompatActivity implements AlertDialogRadio.AlertPositiveListener,
        Validator.ValidationListener {



    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_visit_number)
    TextView tvVisitNumber;
    @BindView(R.id.et_weight)
    @NotEmpty
    EditText etWeight;
    @BindView(R.id.et_muac)
    @NotEmpty
    EditText etMuac;
    @BindView(R.id.et_height)
    @NotEmpty
    EditText etHeight;
    @BindView(R.id.et_diarrhea)
    EditText etDiarrhea;
    @BindView(R.id.et_vomiting)
    EditText etVomiting;
    @BindView(R.id.et_cough)
    EditText etCough;
    @BindView(R.id.et_temperature)
    EditText etTemperature;
    @BindView(R.id.et_pallor)
    EditText etPallor;
    @BindView(R.id.et_skin_infection)
    EditText etSkinInfection;
    @BindView(R.id.tv_treatment)
    TextView tvTreatment;
    @BindView(R.id.et_treatment)
    EditText etTreatment;
    @BindView(R.id.et_sashay)
    EditText etSashay;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Bundle key under which each picker gets the string id of the field it fills. onPositiveClick
     * switches on that id.
     */
    private static String mEditTextId = "et_id";
    private static final String TAG = "FollowUpForm";
    Validator validator;
    String urlString;
    String formMode;
    String uniqueKey;
    String childName;
    PatientResponse patientResponse;
    String heightText;
    /**
     * Index 0 is a placeholder option. Picking it writes "Please Select" into the field like any
     * other choice.
     */
    public static String[] strTreatmentArray = {"Please Select","RUTF","MMS"};
    /**
     * The index last picked in each radio dialog, passed back in as the preselected item the next
     * time that dialog opens. Each starts at 0.
     */
    int pallorPosition=0;
    int skinInfectionPosition=0;
    int treatmentPosition=0;
    List<PatientDetail> patientDetails;
    double height;

    /**
     * Hides the soft keyboard on any touch while a view has focus, then dispatches the event
     * normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getCurrentFocus() != null) {
            hideSoftKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup_form);

        Log.d(TAG, "onCreate: ");
        // Create the Validator
        validator = new Validator(this);
        validator.setValidationListener(this);
        ButterKnife.bind(this);
        Utility.setUpToolbar(this, toolbar, Global.doubleSpace + "Follow-up Form", R.drawable.m_dp);
        // The extras must be present, because getExtras() is used without a null check. A missing
        // "form_mode" becomes "defaultKey", which matches neither branch below, so the screen
        // stays editable with the heading unchanged.
        Bundle bundle = getIntent().getExtras();
        urlString = bundle.getString("url_string", "defaultKey");
        formMode =  bundle.getString("form_mode", "defaultKey");
        bundle.getInt("patientId");
        bundle.getInt("visitCount");
        uniqueKey = bundle.getString("uniqueKey");
        childName = bundle.getString("childName");

        Log.d(TAG, "onCreate: strBundle1: " + urlString);
        Log.d(TAG, "onCreate: childName: " + urlString);
        // "last_visit" shows a past visit read-only. "next_visit" keeps the fields editable for
        // entering a new visit.
        if(formMode.equals("last_visit")){
            Log.d(TAG, "onCreate: last_visit" );
            disableEditMode();
            tvVisitNumber.setText("Last visit of \"" + childName+"\" patient");
        }else if(formMode.equals("next_visit")){
            Log.d(TAG, "onCreate: next visit" );
            tvVisitNumber.setText("Current visit of \"" + childName+"\" patient");
        }


    }
    /**
     * Removing the key listener stops typing but keeps the views clickable. The three picker
     * fields still open their dialogs in this mode.
     */
    private void disableEditMode(){
        etWeight.setKeyListener(null);
        etMuac.setKeyListener(null);
        etHeight.setKeyListener(null);
        etDiarrhea.setKeyListener(null);
        etVomiting.setKeyListener(null);
        etCough.setKeyListener(null);
        etTemperature.setKeyListener(null);
        etPallor.setKeyListener(null);
        etSkinInfection.setKeyListener(null);
        etTreatment.setKeyListener(null);
        etSashay.setKeyListener(null);


    }

    private void setTextToETs(){
        etWeight.setText(patientResponse.weight.toString());
        etMuac.setText(patientResponse.muac.toString());
        etHeight.setText(patientResponse.height.toString());
        etDiarrhea.setText("Severe");
        etVomiting.setText("None");
        etCough.setText("Last 3 days");
        etTemperature.setText("Yes");
        etPallor.setText("Yes");
        etSkinInfection.setText("Yes");
        etTreatment.setText("RUTF");
        etSashay.setText("11");
        btnSubmit.setText("Start Next Follow-up");


    }

    /**
     * The click is only checked here. Saving happens in onValidationSucceeded, or errors are shown
     * in onValidationFailed.
     */
    @OnClick(R.id.btn_submit)
    public void onBtnSubmitClicked() {
        validator.validate();
    }

    /**
     * Opens a radio dialog over the shared yes/no array, preselecting the last chosen index. The
     * "et_pallor" id routes the answer back to this field in onPositiveClick. The two pickers
     * below follow the same pattern with their own ids and arrays.
     */
    @OnClick(R.id.et_pallor)
    public void onEtPallorClicked() {

        FragmentManager fm = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", pallorPosition);
        bundle.putStringArray("str_array", Global.strYesNoArray);
        bundle.putString(mEditTextId, "et_pallor");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fm, "alert_dialog_radio");
    }
    @OnClick(R.id.et_skin_infection)
    public void onEtSkinInfectionClicked() {

        FragmentManager fm = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", skinInfectionPosition);
        bundle.putStringArray("str_array", Global.strYesNoArray);
        bundle.putString(mEditTextId, "et_skin_infection");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fm, "alert_dialog_radio");
    }
    @OnClick(R.id.et_treatment)
    public void onEtTreatmentClicked() {

        FragmentManager fm = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", treatmentPosition);
        bundle.putStringArray("str_array", strTreatmentArray);
        bundle.putString(mEditTextId, "et_treatment");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fm, "alert_dialog_radio");
    }
    /**
     * position indexes the same array that was handed to the dialog for this id. The stored index
     * then preselects that item next time. Unknown ids are ignored.
     */
    @Override
    public void onPositiveClick(int position, String id) {
        switch (id) {
            case "et_pallor":

                etPallor.setText(Global.strYesNoArray[position]);
                pallorPosition = position;
                break;
            case "et_skin_infection":
                etSkinInfection.setText(Global.strYesNoArray[position]);
                skinInfectionPosition = position;
                break;
            case "et_treatment":
                etTreatment.setText(strTreatmentArray[position]);
                treatmentPosition = position;

                break;


            default:
                break;
        }
    }
    @Override
    public void onValidationSucceeded() {
        // Requires at least one detail record for uniqueKey. The last element of the list is taken
        // as the newest record and passed on to storeToDB.
        patientDetails =PatientDetail.getAllRecords(uniqueKey);
        PatientDetail patientDetail = patientDetails.get(patientDetails.size()-1);
        double previousHeight = patientDetail.getHeight();
        heightText = etHeight.getText().toString();
        // height is kept in a field so storeToDB saves the exact value checked here, rather than
        // parsing the text again.
        height = Double.parseDouble(heightText);
        // Compares the height typed in with the newest record; equal heights pass. For
        // example, 80.0 against a previous 82.5 shows the toast and stays on this screen.
        if(height < previousHeight){
            Toast.makeText(FollowUpForm.this, "Height never becomes less than the previous height: " + previousHeight, Toast.LENGTH_SHORT).show();
        }else {
            storeToDB(patientDetail);
            Utility.goToNextActivity(FollowUpForm.this, SelectionActivity.class);
        }

    }

    /**
     * Stores this visit as the next PatientDetail of the patient (the rest carried from the latest
     * one), its answers in an AdmissionFormModel row, the visit on the patient row (queued for
     * re-send), and marks the first pending visit attended.
     */
    private void storeToDB(PatientDetail latest) {
        // A single date and timestamp are shared by the detail row, the follow-up row and the
        // patient master update, so all three records of one visit agree.
        String visitDate = DateUtility.getCurrentFormattedDate();
        long timestamp = new java.util.Date().getTime();
        // Visit numbering continues from the newest record. If its Count is 2, this visit is 3 and
        // its UniqueKeyRecord becomes uniqueKey + "-3".
        int count = latest.Count + 1;

        PatientDetail patientDetail = new PatientDetail();
        // Everything not measured in this form, such as the z-scores, status, referral and
        // location, is carried over unchanged from the newest record.
        patientDetail.PatientId = latest.PatientId;
        patientDetail.FacilityId = latest.FacilityId;
        patientDetail.CreatedBy = latest.CreatedBy;
        patientDetail.Child6To59 = latest.Child6To59;
        patientDetail.AgeInMonths = latest.AgeInMonths;
        patientDetail.WFHOrLZScore = latest.WFHOrLZScore;
        patientDetail.LOrHFAZScore = latest.LOrHFAZScore;
        patientDetail.WFAZScore = latest.WFAZScore;
        patientDetail.Oedema = latest.Oedema;
        patientDetail.Status = latest.Status;
        patientDetail.ReferTo = latest.ReferTo;
        patientDetail.Remarks = latest.Remarks;
        patientDetail.Longitude = latest.Longitude;
        patientDetail.Latitude = latest.Latitude;
        patientDetail.DeviceIMEI = latest.DeviceIMEI;
        patientDetail.UniqueKey = latest.UniqueKey;
        patientDetail.IsAdmissionCompleted = latest.IsAdmissionCompleted;
        patientDetail.IsAdmissionCompletedDate = latest.IsAdmissionCompletedDate;
        patientDetail.Weight = Double.parseDouble(etWeight.getText().toString());
        patientDetail.Height = height;
        patientDetail.Muac = Double.parseDouble(etMuac.getText().toString());
        patientDetail.Count = count;
        patientDetail.UniqueKeyRecord = uniqueKey + "-" + count;
        patientDetail.VisitDate = visitDate;
        patientDetail.Timestamp = timestamp;
        // As in the screening form, Id2 is the detail table row count plus one.
        patientDetail.Id2 = PatientDetail.getCountOfAllRecords() + 1;
        patientDetail.IsSync = 0;
        patientDetail.IsUpdate = 0;
        // Must be saved before the follow-up row is built, because the follow-up stores this row's
        // database id as PatientDetailId.
        patientDetail.save();

        String temperatureText = etTemperature.getText().toString();
        String sachetText = etSashay.getText().toString();
        AdmissionFormModel followUp = new AdmissionFormModel();
        followUp.Diarrhea = etDiarrhea.getText().toString();
        followUp.Vomiting = etVomiting.getText().toString();
        followUp.Cough = etCough.getText().toString();
        // Temperature and sachets are not required; an empty one is stored as 0.
        followUp.Temperature = temperatureText.isEmpty() ? 0 : Double.parseDouble(temperatureText);
        followUp.Pallor = etPallor.getText().toString();
        followUp.SkinChange = etSkinInfection.getText().toString();
        followUp.Treatment = etTreatment.getText().toString();
        followUp.NoOfSachet = sachetText.isEmpty() ? 0 : Integer.parseInt(sachetText);
        followUp.UniqueKey = uniqueKey;
        followUp.UniqueKeyRecord = uniqueKey + "-" + count;
        followUp.VisitCount = count;
        followUp.PatientDetailId = (int) patientDetail.getId().longValue();
        followUp.PatientId = latest.PatientId;
        // Same row-count-plus-one rule as the detail row: with 10 follow-up rows stored, this one
        // gets Id2 11.
        followUp.Id2 = AdmissionFormModel.getCountOfAllRecords() + 1;
        followUp.VisitDate = visitDate;
        followUp.Timestamp = timestamp;
        followUp.CreatedBy = latest.CreatedBy;
        followUp.DeviceIMEI = Utility.getDeviceIMEI(this);
        followUp.IsSync = 0;
        followUp.save();

        PatientMaster master = PatientMaster.getPatientRecord(uniqueKey);
        // Increments the completed-visit count read from the current master row. It reuses the
        // detail row's status and referral and the shared timestamp; NoOfStepsDone is passed
        // through unchanged.
        PatientMaster.updatePMAfterFollowUp(uniqueKey, patientDetail.Status, patientDetail.ReferTo, master.NoOfVisitsCompleted + 1,
                master.NoOfStepsDone, timestamp, timestamp, 0, 1);

        // Children with no pending scheduled visit left (or none made) have nothing to mark.
        List<Visits> dueVisits = Visits.getDueDateVisits(uniqueKey);
        if (!dueVisits.isEmpty()) {
            // Only the first pending visit returned is updated, and it gets today's date and the
            // latest status.
            Visits dueVisit = dueVisits.get(0);
            Visits.updateVisitDate(dueVisit.getId2(), (int) dueVisit.getId().longValue(), visitDate, 0,
                                   latest.Status);
        }
    }

    /**
     * Each failed field shows its message inline when it is an EditText; any other view gets a
     * long toast. With all three required fields empty, all three show an inline error.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

}

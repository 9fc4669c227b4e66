/*
 * Runs the admission form for the patient whose key is stored under "current_patient" in shared
 * preferences. onCreate loads that patient's master row and latest detail row, fills read-only
 * anthropometry fields, chooses the treatment and its sachet limit from the status, and works out
 * the next visit date and this visit's count. Radio dialogs fill the clinical fields through
 * onPositiveClick, which also keeps each chosen index so the dialog reopens at it. The Next button
 * runs the Saripaar validator; onValidationSucceeded copies and checks the fields into instance
 * strings, and a confirm dialog then calls saveToDB, which writes the admission row, updates
 * master and detail rows, sends an SMS through Retrofit and moves on to SelectionActivity with the
 * back stack cleared.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.activeandroid.query.Select;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.snackbar.Snackbar;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.DecimalMax;
import com.mobsandgeeks.saripaar.annotation.DecimalMin;
import com.mobsandgeeks.saripaar.annotation.Max;
import com.mobsandgeeks.saripaar.annotation.Min;
import com.mobsandgeeks.saripaar.annotation.Or;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Visits;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ApiClient;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ApiInterface;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ServerSettings;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.AlertDialogRadio;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Global;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for two callback sources: AlertDialogRadio reports a choice through
 * onPositiveClick, and the Saripaar Validator reports results through onValidationSucceeded or
 * onValidationFailed. Most of the form state lives in instance fields that these callbacks fill
 * before saveToDB reads them.
 */
public class AdmissionActivity extends AppCompatActivity implements AlertDialogRadio.AlertPositiveListener, Validator.ValidationListener {

    private static final String TAG = "AdmissionActivity";

    /**
     * Every touch anywhere in the window closes the soft keyboard first, as long as some view
     * holds focus, and is then passed on unchanged. The touch itself is never consumed here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // hideSoftKeyboard reads the focused view's window token, so it is only called when a
        // focused view exists; without this check it would throw on a null focus.
        if (getCurrentFocus() != null) {
            hideSoftKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Asks the input method service to hide the keyboard attached to the focused view's window;
     * flag 0 hides it with no extra conditions.
     */
    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    AdmissionFormModel admissionForm;
    SweetAlertDialog sweetDialog;
    /**
     * Bundle key under which each click handler stores the string that names its field, such as
     * "et_diarrhea". onPositiveClick switches on those same strings, so a new radio field needs a
     * matching string in both places.
     */
    private static String mEditTextId = "et_id";
    LHV lhv;

    /**
     * Each option array starts with "Please Select" at index 0, which matches the starting value 0
     * of every index field below, so a dialog opened for the first time has no real choice marked.
     */
    String[] oedemaOptions = {"Please Select", "None", "+1", "+2", "+3"};
    String[] conjunctivaOptions = {"Please Select", "Normal", "Pale", "Red"};
    String[] diarrheaOptions = {"Please Select", "None", "Last 3 days", "Last 7 days", "More than 7 days"};
    String[] skinChangeOptions = {"Please Select", "None", "Peeling", "ulcer"};
    String[] vomitingOptions = {"Please Select", "None", "Within 24 hours", "2 days"};
    String[] coughOptions = {"Please Select", "None", "2 days", "3 days", "More than 3 days"};
    String[] treatmentOptions = {"Please Select", "RUTF", "MMS"};
    String[] corneaOptions = {"Please Select", "Hissy", "Normal", "Shiny"};

    String measlesValue, breastfeedingValue, oedemaValue;
    /**
     * Each index holds the last choice made in its radio dialog; it is passed as "position" when
     * the dialog reopens and updated in onPositiveClick.
     */
    int oedemaIndex = 0, jaundiceIndex = 0;
    int dehydrationIndex = 0, diarrheaIndex = 0, vomitingIndex = 0;
    int coughIndex = 0, breastfeedingIndex = 0, conjunctivaIndex = 0;
    int pallorIndex = 0, chestIndrawingIndex = 0, skinChangeIndex = 0;
    int anemiaIndex = 0, visibleThinnessIndex = 0, corneaIndex = 0;
    /**
     * visitCount is this admission's visit number, worked out in onCreate from earlier admission
     * rows; patientId and patientDetailId come from the latest detail row and are written into the
     * saved record.
     */
    int measlesIndex = 0, visitCount, patientId, patientDetailId;
    /**
     * Count of the latest PatientDetail row; onCreate reads it when choosing the MAM treatment
     * branch.
     */
    int pdVisitCount;

    /**
     * Text values below are copied from the form in onValidationSucceeded and read back in
     * saveToDB, so saveToDB depends on that method having run first.
     */
    String currentPatientUk, uniqueKey, patientStatus, oedemaStatus, urinePassValue, nextVisitDate;
    String childName, dehydrationValue, vomitingValue, coughValue;
    String ironFolicAcidValue, diarrheaValue;
    String amoxicillinValue, zincValue, antiMalariaValue, vitaminAValue;
    String mebendazoleValue, orsValue, paracetamolValue;
    String anemiaValue, conjunctivaValue, pallorValue, chestIndrawingValue;
    String skinChangeValue, visibleThinnessValue, corneaValue;
    String treatmentValue;
    String noOfSachetText, aquaTabletText;

    String temperatureText, pulseText, respirationText, weightText;

    /**
     * Weight of the latest detail row; onCreate turns it into weightText for the read-only weight
     * field.
     */
    double weight;

    Date currentDate;
    /**
     * Taken once in onCreate from the creation time, so the admission row and the master and
     * detail updates all carry the same timestamp however long the form stays open.
     */
    long timestamp;
    /**
     * Shared by all six group setup methods, each of which overwrites it; after onCreate it refers
     * to the Anthropometry header's name view.
     */
    TextView groupNameView;
    int ageInMonths;

    @BindView(R.id.btn_next) Button btnNext;

    @BindView(R.id.et_child_name) EditText etChildName;
    @BindView(R.id.et_treatment) EditText etTreatment;
    @BindView(R.id.et_oedema) EditText etOedema;
    @BindView(R.id.et_weight) EditText etWeight;
    @BindView(R.id.et_age) EditText etAge;
    @BindView(R.id.et_z_score) EditText etZScore;
    @BindView(R.id.et_height) EditText etHeight;
    @BindView(R.id.et_muac) EditText etMuac;
    @BindView(R.id.et_gender) EditText etGender;
    @BindView(R.id.et_status) EditText etStatus;


    @BindView(R.id.toolbar_admission) Toolbar toolbarAdmission;
    @BindView(R.id.tv_visit_number) TextView tvVisitNumber;
    @BindView(R.id.tv_aqua_tablet) TextView tvAquaTablet;
    @BindView(R.id.tv_status) TextView tvStatus;

    @BindView(R.id.ll_vitals_group) LinearLayout llVitalsGroup;
    @BindView(R.id.ll_routine_medicine_group) LinearLayout llRoutineMedicineGroup;
    @BindView(R.id.ll_clinical_group) LinearLayout llClinicalGroup;
    @BindView(R.id.ll_vaccination_group) LinearLayout llVaccinationGroup;
    @BindView(R.id.ll_treatment_group) LinearLayout llTreatmentGroup;
    @BindView(R.id.ll_anthropometry_group) LinearLayout llAnthropometryGroup;

    @BindView(R.id.relativelayout) RelativeLayout relativelayout;

    /**
     * Arrow icons of the six collapsible groups, found in the setUp methods; their view tags
     * "arrow_up" or "arrow_down" record whether each group is open.
     */
    ImageView anthropometryArrow, routineArrow, clinicalArrow, vaccinationArrow, vitalsArrow, treatmentArrow;

    @BindView(R.id.rl_anthropometry_group) RelativeLayout rlAnthropometryGroup;
    @BindView(R.id.rl_routine_group) RelativeLayout rlRoutineGroup;
    @BindView(R.id.rl_clinical_group) RelativeLayout rlClinicalGroup;
    @BindView(R.id.rl_vaccination_group) RelativeLayout rlVaccinationGroup;
    @BindView(R.id.rl_treatment_group) RelativeLayout rlTreatmentGroup;
    @BindView(R.id.rl_vitals_group) RelativeLayout rlVitalsGroup;


    @BindView(R.id.et_anemia)
    EditText etAnemia;
    @BindView(R.id.et_skin_change)
    EditText etSkinChange;
    /**
     * These Saripaar range annotations are checked when validator.validate() runs; failures come
     * back through onValidationFailed. In each pair only one annotation carries message text, the
     * other is left empty.
     */
    @BindView(R.id.et_urine_pass)
    @Or
    @DecimalMax(value = 15, message = "Please enter urine pass between 1 to 15.")
    @DecimalMin(value = 1, message = "") EditText etUrinePass;

    /**
     * Temperature is range-checked between 95 and 108 and later parsed as a double in saveToDB.
     */
    @BindView(R.id.et_temperature)
    @Or
    @DecimalMax(value = 108, message = "Please enter temperature between 95 to 108.")
    @DecimalMin(value = 95, message = "")EditText etTemperature;
    @BindView(R.id.et_respiration)
    @Or
    @DecimalMax(value = 60, message = "Please enter respiratory rate between 20 to 60.")
    @DecimalMin(value = 20, message = "") EditText etRespiration;

    /**
     * Medication counts carry 0 to 20 annotations here; onValidationSucceeded additionally demands
     * that every one of them parses as a whole number.
     */
    @BindView(R.id.et_paracetamol)
    @Max( value = 20, message = "")
    @Min( value = 0, message = "Please enter the value between 0 to 20.")
    @Or EditText etParacetamol;

    @BindView(R.id.et_iron_folic_acid)
    @Max( value = 20, message = "")
    @Min( value = 0, message = "Please enter the value between 0 to 20.")
    @Or EditText etIronFolicAcid;

    @BindView(R.id.et_ors)
    @Max( value = 20, message = "")
    @Min( value = 0, message = "Please enter the value between 0 to 20.")
    @Or EditText etOrs;

    @BindView(R.id.et_amoxicillin)
    @Max( value = 20, message = "Please enter the value between 0 to 20.")
    @Min( value = 0, message = "")
    @Or EditText etAmoxicillin;

    @BindView(R.id.et_zinc)
    @Max( value = 20, message = "Please enter the value between 0 to 20.")
    @Min( value = 0, message = "")
    @Or EditText etZinc;

    @BindView(R.id.et_mebendazole)
    @Max( value = 20, message = "Please enter the value between 0 to 20.")
    @Min( value = 0, message = "")
    @Or EditText etMebendazole;

    @BindView(R.id.et_anti_malaria)
    @Max( value = 20, message = "Please enter the value between 0 to 20.")
    @Min( value = 0, message = "")
    @Or EditText etAntiMalaria;

    @BindView(R.id.et_aqua_tablet)
    @Max( value = 20, message = "Please enter the value between 0 to 20.")
    @Min( value = 0, message = "")
    @Or EditText etAquaTablet;

    @BindView(R.id.et_vitamin_a)
    @Max( value = 20, message = "Please enter the value between 0 to 20.")
    @Min( value = 0, message = "")
    @Or EditText etVitaminA;

    /**
     * Pulse is range-checked between 40 and 160, then rounded to an int in saveToDB.
     */
    @BindView(R.id.et_pulse)
    @DecimalMax(value = 160, message = "Please enter pulse rate between 40 to 160.")
    @DecimalMin(value = 40, message = "")
    @Or EditText etPulse;

    @BindView(R.id.et_conjunctiva) EditText etConjunctiva;
    @BindView(R.id.et_pallor) EditText etPallor;
    @BindView(R.id.et_chest_indrawing) EditText etChestIndrawing;
    @BindView(R.id.et_visible_thinness) EditText etVisibleThinness;
    @BindView(R.id.et_cornea) EditText etCornea;
    @BindView(R.id.et_diarrhea) EditText etDiarrhea;
    @BindView(R.id.et_dehydration) EditText etDehydration;
    @BindView(R.id.et_vomiting) EditText etVomiting;
    @BindView(R.id.et_cough) EditText etCough;
    @BindView(R.id.et_breastfeeding) EditText etBreastfeeding;
    @BindView(R.id.et_measles) EditText etMeasles;
    @BindView(R.id.et_jaundice) EditText etJaundice;

    /**
     * Sachet count gets an extra QuickRule in onCreate, chosen by patient status: up to 35 for
     * SAM, up to 15 for MAM.
     */
    @BindView(R.id.et_no_sachet) EditText etNoOfSachet;

    /**
     * Built in onCreate with this activity as both target and listener, so validate() scans the
     * annotated fields above plus any rule added with put().
     */
    Validator validator;


    /**
     * Starts validation only; nothing is saved here. The save happens later through
     * onValidationSucceeded, showDialogAndSave and the confirm button.
     */
    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        validator.validate();
    }

    /**
     * Called only from the confirm button of showDialogAndSave, after onValidationSucceeded has
     * filled every text field this method reads. It parses the numbers, writes a new
     * AdmissionFormModel row, updates the PatientMaster and PatientDetail rows for the same key,
     * fires an SMS with the next visit date, then leaves for SelectionActivity.
     */
    private void saveToDB() {
        // Double.parseDouble throws NumberFormatException on text that is not a number; the sachet
        // and aqua tablet counts were already checked as integers in onValidationSucceeded, while
        // these four readings rely on the annotation checks.
        double temperatureValue = Double.parseDouble(temperatureText);
        // Rounds to the nearest whole number before storing, so a pulse entered as 72.6 is stored
        // as 73 and 72.4 as 72.
        int pulseValue = (int) Math.round(Double.parseDouble(pulseText));
        int respirationValue = (int) Math.round(Double.parseDouble(respirationText));
        int urinePasssValue = (int) Math.round(Double.parseDouble(urinePassValue));
        int noOfSachetValue = Integer.parseInt(noOfSachetText);
        int aquaTabletValue = Integer.parseInt(aquaTabletText);

        // Loads every stored admission row just to count them; the next row's Id2 is that count
        // plus one, so with 4 rows already stored the new row gets Id2 5.
        int admFormCount = new Select().from(AdmissionFormModel.class).execute().size();
        admFormCount = admFormCount + 1;

        AdmissionFormModel admission = new AdmissionFormModel();
        admission.Temperature = temperatureValue;
        admission.Pulse = pulseValue;
        admission.Respiration = respirationValue;
        admission.Anemia = anemiaValue;
        admission.Conjunctiva = conjunctivaValue;
        admission.Pallor = pallorValue;
        admission.ChestIndrawing = chestIndrawingValue;
        admission.SkinChange = skinChangeValue;
        admission.VisibleThinness = visibleThinnessValue;
        admission.Cornea = corneaValue;
        admission.Amoxicillin = amoxicillinValue;
        admission.Zinc = zincValue;
        admission.AntiMalaria = antiMalariaValue;
        admission.VitaminA = vitaminAValue;
        admission.Mebendazole = mebendazoleValue;
        admission.ORS = orsValue;
        admission.Paracetamol = paracetamolValue;
        admission.IronFolicAcid = ironFolicAcidValue;

        admission.Diarrhea = diarrheaValue;
        admission.Dehydration = dehydrationValue;
        admission.Vomiting = vomitingValue;
        admission.Cough = coughValue;
        admission.UrinePass = urinePassValue;
        admission.Oedema = oedemaValue;
        admission.Breastfeeding = breastfeedingValue;
        admission.Measles = measlesValue;
        admission.Treatment = treatmentValue;
        admission.NoOfSachet = noOfSachetValue;

        admission.NoOfUrinePass = urinePasssValue;
        // IsSync 0 marks the row as not yet sent to the server.
        admission.IsSync = 0;
        admission.UniqueKey = uniqueKey;
        admission.PatientDetailId = patientDetailId;
        admission.VisitCount = visitCount;
        // Joins the patient key and visit number with a dash, so key ABC on visit 2 gives ABC-2;
        // the same string is built again below to find the detail row to update.
        admission.UniqueKeyRecord = uniqueKey + "-" + visitCount;
        admission.PatientId = patientId;
        admission.Id2 = admFormCount;
        // The form is recorded as step 2 of the patient flow, and the master row is updated below
        // with the same step number.
        admission.NoOfStepsDone = 2;
        admission.VisitDate = DateUtility.getCurrentFormattedDate();
        admission.Timestamp = timestamp;
        admission.CreatedBy = lhv.CreatedBy;
        // Device identifier and LHV CreatedBy tag the row with who and where it was entered; lhv
        // comes from the single LHV row loaded in onCreate.
        admission.DeviceIMEI = Utility.getDeviceIMEI(this);
        admission.AquaTablet = aquaTabletValue;

        // ActiveAndroid writes the row to the local database here; the master and detail updates
        // below run only after it.
        admission.save();

        String uniqueKeyRecord = uniqueKey + "-" + visitCount;
        Log.d(TAG, "saveToDB: uniqueKey: " + uniqueKey);
        Log.d(TAG, "saveToDB: uniqueKeyRecord: " + uniqueKeyRecord);
        Log.d(TAG, "saveToDB: currentPatientUK: " + currentPatientUk);

        // Updates the master row found by the patient key, passing step 2, this visit's count and
        // the creation timestamp; the argument meanings beyond these are set by PatientMaster.
        PatientMaster.updateNoOfStepsDone(uniqueKey, 2,
                1, visitCount, timestamp,
                timestamp, 0, 1);

        // Updates the detail row whose key is the key-visit string, with today's formatted date
        // and the same creation timestamp.
        PatientDetail.updatePDAfterAdmissionForm(uniqueKeyRecord, 1,
                DateUtility.getCurrentFormattedDate(), timestamp, 0,
                1);

        /* Send sms and visit model and sms status is maintained inside it*/
        PatientMaster patientMaster = PatientMaster.getPatientRecord(currentPatientUk);
        // Phone number and printed key both come from the master row, and nextVisitDate was fixed
        // in onCreate from the latest detail row's status.
        String to = patientMaster.getPhone();
        String messageAdmission = "Your child has been admitted with this id: "
                + patientMaster.getUniqueKey()
                + " \n Your next date of visit is  on date " + nextVisitDate;
        // sendSMS only queues the request; the activity goes on to finish its flow without
        // waiting, and the delivery flags are set later in the Retrofit callback.
        sendSMS(to, messageAdmission);
        Snackbar.make(relativelayout, "Data is saved!", Snackbar.LENGTH_LONG).show();
        // The confirm dialog was already dismissed by its click listener; this closes the same
        // dialog object before leaving.
        sweetDialog.cancel();
        // Clearing the back stack means the back button cannot return to this form after a save.
        Utility.goToNextActivityClearBackStack(AdmissionActivity.this, SelectionActivity.class);
    }

    /**
     * Order matters here: views are bound before any field is touched, the validator exists before
     * onCreate adds the sachet rule, and disableInputFields runs before the read-only fields are
     * filled. Fails with an exception when the patient has no detail rows, because the latest row
     * is read from index size - 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission);

        // ButterKnife fills every @BindView field and wires every @OnClick method; any view access
        // before this line would see null.
        ButterKnife.bind(this);

        // Listener is this activity, so validate() reports to onValidationSucceeded or
        // onValidationFailed below.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // getExtras returns null when the starting intent carried no extras.
        Bundle bundle = getIntent().getExtras();
        bundle.getString("url_string", "defaultKey");

        // executeSingle returns the first LHV row, or null when the table is empty; lhv is read
        // both by the log call below and by saveToDB.
        lhv = new Select().from(LHV.class).executeSingle();

        currentDate = new Date();
        timestamp = currentDate.getTime();

        Utility.setUpToolbar(AdmissionActivity.this, toolbarAdmission, Global.doubleSpace + "Admission", R.drawable.m_adm);

        // Key of the patient chosen on an earlier screen; "default" comes back when nothing was
        // stored, and every query below uses this key.
        currentPatientUk = SharedPreferenceHelper.getSharedPreferenceString(this, "current_patient", "default");

        Crashlytics.log(Log.ERROR, "AdmissionActivity.currentPatientUK: ", currentPatientUk );

        Crashlytics.log(Log.ERROR, "AdmissionActivity.lhv.getUsername", lhv.getUsername());

        // Rows come back in the order PatientDetail.getAllRecords gives, and the last element is
        // treated as the latest visit, for both its Count and its data; an empty list makes
        // get(-1) throw.
        List<PatientDetail> patientDetails = PatientDetail.getAllRecords(currentPatientUk);

        Crashlytics.log(Log.ERROR, "AdmissionActivity.patientDetails.size(): ", String.valueOf(patientDetails.size()));

        pdVisitCount = patientDetails.get(patientDetails.size() - 1).Count;
        PatientDetail patientDetail = patientDetails.get(patientDetails.size() - 1);
        PatientMaster patientMaster = PatientMaster.getPatientRecord(currentPatientUk);

        // Visit date text of the latest detail row is parsed into a Joda DateTime so days can be
        // added to it.
        DateTime visitDateTime = DateUtility.getDateTimeObj(patientDetail.getVisitDate());

        // next checkup: 7 days after the visit for SAM, 15 days for MAM
        DateTime duePlus15Days;
        if (patientDetail.getStatus().equals("SAM")) {
            duePlus15Days = visitDateTime.plusDays(7);
        } else if (patientDetail.getStatus().equals("MAM")) {
            duePlus15Days = visitDateTime.plusDays(15);
        } else {
            Log.d(TAG, "onBtnCheckUpClicked: there is sth wrong");
            duePlus15Days = DateTime.now();
        }
        // Stored as formatted text and only used in the SMS sent from saveToDB.
        nextVisitDate = DateUtility.getFormattedDate(duePlus15Days);

        uniqueKey = currentPatientUk;
        patientStatus = patientDetail.getStatus();
        oedemaStatus = patientDetail.getOedema();
        weight = patientDetail.getWeight();
        weightText = Double.toString(weight);
        childName = patientMaster.getName();

        Log.d(TAG, "onCreate: uniqueKey: " + uniqueKey);
        Log.d(TAG, "onCreate: currentPatientUK: " + currentPatientUk);

        // Age in whole months from the date of birth up to now; it decides below whether the MUAC
        // field is shown.
        ageInMonths = DateUtility.getMonthsBetweenDates(patientMaster.getDOB());

        // Local variable with the same name as the field; it is copied into the field further
        // down.
        int patientDetailId = (int) patientDetail.getId().longValue();
        patientId = patientDetail.getPatientId();

        // Visit number continues from earlier admissions of this patient, using the last row of
        // the returned list; with a last VisitCount of 3 this visit becomes 4, and with no
        // admissions it is 1.
        boolean admissionRecordExistStatus = AdmissionFormModel.isRecordExists(uniqueKey);
        if(admissionRecordExistStatus) {
            List<AdmissionFormModel> listAdmissionForm = AdmissionFormModel.getAllAdmissionsRecords(uniqueKey);
            int index = listAdmissionForm.size() - 1;
            AdmissionFormModel lastAdmissionRecord = listAdmissionForm.get(index);
            int lastRecordCount = lastAdmissionRecord.VisitCount;
            visitCount = lastRecordCount + 1;
        } else {
            visitCount = 1;
        }

        // Children under 6 months have the MUAC field hidden.
        if(ageInMonths < 6) {
            etMuac.setVisibility(View.GONE);
            etMuac.setText("");
        }

        this.patientDetailId = patientDetailId;

        // Locks the fields that show stored data so only the clinical and medication inputs can be
        // edited.
        disableInputFields();

        etOedema.setText(oedemaStatus);
        etWeight.setText(weightText);
        etZScore.setText(patientDetail.getWFHOrLZScore());
        etMuac.setText(Double.toString(patientDetail.getMuac()));
        etWeight.setText(Double.toString(patientDetail.getWeight()));
        etHeight.setText(Double.toString(patientDetail.getHeight()));
        etAge.setText(DateUtility.getMonthsBetweenDates(patientMaster.getDOB()) + "");
        etGender.setText(patientMaster.getGender());
        etChildName.setText(childName);
        etStatus.setText(patientDetail.getStatus());

        // Status picks both the displayed treatment and the sachet limit: SAM gives RUTF with
        // AllowRUTFRule (0 to 35), MAM gives MMS with AllowMMSRule (0 to 15) whatever the detail
        // count. The three transition statuses only set the treatment text, so their sachet count
        // is checked just by the integer parse in onValidationSucceeded.
        if(patientStatus.equals("SAM")) {
            etTreatment.setText("RUTF");
            validator.put(etNoOfSachet, new AllowRUTFRule());
        } else if(patientStatus.equals("MAM") && pdVisitCount != 1) {
            Log.d(TAG, "onCreate: pdVisitCount != 1: " + pdVisitCount);
            etTreatment.setText("MMS");
            validator.put(etNoOfSachet, new AllowMMSRule());
        } else if(patientStatus.equals("MAM") && pdVisitCount == 1) {
            Log.d(TAG, "onCreate: pdVisitCount == 1: " + pdVisitCount);
            etTreatment.setText("MMS");
            validator.put(etNoOfSachet, new AllowMMSRule());
        } else if(patientStatus.equals("SAMToMAM")) {
            etTreatment.setText("RUTF");
        } else if(patientStatus.equals("SAMToNormal")) {
            etTreatment.setText("RUTF");
        } else if(patientStatus.equals("MAMToNormal")) {
            etTreatment.setText("MMS");
        }

        // oedemaStatus can be null when the detail row has no oedema value; the null check keeps
        // equals from throwing.
        if(oedemaStatus != null) {
            // With oedema "+1" the vitamin A dose is fixed at "0" and the field locked, its
            // trailing icon removed so it no longer looks selectable.
            if(oedemaStatus.equals("+1")) {
                etVitaminA.setClickable(false);
                etVitaminA.setEnabled(false);
                etVitaminA.setText("0");
                etVitaminA.setCompoundDrawables(null, null, null, null);
            }
        }

        Log.d(TAG, "onCreate: next visit");
        tvVisitNumber.setText("Current visit of \"" +  childName + "\" patient. " + currentPatientUk);
        // Group setup must run after ButterKnife binding, since each method looks up the header
        // views inside its bound layout.
        setUpVitalsGroup();
        setUpRoutineMedication();
        setUpClinicalGroup();
        setUpVaccinationGroup();
        setUpTreatementGroup();
        setUpAnthropometryGroup();
    }

    /**
     * Copies a stored admission into the inputs, reading the admissionForm field, which must be
     * set before the call; numeric getters are turned into text by appending an empty string.
     */
    private void setTextToETs() {
        etTemperature.setText(admissionForm.getTemperature() + "");
        etPulse.setText(admissionForm.getPulse() + "");
        etRespiration.setText(admissionForm.getRespiration() + "");

        etAnemia.setText(admissionForm.getAnemia());
        etConjunctiva.setText(admissionForm.getConjunctiva());
        etChestIndrawing.setText(admissionForm.getChestIndrawing());
        etSkinChange.setText(admissionForm.getSkinChange());
        etVisibleThinness.setText(admissionForm.getVisibleThinness());
        etCornea.setText(admissionForm.getCornea());

        etAmoxicillin.setText(admissionForm.getAmoxicillin());
        etZinc.setText(admissionForm.getZinc());
        etVitaminA.setText(admissionForm.getVitaminA());
        etMebendazole.setText(admissionForm.getMebendazole());
        etOrs.setText(admissionForm.getORS());
        etParacetamol.setText(admissionForm.getParacetamol());
        etIronFolicAcid.setText(admissionForm.getIronFolicAcid());

        etDiarrhea.setText(admissionForm.getDiarrhea());
        etDehydration.setText(admissionForm.getDehydration());
        etVomiting.setText(admissionForm.getVomiting());
        etCough.setText(admissionForm.getCough());
        etUrinePass.setText(admissionForm.getUrinePass());

        etOedema.setText(admissionForm.getOedema());
        etBreastfeeding.setText(admissionForm.getBreastfeeding());
        etMeasles.setText(admissionForm.getMeasles());
        etTreatment.setText(admissionForm.getTreatment());
        etNoOfSachet.setText(admissionForm.getNoOfSachet() + "");
    }

    /**
     * Each locked field is made both unclickable and disabled, so neither a tap nor keyboard focus
     * can reach its click handler or edit it.
     */
    private void disableInputFields() {
        etTreatment.setClickable(false);
        etTreatment.setEnabled(false);
        etOedema.setClickable(false);
        etOedema.setEnabled(false);
        etWeight.setClickable(false);
        etWeight.setEnabled(false);
        etAge.setClickable(false);
        etAge.setEnabled(false);
        etGender.setClickable(false);
        etGender.setEnabled(false);
        etChildName.setClickable(false);
        etChildName.setEnabled(false);
        etZScore.setClickable(false);
        etZScore.setEnabled(false);
        etMuac.setClickable(false);
        etMuac.setEnabled(false);
        etHeight.setClickable(false);
        etHeight.setEnabled(false);
        etStatus.setClickable(false);
        etStatus.setEnabled(false);

        // Removes the oedema field's drawables, which hides its dropdown icon now that it is
        // read-only.
        etOedema.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Back press never leaves the screen: it only shows a warning, and the dialog's button just
     * closes that warning.
     */
    @Override
    public void onBackPressed() {
        new SweetAlertDialog(AdmissionActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Complete & Submit Form!")
                .setContentText("Please complete before closing the app otherwise your data will lost!")
                .setConfirmText("Ok!")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Each group setup method follows one pattern: find the arrow and name view inside the group's
     * header layout, set the header title and keep the arrow for that group's click handler.
     */
    private void setUpVitalsGroup() {
        ImageView imageView = (ImageView) llVitalsGroup.findViewById(R.id.img_group_arrow);
        // Overwrites the shared groupNameView field; only the view returned by the last setup call
        // stays there.
        groupNameView = (TextView) llVitalsGroup.findViewById(R.id.tv_group_name);
        groupNameView.setText("Vitals");
        vitalsArrow = imageView;
    }


    private void setUpRoutineMedication() {
        ImageView imageView = (ImageView) llRoutineMedicineGroup.findViewById(R.id.img_group_arrow);
        groupNameView = (TextView) llRoutineMedicineGroup.findViewById(R.id.tv_group_name);
        groupNameView.setText("Routine Medication");
        routineArrow = imageView;
    }

    private void setUpClinicalGroup() {
        ImageView imageView = (ImageView) llClinicalGroup.findViewById(R.id.img_group_arrow);
        groupNameView = (TextView) llClinicalGroup.findViewById(R.id.tv_group_name);
        groupNameView.setText("Clinical History");
        clinicalArrow = imageView;
    }

    private void setUpVaccinationGroup() {
        ImageView imageView = (ImageView) llVaccinationGroup.findViewById(R.id.img_group_arrow);
        groupNameView = (TextView) llVaccinationGroup.findViewById(R.id.tv_group_name);
        groupNameView.setText("Vaccination History");
        vaccinationArrow = imageView;
    }

    private void setUpTreatementGroup() {
        ImageView imageView = (ImageView) llTreatmentGroup.findViewById(R.id.img_group_arrow);
        groupNameView = (TextView) llTreatmentGroup.findViewById(R.id.tv_group_name);
        groupNameView.setText("Treatment");
        treatmentArrow = imageView;
    }

    private void setUpAnthropometryGroup() {
        ImageView imageView = (ImageView) llAnthropometryGroup.findViewById(R.id.img_group_arrow);
        groupNameView = (TextView) llAnthropometryGroup.findViewById(R.id.tv_group_name);
        groupNameView.setText("Anthropometry");
        anthropometryArrow = imageView;
    }

    /**
     * Toggles the Anthropometry section; the arrow's tag records the state. A null tag on the
     * first tap takes the else branch, so that tap shows the section and marks it "arrow_down".
     */
    @OnClick(R.id.ll_anthropometry_group)
    public void onLlAnthropometryGroupClicked() {
        // Tag "arrow_down" means the section is showing, so this tap hides it and flips the icon
        // to the up arrow.
        if (anthropometryArrow.getTag() != null && anthropometryArrow.getTag().toString().equals("arrow_down")) {
            anthropometryArrow.setImageResource(R.drawable.ic_arrow_drop_up_white_36dp);
            anthropometryArrow.setTag("arrow_up");
            rlAnthropometryGroup.setVisibility(View.GONE);
        } else {
            anthropometryArrow.setImageResource(R.drawable.ic_arrow_drop_down_white_36dp);
            anthropometryArrow.setTag("arrow_down");
            rlAnthropometryGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle pattern as the Anthropometry group, for the Routine Medication section.
     */
    @OnClick(R.id.ll_routine_medicine_group)
    public void onLlRoutineGroupClicked() {
        if (routineArrow.getTag() != null && routineArrow.getTag().toString().equals("arrow_down")) {
            routineArrow.setImageResource(R.drawable.ic_arrow_drop_up_white_36dp);
            routineArrow.setTag("arrow_up");
            rlRoutineGroup.setVisibility(View.GONE);
        } else {
            routineArrow.setImageResource(R.drawable.ic_arrow_drop_down_white_36dp);
            routineArrow.setTag("arrow_down");
            rlRoutineGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle pattern for the Vitals section.
     */
    @OnClick(R.id.ll_vitals_group)
    public void onLlVitalsGroupClicked() {
        if (vitalsArrow.getTag() != null && vitalsArrow.getTag().toString().equals("arrow_down")) {
            vitalsArrow.setImageResource(R.drawable.ic_arrow_drop_up_white_36dp);
            vitalsArrow.setTag("arrow_up");
            rlVitalsGroup.setVisibility(View.GONE);
        } else {
            vitalsArrow.setImageResource(R.drawable.ic_arrow_drop_down_white_36dp);
            vitalsArrow.setTag("arrow_down");
            rlVitalsGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle pattern for the Treatment section.
     */
    @OnClick(R.id.ll_treatment_group)
    public void onLlTreatmentGroupClicked() {
        if (treatmentArrow.getTag() != null && treatmentArrow.getTag().toString().equals("arrow_down")) {
            treatmentArrow.setImageResource(R.drawable.ic_arrow_drop_up_white_36dp);
            treatmentArrow.setTag("arrow_up");
            rlTreatmentGroup.setVisibility(View.GONE);
        } else {
            treatmentArrow.setImageResource(R.drawable.ic_arrow_drop_down_white_36dp);
            treatmentArrow.setTag("arrow_down");
            rlTreatmentGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle pattern for the Vaccination History section.
     */
    @OnClick(R.id.ll_vaccination_group)
    public void onLlVaccinationGroupClicked() {
        if (vaccinationArrow.getTag() != null && vaccinationArrow.getTag().toString().equals("arrow_down")) {
            vaccinationArrow.setImageResource(R.drawable.ic_arrow_drop_up_white_36dp);
            vaccinationArrow.setTag("arrow_up");
            rlVaccinationGroup.setVisibility(View.GONE);
        } else {
            vaccinationArrow.setImageResource(R.drawable.ic_arrow_drop_down_white_36dp);
            vaccinationArrow.setTag("arrow_down");
            rlVaccinationGroup.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Same toggle pattern for the Clinical History section.
     */
    @OnClick(R.id.ll_clinical_group)
    public void onLlClinicalGroupClicked() {
        if (clinicalArrow.getTag() != null && clinicalArrow.getTag().toString().equals("arrow_down")) {
            clinicalArrow.setImageResource(R.drawable.ic_arrow_drop_up_white_36dp);
            clinicalArrow.setTag("arrow_up");
            rlClinicalGroup.setVisibility(View.GONE);
        } else {
            clinicalArrow.setImageResource(R.drawable.ic_arrow_drop_down_white_36dp);
            clinicalArrow.setTag("arrow_down");
            rlClinicalGroup.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Each radio handler builds a fresh AlertDialogRadio with three arguments: the last chosen
     * index, the option array and the field name under mEditTextId. The field name is the string
     * onPositiveClick later switches on.
     */
    @OnClick(R.id.et_diarrhea)
    public void onEtDiarrheaClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio dialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        // Passing the stored index reopens the dialog at the previous choice; 0 is the "Please
        // Select" entry.
        bundle.putInt("position", diarrheaIndex);
        bundle.putStringArray("str_array", diarrheaOptions);
        bundle.putString(mEditTextId, "et_diarrhea");
        dialogRadio.setArguments(bundle);
        dialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_dehydration)
    public void onEtDehydrationClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio dialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", dehydrationIndex);
        // Yes/no fields share Global.strYesNoArray instead of a local option array;
        // onPositiveClick reads that same array by position.
        bundle.putStringArray("str_array", Global.strYesNoArray);
        bundle.putString(mEditTextId, "et_dehydration");
        dialogRadio.setArguments(bundle);
        dialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_vomiting)
    public void onEtVomitingClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio dialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", vomitingIndex);
        bundle.putStringArray("str_array", vomitingOptions);
        bundle.putString(mEditTextId, "et_vomiting");
        dialogRadio.setArguments(bundle);
        dialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_cough)
    public void onEtCoughClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio dialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", coughIndex);
        bundle.putStringArray("str_array", coughOptions);
        bundle.putString(mEditTextId, "et_cough");
        dialogRadio.setArguments(bundle);
        dialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_breastfeeding)
    public void onEtBreastfeedingClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio dialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", breastfeedingIndex);
        bundle.putStringArray("str_array", Global.strYesNoArray);
        bundle.putString(mEditTextId, "et_breastfeeding");
        dialogRadio.setArguments(bundle);
        dialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_conjunctiva)
    public void onEtConjunctivaClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio dialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", conjunctivaIndex);
        bundle.putStringArray("str_array", conjunctivaOptions);
        bundle.putString(mEditTextId, "et_conjunctiva");
        dialogRadio.setArguments(bundle);
        dialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_pallor)
    public void onEtPallorClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio dialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", pallorIndex);
        bundle.putStringArray("str_array", Global.strYesNoArray);
        bundle.putString(mEditTextId, "et_pallor");
        dialogRadio.setArguments(bundle);
        dialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_chest_indrawing)
    public void onEtChestIndrawingClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio dialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", chestIndrawingIndex);
        bundle.putStringArray("str_array", Global.strYesNoArray);
        bundle.putString(mEditTextId, "et_chest_indrawing");
        dialogRadio.setArguments(bundle);
        dialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_skin_change)
    public void onEtSkinChangeClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio dialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", skinChangeIndex);
        bundle.putStringArray("str_array", skinChangeOptions);
        bundle.putString(mEditTextId, "et_skin_change");
        dialogRadio.setArguments(bundle);
        dialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_oedema)
    public void onEtOedemaClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio dialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", oedemaIndex);
        bundle.putStringArray("str_array", oedemaOptions);
        bundle.putString(mEditTextId, "et_oedema");
        dialogRadio.setArguments(bundle);
        dialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_jaundice)
    public void onEtJaundiceClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio dialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", jaundiceIndex);
        bundle.putStringArray("str_array", Global.strYesNoArray);
        bundle.putString(mEditTextId, "et_jaundice");
        dialogRadio.setArguments(bundle);
        dialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_visible_thinness)
    public void onEtVisibleThinnessClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio dialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", visibleThinnessIndex);
        bundle.putStringArray("str_array", Global.strYesNoArray);
        bundle.putString(mEditTextId, "et_visible_thinness");
        dialogRadio.setArguments(bundle);
        dialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_cornea)
    public void onEtCorneaClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio dialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", corneaIndex);
        bundle.putStringArray("str_array", corneaOptions);
        bundle.putString(mEditTextId, "et_cornea");
        dialogRadio.setArguments(bundle);
        dialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_measles)
    public void onEtMeaslesClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio dialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", measlesIndex);
        bundle.putStringArray("str_array", Global.strYesNoArray);
        bundle.putString(mEditTextId, "et_measles");
        dialogRadio.setArguments(bundle);
        dialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_anemia)
    public void onEtAnemiaClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio dialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", anemiaIndex);
        bundle.putStringArray("str_array", Global.strYesNoArray);
        bundle.putString(mEditTextId, "et_anemia");
        dialogRadio.setArguments(bundle);
        dialogRadio.show(fm, "alert_dialog_radio");
    }

    /**
     * Handles a dialog choice by finding the field from its name string, setting that field's text
     * to the option at position and, where the field has one, storing position in its index.
     * position is used directly as an array index, so it must be within the array that the
     * matching click handler passed in.
     */
    @Override
    public void onPositiveClick(int position, String value) {
        // A name string that matches no case is ignored; no field changes.
        switch (value) {
            case "et_diarrhea":
                etDiarrhea.setText(diarrheaOptions[position]);
                diarrheaIndex = position;
                break;
            case "et_vomiting":
                etVomiting.setText(vomitingOptions[position]);
                vomitingIndex = position;
                break;
            case "et_cough":
                etCough.setText(coughOptions[position]);
                coughIndex = position;
                break;
            case "et_breastfeeding":
                etBreastfeeding.setText(Global.strYesNoArray[position]);
                breastfeedingIndex = position;
                break;
            case "et_conjunctiva":
                etConjunctiva.setText(conjunctivaOptions[position]);
                conjunctivaIndex = position;
                break;
            case "et_pallor":
                etPallor.setText(Global.strYesNoArray[position]);
                pallorIndex = position;
                break;
            case "et_chest_indrawing":
                etChestIndrawing.setText(Global.strYesNoArray[position]);
                chestIndrawingIndex = position;
                break;
            case "et_skin_change":
                etSkinChange.setText(skinChangeOptions[position]);
                skinChangeIndex = position;
                break;
            case "et_oedema":
                etOedema.setText(oedemaOptions[position]);
                oedemaIndex = position;
                break;
            case "et_jaundice":
                etJaundice.setText(Global.strYesNoArray[position]);
                jaundiceIndex = position;
                break;
            case "et_dehydration":
                etDehydration.setText(Global.strYesNoArray[position]);
                dehydrationIndex = position;
                break;
            case "et_visible_thinness":
                etVisibleThinness.setText(Global.strYesNoArray[position]);
                visibleThinnessIndex = position;
                break;
            case "et_cornea":
                etCornea.setText(corneaOptions[position]);
                corneaIndex = position;
                break;
            // Cases from here that do not store an index only change the text, so a dialog
            // reopened for those fields would not know the earlier choice.
            case "et_ors":
                etOrs.setText(Global.strYesNoArray[position]);
                break;
            case "et_paracetamol":
                etParacetamol.setText(Global.strYesNoArray[position]);
                break;
            case "et_iron_folic_acid":
                etIronFolicAcid.setText(Global.strYesNoArray[position]);
                break;
            case "et_measles":
                etMeasles.setText(Global.strYesNoArray[position]);
                measlesIndex = position;
                break;
            case "et_treatment":
                etTreatment.setText(treatmentOptions[position]);
                break;
            case "et_amoxicillin":
                etAmoxicillin.setText(Global.strYesNoArray[position]);
                break;
            case "et_zinc":
                etZinc.setText(Global.strYesNoArray[position]);
                break;
            case "et_anti_malaria":
                etAntiMalaria.setText(Global.strYesNoArray[position]);
                break;
            case "et_vitamin_a":
                etVitaminA.setText(Global.strYesNoArray[position]);
                break;
            case "et_mebendazole":
                etMebendazole.setText(Global.strYesNoArray[position]);
                break;
            case "et_anemia":
                etAnemia.setText(Global.strYesNoArray[position]);
                anemiaIndex = position;
                break;
        }
    }

    /**
     * Shows each error on its own EditText with setError, so several fields can be flagged at
     * once; errors tied to other view types fall back to one long toast each.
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

    /**
     * Runs only after every annotation and QuickRule has passed, and then adds checks of its own:
     * all ten count fields must parse as integers, and twelve radio fields must not still read
     * "Please Select". The first failed check shows a toast and returns without saving; otherwise
     * the confirm dialog opens.
     */
    @Override
    public void onValidationSucceeded() {
        // A new dialog is made on each successful validation; showDialogAndSave sets it up and
        // saveToDB cancels it.
        sweetDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        amoxicillinValue = etAmoxicillin.getText().toString();
        zincValue = etZinc.getText().toString();
        antiMalariaValue = etAntiMalaria.getText().toString();
        vitaminAValue = etVitaminA.getText().toString();
        mebendazoleValue = etMebendazole.getText().toString();
        orsValue = etOrs.getText().toString();
        paracetamolValue = etParacetamol.getText().toString();
        ironFolicAcidValue = etIronFolicAcid.getText().toString();

        // Sachet and aqua tablet texts are kept in fields because saveToDB parses them again.
        noOfSachetText = etNoOfSachet.getText().toString();
        aquaTabletText = etAquaTablet.getText().toString();

        // Trimmed here, but the value is read again untrimmed further down, and that later value
        // is the one saveToDB stores.
        treatmentValue = etTreatment.getText().toString().trim();

        // the numeric fields must parse as integers
        try {
            int noOfSachet = Integer.parseInt(noOfSachetText);
            int aquaTablet = Integer.parseInt(aquaTabletText);
            int amoxicillin = Integer.parseInt(amoxicillinValue);
            int zinc = Integer.parseInt(zincValue);
            int antiMalaria = Integer.parseInt(antiMalariaValue);
            int vitaminA = Integer.parseInt(vitaminAValue);
            int mebendazole = Integer.parseInt(mebendazoleValue);
            int ORS = Integer.parseInt(orsValue);
            int paracetamol = Integer.parseInt(paracetamolValue);
            int IronFolicAcid = Integer.parseInt(ironFolicAcidValue);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please enter numeric values.", Toast.LENGTH_SHORT).show();
            return;
        }

        temperatureText = etTemperature.getText().toString();
        pulseText = etPulse.getText().toString();
        respirationText = etRespiration.getText().toString();

        anemiaValue = etAnemia.getText().toString();
        conjunctivaValue = etConjunctiva.getText().toString();
        pallorValue = etPallor.getText().toString();
        chestIndrawingValue = etChestIndrawing.getText().toString();
        skinChangeValue = etSkinChange.getText().toString();
        visibleThinnessValue = etVisibleThinness.getText().toString();
        corneaValue = etCornea.getText().toString();

        diarrheaValue = etDiarrhea.getText().toString();
        dehydrationValue = etDehydration.getText().toString();
        vomitingValue = etVomiting.getText().toString();
        coughValue = etCough.getText().toString();
        urinePassValue = etUrinePass.getText().toString();

        oedemaValue = etOedema.getText().toString();
        breastfeedingValue = etBreastfeeding.getText().toString();
        measlesValue = etMeasles.getText().toString();
        treatmentValue = etTreatment.getText().toString();

        // Checks run in a fixed order and stop at the first field still showing
        // Global.PleaseSelect, so the user fixes one field per attempt; pallor is read above but
        // is not among the checked fields.
        if(anemiaValue.equals(Global.PleaseSelect)) {
            Toast.makeText(this, "Please Select Option from Anemia", Toast.LENGTH_SHORT).show();
            return;
        } else if (conjunctivaValue.equals(Global.PleaseSelect)) {
            Toast.makeText(this, "Please Select Option from Conjunctiva", Toast.LENGTH_SHORT).show();
            return;
        } else if (chestIndrawingValue.equals(Global.PleaseSelect)) {
            Toast.makeText(this, "Please Select Option from Chest Indrawing", Toast.LENGTH_SHORT).show();
            return;
        } else if (skinChangeValue.equals(Global.PleaseSelect)) {
            Toast.makeText(this, "Please Select Option from Skin Change", Toast.LENGTH_SHORT).show();
            return;
        } else if (visibleThinnessValue.equals(Global.PleaseSelect)) {
            Toast.makeText(this, "Please Select Option from Visible Thinness", Toast.LENGTH_SHORT).show();
            return;
        } else if (corneaValue.equals(Global.PleaseSelect)) {
            Toast.makeText(this, "Please Select Option from Cornea", Toast.LENGTH_SHORT).show();
            return;
        } else if (diarrheaValue.equals(Global.PleaseSelect)) {
            Toast.makeText(this, "Please Select Option from Diarrhea", Toast.LENGTH_SHORT).show();
            return;
        } else if (dehydrationValue.equals(Global.PleaseSelect)) {
            Toast.makeText(this, "Please Select Option from Dehydration", Toast.LENGTH_SHORT).show();
            return;
        } else if (vomitingValue.equals(Global.PleaseSelect)) {
            Toast.makeText(this, "Please Select Option from Vomiting", Toast.LENGTH_SHORT).show();
            return;
        } else if (coughValue.equals(Global.PleaseSelect)) {
            Toast.makeText(this, "Please Select Option from Cough", Toast.LENGTH_SHORT).show();
            return;
        } else if (breastfeedingValue.equals(Global.PleaseSelect)) {
            Toast.makeText(this, "Please Select Option from Breastfeeding", Toast.LENGTH_SHORT).show();
            return;
        } else if (measlesValue.equals(Global.PleaseSelect)) {
            Toast.makeText(this, "Please Select Option from Measles", Toast.LENGTH_SHORT).show();
            return;
        }

        // Reached only when every check above passed; the save itself waits for the user to
        // confirm.
        showDialogAndSave();
    }

    /**
     * Sets up the confirm dialog made in onValidationSucceeded: confirming dismisses it and calls
     * saveToDB, while closing it any other way saves nothing.
     */
    private void showDialogAndSave() {
        sweetDialog.setTitleText("Save Data?");
        sweetDialog.setContentText("Are you sure to save the data?");
        // On dismiss the listener only closes the dialog interface again; no form state changes.
        sweetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Dismissing before saveToDB means the dialog is already closed while the database
                // writes and the SMS request are made.
                sweetAlertDialog.dismiss();
                saveToDB();
            }
        });
        sweetDialog.show();
    }

    /**
     * Sachet rule for SAM patients, added to the validator in onCreate: empty text fails and a
     * whole number from 0 to 35 inclusive passes, so 35 passes and 36 fails. Non-numeric text
     * makes Integer.parseInt throw inside isValid rather than return false.
     */
    public class AllowRUTFRule extends QuickRule<EditText> {

        @Override
        public boolean isValid(EditText editText) {
            String sachets = editText.getText().toString().trim();
            // Trimming first means text of only spaces also counts as empty and fails.
            if(sachets.equals("")) {
                return false;
            }
            return ((Integer.parseInt(sachets) >= 0) && (Integer.parseInt(sachets) <= 35));
        }

        @Override
        public String getMessage(Context context) {
            // Failure text comes from the rutf_rule string resource, and onValidationFailed shows
            // it on the sachet field.
            return context.getString(R.string.rutf_rule);
        }
    }

    /**
     * Sachet rule for MAM patients, same shape as AllowRUTFRule but with an upper bound of 15: 15
     * passes, 16 fails, empty text fails.
     */
    public class AllowMMSRule extends QuickRule<EditText> {
        @Override
        public boolean isValid(EditText editText) {
            String sachets = editText.getText().toString().trim();
            if(sachets.equals("")) {
                return false;
            }
            return ((Integer.parseInt(sachets) >= 0) && (Integer.parseInt(sachets) <= 15));
        }

        @Override
        public String getMessage(Context context) {
            return context.getString(R.string.mms_rule);
        }
    }

    /**
     * Sends the message as a GET request through Retrofit to an SMS gateway whose query string
     * carries the recipient and text. The call runs asynchronously; on an HTTP success the first
     * two Visits rows of the current patient are marked delivered, and on any failure nothing is
     * updated.
     */
    public void sendSMS(String phoneNo, String msg) {
        // Phone and message are passed through Uri.encode, so spaces and the newline in the
        // admission text are percent-escaped before being joined into the query string.
        String url = ServerSettings.url("https://203.0.113.10:7700/sendsms_url.html?Username=YOUR_USERNAME&Password=YOUR_PASSWORD&From=SENDER_ID&To= ")
                + Uri.encode(phoneNo) + "&Message=" + Uri.encode(msg);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Retrofit's enqueue returns at once and runs the callback later on the main thread, often
        // after this activity has already moved to the next screen.
        Call<String> call = apiInterface.sendSms(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx response is only logged with its status code; the visits keep their
                // current delivery status.
                if (!response.isSuccessful()) {
                    Log.d(TAG, "onResponse: code " + response.code());
                    return;
                }
                // SMS accepted by the gateway: mark the first two visits as sent
                List<Visits> visits = Visits.getAllVisits(currentPatientUk);
                // Loops over every visit but updates only indexes 0 and 1: with five visits only
                // the first two change, and with one visit only that one.
                for(int i =0; i < visits.size(); i++) {
                    if(i <= 1) {
                        Visits.updateSMSDeliverStatus((int) visits.get(i).getId().longValue(), 1);
                    }
                }

                Log.d(TAG, "onResponse: " + response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure: ");
            }
        });
    }
}

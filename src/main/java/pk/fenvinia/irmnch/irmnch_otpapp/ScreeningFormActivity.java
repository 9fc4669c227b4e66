/*
 * Collects one child's screening form, classifies the child from z-scores, oedema, MUAC and
 * complication answers, and saves the result either as an admission with scheduled follow-up
 * visits or as a screening-only record. Pick-list fields open an AlertDialogRadio whose choice
 * comes back through onPositiveClick, keyed by a field id string. The date picker sets the date of
 * birth and the age, and the age text shows or hides the MUAC field. onBtnNextClicked starts
 * location updates and, one second later, the Saripaar validator; its success callback runs
 * further checks, picks a referral and shows a result dialog. Confirming that dialog calls
 * storeAsNormalORSC for the SC, Home and Doctor referrals, and storeToDB for a SAM or MAM status
 * in children of 6 months and up when no such referral applies. For readmissions, onCreate
 * prefills and locks the identity fields from the stored patient.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.activeandroid.query.Select;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.DecimalMax;
import com.mobsandgeeks.saripaar.annotation.DecimalMin;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Or;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.joda.time.DateTime;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Visits;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.AlertDialogRadio;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DatePickerDialogHelper;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Global;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.WHOCharts;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the callback target for five sources: EasyPermissions results, SmartLocation fixes,
 * AlertDialogRadio choices, the Saripaar validation outcome and a MaterialDialog button. Its
 * package-private fields hold the state that these callbacks and the two store methods share. For
 * example, referTo and heightForAgeZScore are set in onValidationSucceeded and read later inside
 * the store methods rather than passed to them.
 */
public class ScreeningFormActivity
        extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks,
        OnLocationUpdatedListener,
        AlertDialogRadio.AlertPositiveListener,
        Validator.ValidationListener,
        MaterialDialog.SingleButtonCallback  {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds the date of birth as day-month-year text built by showDate. onCreate fills it with
     * today's date, and a click seeds the picker from its current text. For readmissions it is
     * loaded from the stored patient and locked.
     */
    @BindView(R.id.et_date_of_birth)
    EditText etDateOfBirth;

    /**
     * Masked entry whose raw text is saved as the CNIC. onValidationSucceeded rejects raw text
     * shorter than 13 characters with a toast.
     */
    @BindView(R.id.et_cnic)
    MaskedEditText etCnic;

    /**
     * Not typed into: the radio dialog writes a genderOptions entry here. The exact text "Male" or
     * "Female" selects the z-score tables, while "Please Select" stops the save.
     */
    @BindView(R.id.et_gender)
    EditText etGender;

    @BindView(R.id.et_child)
    @NotEmpty
    EditText etChild;

    @BindView(R.id.et_father_mother_name)
    @NotEmpty
    EditText etFatherMotherName;

    /**
     * Age in whole months, with editing disabled. onCreate and the date listener write it,
     * onValidationSucceeded parses it, and every change fires afterEmailInput.
     */
    @BindView(R.id.et_age)
    EditText etAge;

    /**
     * onValidationFailed shows these range messages when the validator rejects the value. Text of
     * just "." or an empty value is checked again in onValidationSucceeded before parseDouble.
     */
    @BindView(R.id.et_weight)
    @NotEmpty
    @Or
    @DecimalMin(value = 1, message = "Please enter weight between 1 to 30 kgs.")
    @DecimalMax(value = 30, message = "Please enter weight between 1 to 30 kgs.")
    EditText etWeight;

    @BindView(R.id.et_height)
    @Or
    @DecimalMin(value = 30, message = "Please enter height between 30cm to 130cm.")
    @DecimalMax(value = 130, message = "Please enter height between 30cm to 130cm.")
    EditText etHeight;

    /**
     * Saved as "92" followed by the raw masked text. A raw value of ten characters gives twelve
     * and passes the length check; nine gives eleven and is rejected.
     */
    @BindView(R.id.et_phone)
    MaskedEditText etPhone;

    @BindView(R.id.et_address)
    EditText etAddress;

    /**
     * Filled from oedemaOptions. "Please Select" blocks the save, and "+1" to "+3" raise
     * oedemaStatus in the classification.
     */
    @BindView(R.id.et_oedema)
    EditText etOedema;

    /**
     * Visible only from 6 months of age. afterEmailInput empties it on every age change, and an
     * empty value is replaced by "15" before parsing.
     */
    @BindView(R.id.et_muac)
    @NotEmpty
    @Or
    @DecimalMin(value = 6, message = "Please enter the muac between 6 to 20.")
    @DecimalMax(value = 20, message = "Please enter the muac between 6 to 20.")
    EditText etMuac;

    @BindView(R.id.et_appetite_test)
    EditText etAppetiteTest;

    /**
     * Shows the comma-joined picks of the multi-choice dialog, or "Please Select". Classification
     * treats "None" and "Please Select" as no complication and any other text as a complication.
     */
    @BindView(R.id.et_child_6_59)
    EditText etChild659;

    @BindView(R.id.et_infant_6)
    EditText etInfant6;

    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Shown together with etLhwPhone only when referred-by is "LHW"; the other referral choices
     * hide and clear it. Its text is saved as the LHW name, and onCreate limits it to letters and
     * spaces.
     */
    @BindView(R.id.et_lhw)
    EditText etLHW;

    /**
     * onValidationSucceeded checks its length only while it is visible. When it is hidden, the
     * saved LHW number is twelve zero characters.
     */
    @BindView(R.id.et_lhw_phone)
    MaskedEditText etLhwPhone;

    @BindView(R.id.tv_lhw_name)
    TextView tvLhwName;

    @BindView(R.id.tv_lhw_phone)
    TextView tvLhwPhone;

    @BindView(R.id.btn_refer_to_sc)
    Button btnReferToSc;

    @BindView(R.id.tv_muac)
    TextView tvMuac;

    /**
     * Must be exactly eight characters when validated. afterReferredBy shows it only for the "SC"
     * choice and clears it whenever another choice is made.
     */
    @BindView(R.id.et_sc_reference_number)
    @NotEmpty
    @Length(max = 8,min = 8, message = "Please enter 8 digit SC Reference Number!")
    EditText etScReferenceNumber;

    @BindView(R.id.tv_sc_reference_number)
    TextView tvScReferenceNumber;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.et_malnutrition)
    EditText etMalnutrition;

    @BindView(R.id.et_referred_by)
    EditText etReferredBy;

    /**
     * These two labels receive the computed z-score text just before the result dialog, in the
     * branch for children of 6 months and up.
     */
    @BindView(R.id.tv_wfa_zscore)
    TextView tvWfaZscore;

    @BindView(R.id.tv_wfhl_zscore)
    TextView tvWfhlZscore;

    /**
     * Today's date as day-month-year text, fixed in onCreate. Both store methods use it as the
     * visit date, the first due date and CreatedOn, and storeToDB counts follow-up due dates from
     * it.
     */
    private String formattedDate;

    /**
     * Each single-choice array starts with "Please Select" at index 0. onPositiveClick uses the
     * returned position as an index into the array of the named field and writes that entry into
     * the field.
     */
    String[] oedemaOptions = {"Please Select", "None", "+1", "+2", "+3"};
    String[] genderOptions = {"Please Select", "Male", "Female" };
    String[] malnutritionOptions = {"Please Select", "Normal", "MAM", "SAM" };
    String[] appetiteOptions = {"Please Select", "Good", "Refused"};

    /**
     * Has no "Please Select" entry; the multi-choice dialog's selected indices point straight into
     * this array.
     */
    String[] child659Options = {
            "Anorexia, no appetite for RUTF",
            "Vomits everything",
            "Hypothermia less than equal 95.9F",
            "Fever greater than equal 101.3F",
            "Severe  pneumonia",
            "Severe dehydration based on history of diarrhoea, vomiting, fever or sweating",
            "Severe anaemia",
            "Not alert(very weak, lethargic, unconscious, fits or convulsions)",
            "Conditions requiring IV infusion or NF tube feeding" };

    String[] infant6Options = {
            "Please Select",
            "Asevere wasting (weight-for-length less than 3 Z-score) for infants 45cms or more",
            "Visible servere thinness for infants less than 45cms" ,
            "Bilateral pitting oedema" ,
            "Any serious clinical condition or medical complication as outlined for infants more than 6 months of age with server acute malnutrition" ,
            "Recent weight loss or failure to gain weight" ,
            "Ineffective feeding (attachment, posting and sucking) directly observed for 15-20 minutes, ideall in a supervised separated area" ,
            "Any medical or social issue needing more detailed assessment or intensive support (e.g disability, depression of caretaker, or other adverse social circumstances)" };

    /**
     * afterReferredBy matches the texts "LHW" and "SC" exactly to decide which extra fields to
     * show.
     */
    String[] referredByOptions = { "Please Select", "Self", "LHW", "SC" };
    /**
     * MUAC values from 6 to 20 as text. For the "et_muac" id, onPositiveClick writes the picked
     * entry into etMuac.
     */
    String[] muacOptions = { "Please Select", "6", "6.5", "7",
                             "7.5", "8", "8.5",
                             "9", "9.5", "10",
                             "10.5", "11", "11.5",
                             "12", "12.5", "13.5",
                             "14", "14.5", "15",
                             "15.5", "16", "16.5",
                             "17", "17.5", "18",
                             "18.5", "19", "19.5",
                             "20" };

    /**
     * The last chosen index for each radio field. It is passed back to the dialog so a reopened
     * list preselects it; 0 is "Please Select".
     */
    int genderPosition = 0;
    int malnutritionPosition = 0;
    int appetitePosition = 0;
    int infant6Position = 0;
    int oedemaPosition = 0;
    int referredByPosition = 0;

    /**
     * Read in onCreate from the "url_string" extra. "readmit_defaulter" and "readmit_relapsed"
     * turn on the prefill, the SAM-only check and the link to the previous record. Any other
     * value, including the "defaultKey" default, means a new patient.
     */
    String admissionType;
    /**
     * Set only for readmissions, from the "current_patient" shared preference. The store methods
     * use it to find and flag the previous record.
     */
    String patientUniqueKey;
    /**
     * Boxed so that null means no fix yet. onValidationSucceeded classifies only once both
     * coordinates are set, and the store methods save them as text.
     */
    Double latitude;
    Double longitude;
    /**
     * The LHV row loaded in onCreate. It supplies the username for unique keys, plus the facility,
     * district, creator and LHV id saved on the rows.
     */
    LHV lhv;
    private Calendar calendar;
    private int year, month, day;

    /**
     * Two-character day and month texts from Utility, plus the year text. The day and month texts
     * are rebuilt into dateString by both onCreate and the date listener.
     */
    private String strMonthSms;
    private String strDaySms;
    private String strYearSms;
    String dateString;

    /**
     * Refreshed at the start of each validation pass, so saved rows carry the submit time rather
     * than the time the form opened.
     */
    Date currentDate;
    long timestamp;
    int ageInMonths = 0;
    String status = "";
    String dialogTitle;
    String dialogMessage;

    /**
     * Classification results kept in fields so the dialog confirm callbacks and the store methods
     * can read them after onValidationSucceeded returns. A field that a branch does not reassign
     * keeps its value from an earlier pass.
     */
    String wfaZScore;

    String wfhlZScore;
    String heightForAgeZScore;
    String muacStatus;
    String oedemaStatus;
    String complicationStatus;
    String wfhlStatus;
    String referTo;

    Context context;
    Resources resources;

    /**
     * Location
     */

    private static final int LOCATION_PERMISSION_ID = 1001;
    /**
     * Kept so that a later call to locationAndContactsTask, or onDestroy, can stop the running
     * provider.
     */
    private LocationGooglePlayServicesProvider provider;

    /*
     * Activity Constants
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;


    /**
     * Set in onValidationSucceeded and saved into PatientMaster by both store methods.
     */
    String lhwContactNumber;
    String scReferenceNumber;


    /**
     * Read only by the MaterialDialog button callback onClick, which appends the label of each
     * checked box.
     */
    CheckBox checkBoxMc1;
    CheckBox checkBoxMc2;
    CheckBox checkBoxMc3;
    CheckBox checkBoxMc4;
    CheckBox checkBoxMc5;
    CheckBox checkBoxMc6;
    CheckBox checkBoxMc7;
    CheckBox checkBoxMc8;
    CheckBox checkBoxMc9;

    /**
     * Created in onCreate. onClick adds one tag per checked box each time it runs.
     */
    ArrayList<String> selectedItems;

    CheckBox checkBoxGeneral;
    /**
     * Validator
     */

    Validator validator;


    private static final int RC_CAMERA_PERM = 123;
    private static final int RC_LOCATION_CONTACTS_PERM = 124;


    private static final String TAG = "ScreeningFormActivity";



    /**
     * Bundle key under which each radio dialog receives its field id; onPositiveClick switches on
     * the id it gets back.
     */
    private static String mEditTextId = "et_id";

    /**
     * Fine location and contacts are requested together, and locationAndContactsTask proceeds only
     * when both are held.
     */
    private static final String[] LOCATION_AND_CONTACTS = {
            Manifest.permission.ACCESS_FINE_LOCATION
            ,
            Manifest.permission.READ_CONTACTS
    };



    /**
     * Counts calendar months between the given date and now, ignoring the day of the month. The
     * month is zero-based as in Calendar, so going from month 10 of one year to month 1 of the
     * next gives 1 * 12 + 1 - 10 = 3.
     */
    private int getDiffInMonths(int year, int month, int day){
        Calendar startDate = new GregorianCalendar();
        startDate.set(year, month, day);
        Date endDate = new Date();
        Calendar endCalendar = new GregorianCalendar();
        endCalendar.setTime(endDate);
        int diffYear = endCalendar.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
        int diffMonth = diffYear * 12 + endCalendar.get(Calendar.MONTH) - startDate.get(Calendar.MONTH);
        return diffMonth;
    }

    /**
     * Used only in the toast shown after returning from the app settings screen.
     */
    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA);
    }

    private boolean hasLocationAndContactsPermissions() {
        return EasyPermissions.hasPermissions(this, LOCATION_AND_CONTACTS);
    }

    /**
     * With both permissions held, it restarts location updates and schedules validation. Without
     * them it requests them, and EasyPermissions calls this method again after they are granted.
     */
    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void locationAndContactsTask() {
        if (hasLocationAndContactsPermissions()) {
            // Stopping the previous provider keeps repeated presses from leaving several location
            // providers running.
            if (provider != null) {
                provider.stop();
            }
            provider = new LocationGooglePlayServicesProvider();
            // Asks the provider to check the device location settings when it starts.
            provider.setCheckLocationSettings(true);

            SmartLocation smartLocation = new SmartLocation.Builder(this).logging(true).build();

            smartLocation.location(provider).start(this);

            // If no fix has arrived when validation runs, onValidationSucceeded asks the user to
            // wait, and the button has to be pressed again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // validate after giving the location provider a moment to start
                    validator.validate();

                }
            }, 1000);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location_contacts), RC_LOCATION_CONTACTS_PERM, LOCATION_AND_CONTACTS);
        }
    }

    /**
     * Needs a focused view, because getCurrentFocus is dereferenced; dispatchTouchEvent checks for
     * one first.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }


    private void startLocation() {
    }

    /**
     * Writes day-month-year into the date-of-birth field. dateString uses the same order, and
     * DateUtility parses it.
     */
    private void showDate(int year, String strMonth, String strDay) {
        etDateOfBirth.setText(new StringBuilder()
                .append(strDay).append("-").append(strMonth).append("-").append(year));

        Log.d(TAG, "showDate: dob: " +
                new StringBuilder()
                        .append(strDay).append("-").append(strMonth).append("-").append(year)
        );

    }

    /**
     * The earliest selectable date is now minus 4 years 11 months, which is 59 months back, and
     * the latest is the bound from Utility.getMaxCurrentDayMillis. Picked ages therefore run from
     * 0 up to 59 months. All five values reach the dialog through its fragment arguments.
     */
    private void showDatePicker(int day, int month, int year) {
        DatePickerDialogHelper dialog = new DatePickerDialogHelper();

        DateTime dateTime = new DateTime();
        DateTime dateTimeMinus4y11m = dateTime.minusYears(4).minusMonths(11);
        long minusTime = dateTimeMinus4y11m.getMillis();

        long maxCurrentDayMillis = Utility.getMaxCurrentDayMillis();

        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);

        args.putLong("min_date", minusTime);
        args.putLong("max_date", maxCurrentDayMillis);

        dialog.setArguments(args);
        dialog.setCallBack(myDateListener);
        dialog.show(getFragmentManager(), "Date Picker");
    }

    /**
     * Receives the picked date with a zero-based month and rebuilds the day-month-year text and
     * the age in months. Writing etAge then fires afterEmailInput, which shows or hides the MUAC
     * field and empties it.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int year,
                              int month, int day) {

            // These overwrite the fields that onCreate set, so the latest pick wins.
            strMonthSms = Utility.getTwoCharMonth(month);
            Log.d(TAG, "onDateSet: month: " + month);
            strYearSms = Utility.getTwoCharYear(year);
            Log.d(TAG, "onDateSet: Year: " + year);
            strDaySms = Utility.getTwoCharDay(day);
            Log.d(TAG, "onDateSet: Day: " + day);

            showDate(year, strMonthSms, strDaySms);

            dateString = strDaySms + "-" + strMonthSms + "-" + year;

            Log.d(TAG, "onDateSet: ddMMyyyyDate: " + dateString);

            // The age comes from DateUtility on the rebuilt text, not from getDiffInMonths.
            ageInMonths = DateUtility.getMonthsBetweenDates(dateString);
            Log.d(TAG, "onDateSet: ageInMonths: " + ageInMonths);

            etAge.setText(ageInMonths + "");

        }
    };

    /**
     * Order matters here. The layout is set before ButterKnife binds the views, and binding must
     * precede every view access below. An LHV row must exist because lhv is dereferenced at once,
     * and the starting intent must carry extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screening_form);

        context = this;

        // The validator reads the Saripaar annotations on this activity's fields when validate
        // runs, and reports the result back to this activity.
        validator = new Validator(this);
        validator.setValidationListener(this);

        ButterKnife.bind(this);

        selectedItems = new ArrayList<>();

        Utility.setUpToolbar(this, toolbar, Global.doubleSpace + "Screening Form",  R.drawable.m_adm);

        lhv = new Select().from(LHV.class).executeSingle();
        Utility.makeUniqueKey(lhv.getUsername());

        // Today's day, zero-based month and year become the default birth date.
        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DATE);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        strDaySms = Utility.getTwoCharDay(day);
        strMonthSms = Utility.getTwoCharMonth(month);
        strYearSms = Utility.getTwoCharYear(year);

        // Defaulting the birth date to today makes the starting age 0. Writing etAge below
        // therefore triggers the age listener, which hides MUAC.
        showDate(year, strMonthSms, strDaySms);

        currentDate = new java.util.Date();
        timestamp = currentDate.getTime();

        resources = context.getResources();

        // Built in the same day-month-year order as the date listener uses, so DateUtility reads
        // both the same way.
        dateString = strDaySms + "-" + strMonthSms + "-" + year;

        Log.d(TAG, "onCreate: ddMMyyyyDate: " + dateString);

        ageInMonths = DateUtility.getMonthsBetweenDates(dateString);
        Log.d(TAG, "onCreate: ageInMonths: " + ageInMonths);

        etAge.setText(ageInMonths + "");


        /*
         * format date
         */
        String visitDate = strDaySms + "-" + strMonthSms + "-" + year;
        // Fixed here, so a form left open past midnight still saves the opening day as its visit
        // date.
        formattedDate = visitDate;

        // The age is derived only from the date of birth, so direct editing is turned off.
        etAge.setEnabled(false);
        etAge.setClickable(false);

        // The filter judges each inserted chunk as a whole. The empty chunk from a deletion passes
        // and "Ali" passes, but a chunk such as "Ali2" is dropped completely because it holds a
        // digit.
        etChild.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if(source.equals("")){ // for backspace
                    return source;
                }
                if(source.toString().matches("[a-zA-Z ]+")){
                    return source;
                }
                return "";
            }
        }});

        // Same letters-and-spaces filter, applied to the parent name.
        etFatherMotherName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if(source.equals("")){ // for backspace
                    return source;
                }
                if(source.toString().matches("[a-zA-Z ]+")){
                    return source;
                }
                return "";
            }
        }});

        // Same letters-and-spaces filter, applied to the LHW name.
        etLHW.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if(source.equals("")){ // for backspace
                    return source;
                }
                if(source.toString().matches("[a-zA-Z ]+")){
                    return source;
                }
                return "";
            }
        }});

        // Admission type passed by the calling activity
        Bundle extras = getIntent().getExtras();

        admissionType = extras.getString("url_string", "defaultKey");
        if (admissionType.equals("readmit_defaulter") || admissionType.equals("readmit_relapsed")){

            // The previous patient's key is kept in patientUniqueKey so the store methods can flag
            // that record and link to it.
            patientUniqueKey = SharedPreferenceHelper
                    .getSharedPreferenceString(this, "current_patient", "default");

            PatientMaster patientMasterReturning = PatientMaster.getPatientRecord(patientUniqueKey);

            String name = patientMasterReturning.getName();
            String fatherName = patientMasterReturning.getFatherName();
            String cnic =  patientMasterReturning.getCnic();
            String phone = patientMasterReturning.getPhone();
            String addr = patientMasterReturning.getAddress();
            String dob = patientMasterReturning.getDOB();
            String gender = patientMasterReturning.getGender();

            etChild.setText(name);
            etFatherMotherName.setText(fatherName);
            etCnic.setText(cnic);
            etPhone.setText(phone);
            etAddress.setText(addr);
            etDateOfBirth.setText(dob);
            etGender.setText(gender);

            // Identity fields are locked so the new record copies the previous patient's identity
            // unchanged.
            etDateOfBirth.setEnabled(false);
            etDateOfBirth.setClickable(false);

            etChild.setEnabled(false);
            etChild.setClickable(false);

            etFatherMotherName.setEnabled(false);
            etFatherMotherName.setClickable(false);

            etCnic.setEnabled(false);
            etCnic.setClickable(false);

            etGender.setEnabled(false);
            etGender.setClickable(false);

            // The age is recomputed from the stored birth date into a local variable.
            // onValidationSucceeded reads the age back from etAge, so the text set here is what
            // counts.
            int ageInMonths = DateUtility.getMonthsBetweenDates(patientMasterReturning.getDOB());
            etAge.setText(ageInMonths + "");

            // Referred-by keeps its initial text and cannot be picked for readmissions.
            etReferredBy.setEnabled(false);
            etReferredBy.setClickable(false);

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_screening, menu);
        return true;
    }

    /**
     * Stops location updates before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (provider != null) {
            provider.stop();
        }
        super.onDestroy();
    }

    /**
     * Only the exit item is handled here; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Logout asks for confirmation first. On confirm, the session of the LHV saved under
            // the "username" preference is set to "out" and the application closes.
            case R.id.exit:
                // logout and close the application
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("Do you want to logout!")
                        .setConfirmText("Yes,logout!")
                        .setCancelText("No!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                String username = SharedPreferenceHelper.
                                        getSharedPreferenceString(
                                                ScreeningFormActivity.this, "username", "default");

                                LHV lhv = LHV.getLoginedLHV(username);

                                Log.d(TAG, "onClick: Session: " + lhv.getSession());

                                LHV.updateLHVSession(username, "out");

                                Log.d(TAG, "onClick: Session: after " + lhv.getSession());

                                sDialog.dismiss();

                                Utility.closeApplication(ScreeningFormActivity.this);

                            }
                        }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                }).show();

                return true;


            default:
                return super.onOptionsItemSelected(item);


        }
    }

    /**
     * Each radio opener passes the remembered position, the options array and the field id; the
     * choice comes back through onPositiveClick.
     */
    @OnClick(R.id.et_oedema)
    public void onEtOedemaClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();

        Bundle bundle = new Bundle();
        bundle.putInt("position", oedemaPosition);
        bundle.putStringArray("str_array", oedemaOptions);
        bundle.putString(mEditTextId,"et_oedema");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_referred_by)
    public void onEtReferredByClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();

        Bundle bundle = new Bundle();
        bundle.putInt("position", referredByPosition);
        bundle.putStringArray("str_array", referredByOptions);
        bundle.putString(mEditTextId,"et_referred_by");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_muac)
    public void onEtMuacClicked() {
    }

    @OnClick(R.id.et_malnutrition)
    public void onEtMalnutritionClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();

        Bundle bundle = new Bundle();
        bundle.putInt("position", malnutritionPosition);
        bundle.putStringArray("str_array", malnutritionOptions);
        bundle.putString(mEditTextId,"et_malnutrition");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_appetite_test)
    public void onEtAppetiteTestClicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();

        Bundle bundle = new Bundle();
        bundle.putInt("position", appetitePosition);
        bundle.putStringArray("str_array", appetiteOptions);
        bundle.putString(mEditTextId,"et_appetite_test");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fm, "alert_dialog_radio");
    }

    /**
     * Opens a multi-choice list preselected from selectedChild659Indices. Because of
     * alwaysCallMultiChoiceCallback, the item callback runs on every change. When the selection
     * becomes empty it shows a toast, but it still returns true, so the change is kept.
     */
    @OnClick(R.id.et_child_6_59)
    public void onEtChild659Clicked() {

        Log.d(TAG, "onEtChild659Clicked: q42SelectedIndices.length: "+ selectedChild659Indices.length);
        new MaterialDialog.Builder(ScreeningFormActivity.this)
                .title("Please Select (for referral to SC)")
                .items(child659Options)
                .itemsCallbackMultiChoice(
                        selectedChild659Indices,
                        (dialog, which, text) -> {
                            boolean allowSelectionChange = which.length >= 1;
                            Log.d(TAG, "onEtChild659Clicked: text.toString: "+text.toString());
                            if (!allowSelectionChange) {
                                Toast.makeText(
                                        context,
                                        resources.getString(R.string.selection_min_limit_reached),
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                            return true; // allow selection

                        })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // The confirmed indices are kept so the next opening preselects them.
                        // Their labels are joined with a trailing comma: picking indices 1 and 4
                        // writes "Vomits everything,Severe  pneumonia,".
                        selectedChild659Indices = dialog.getSelectedIndices();

                        Log.d(TAG, "onClick: q42SelectedIndices: " + selectedChild659Indices.length);

                        String text = "";

                        for (int i = 0; i < selectedChild659Indices.length; i++) {
                            text += child659Options[selectedChild659Indices[i]] + ",";
                            int selectedIndex = selectedChild659Indices[i];
                            int other = child659Options.length;

                        }
                        // With no pick the field reads "Please Select", which classification
                        // treats as no complication.
                        if (selectedChild659Indices.length == 0) {
                            etChild659.setText("Please Select");
                        } else {
                            if (text.contains("Other")) {
                                String text2 = text.replace(",Other", "");

                                Log.d(TAG, "onClick: onEtChild659Clicked: ");

                            }
                            etChild659.setText(text);
                        }
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        Log.d(TAG, "onCancel: ");
                        // Cancelling resets both the text and the remembered indices, dropping any
                        // earlier picks.
                        etChild659.setText("Please Select");
                        selectedChild659Indices = new Integer[0];
                    }
                }).dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Log.d(TAG, "onDismiss: dialog");
            }
        }).canceledOnTouchOutside(false)
                .negativeText("Cancel").positiveText("Choose")
                .alwaysCallMultiChoiceCallback()
                .show();
    }

    @OnClick(R.id.et_infant_6)
    public void onEtInfant6Clicked() {
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();

        Bundle bundle = new Bundle();
        bundle.putInt("position", infant6Position);
        bundle.putStringArray("str_array", infant6Options);
        bundle.putString(mEditTextId,"et_infant_6");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fm, "alert_dialog_radio");
    }

    /**
     * The current text is parsed to seed the picker, so it must stay in the day-month-year form
     * that DateUtility reads.
     */
    @OnClick(R.id.et_date_of_birth)
    public void onEtDateOfBirthClicked() {

        String dob = etDateOfBirth.getText().toString();
        DateUtility dateUtility = new DateUtility(dob);
        showDatePicker(dateUtility.getDay(), dateUtility.getMonth(), dateUtility.getYear());

    }

    @OnClick(R.id.et_gender)
    public void onEtGenderClicked() {

        FragmentManager fm = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();

        Bundle bundle = new Bundle();
        bundle.putInt("position", genderPosition);
        bundle.putStringArray("str_array", genderOptions);
        bundle.putString(mEditTextId,"et_gender");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fm, "alert_dialog_radio");
    }

    /**
     * Step 1 next button listener
     */
    public void onBtnNextClicked(View view) {

        // The rules of these two fields are dropped when their visibility is View.INVISIBLE, and
        // nothing in this class adds them back.
        if (View.INVISIBLE == etLhwPhone.getVisibility()) {
            validator.removeRules(etLhwPhone);
        }

        if (View.INVISIBLE == etScReferenceNumber.getVisibility()) {
            validator.removeRules(etScReferenceNumber);
        }

        // Validation itself starts from locationAndContactsTask once the permissions are in place.
        locationAndContactsTask();
    }

    /**
     * Referred by text listener
     */
    @OnTextChanged(value = R.id.et_referred_by, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterReferredBy(Editable text) {
        // Keeps the extra fields consistent with the referral. "LHW" shows the LHW name and phone
        // and clears the SC number; "SC" shows the SC number and clears both LHW fields. Any other
        // text hides and clears all three, so text typed for an earlier choice is not carried into
        // the save.
        if (text.toString().equals("LHW")) {

            etLHW.setVisibility(View.VISIBLE);
            tvLhwName.setVisibility(View.VISIBLE);
            tvLhwPhone.setVisibility(View.VISIBLE);
            etLhwPhone.setVisibility(View.VISIBLE);
            tvScReferenceNumber.setVisibility(View.GONE);
            etScReferenceNumber.setVisibility(View.GONE);
            etScReferenceNumber.getText().clear();

        } else if (text.toString().equals("SC")) {

            tvScReferenceNumber.setVisibility(View.VISIBLE);
            etScReferenceNumber.setVisibility(View.VISIBLE);

            tvLhwName.setVisibility(View.GONE);
            etLHW.setVisibility(View.GONE);
            tvLhwPhone.setVisibility(View.GONE);
            etLhwPhone.setVisibility(View.GONE);

            etLhwPhone.getText().clear();
            etLHW.getText().clear();
        } else {
            tvLhwName.setVisibility(View.GONE);
            etLHW.setVisibility(View.GONE);
            tvLhwPhone.setVisibility(View.GONE);
            etLhwPhone.setVisibility(View.GONE);
            tvScReferenceNumber.setVisibility(View.GONE);
            etScReferenceNumber.setVisibility(View.GONE);

            etLhwPhone.getText().clear();
            etLHW.getText().clear();
            etScReferenceNumber.getText().clear();
        }
    }

    /**
     * Age text listener, shows the MUAC field from 6 months on
     */
    @OnTextChanged(value = R.id.et_age, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterEmailInput(Editable text) {

        // Empty text is skipped because Integer.parseInt would throw on it.
        if (!text.toString().equals("")) {
            int intText = Integer.parseInt(text.toString());

            Log.d(TAG, "afterEmailInput: intText: " + intText);

            // The boundary works like this: 5 months hides MUAC and 6 shows it. Both branches
            // empty the field, so any change of birth date discards a MUAC value entered earlier.
            if (intText < 6) {

                Log.d(TAG, "afterEmailInput: gone");

                etMuac.setVisibility(View.GONE);
                tvMuac.setVisibility(View.GONE);
                etMuac.setText("");
            } else {

                Log.d(TAG, "afterEmailInput: visible");

                etMuac.setVisibility(View.VISIBLE);
                tvMuac.setVisibility(View.VISIBLE);
                etMuac.setText("");

            }

        }

    }


    /**
     * Each fix overwrites the coordinates that onValidationSucceeded needs before it classifies
     * and that the store methods save.
     */
    @Override
    public void onLocationUpdated(Location location) {
        latitude = location.getLatitude();
        Log.d(TAG, "onLocationChanged: currentLatitude: " + latitude);
        longitude = location.getLongitude();
        Log.d(TAG, "onLocationChanged: currentLongitude: " + longitude);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // After a permanent refusal, only the system settings can grant the permission, so the
        // settings dialog is shown. Its return arrives in onActivityResult.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the result is what lets EasyPermissions call the granted and denied callbacks
        // and rerun locationAndContactsTask.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After returning from settings, a long toast reports whether the camera permission and
        // the location-and-contacts pair are held.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {

            String yes = getString(R.string.yes);
            String no = getString(R.string.no);

            Toast.makeText(this,
                    getString(R.string.returned_from_app_settings_to_activity,
                            hasCameraPermission() ? yes : no,
                            hasLocationAndContactsPermissions() ? yes : no),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * s is the field id placed under mEditTextId, and position indexes that field's array. Only
     * the radio fields that have a position field remember it for preselection; an unknown id does
     * nothing.
     */
    @Override
    public void onPositiveClick(int position, String s) {
        switch (s) {
            case "et_gender":
                etGender.setText(genderOptions[position]);
                genderPosition = position;
                break;
            case "et_oedema":
                etOedema.setText(oedemaOptions[position]);
                oedemaPosition = position;
                break;
            case "et_malnutrition":
                etMalnutrition.setText(malnutritionOptions[position]);
                malnutritionPosition = position;
                break;
            case "et_appetite_test":
                etAppetiteTest.setText(appetiteOptions[position]);
                appetitePosition = position;
                break;
            case "et_child_6_59":
                etChild659.setText(child659Options[position]);
                break;

            case "et_infant_6":
                etInfant6.setText(infant6Options[position]);
                infant6Position = position;
                break;
            case "et_referred_by":
                etReferredBy.setText(referredByOptions[position]);
                referredByPosition = position;
                break;

            case "et_muac":
                etMuac.setText(muacOptions[position]);
                break;

            default:
                break;

        }
    }

    /**
     * Runs after the annotation rules pass. Further checks run in a fixed order, and the first
     * failure shows a toast and ends the pass. With a location fix it then computes z-scores,
     * derives the status and referral, and shows one result dialog whose confirm button saves.
     */
    @Override
    public void onValidationSucceeded() {

        Log.d(TAG, "onValidationSucceeded: ");

        // The locals read here are used by the dialog callbacks below, which run after this method
        // has returned.
        String referredBy = etReferredBy.getText().toString();
        String childName = etChild.getText().toString();
        String fatherName = etFatherMotherName.getText().toString();
        String weight = etWeight.getText().toString();
        String age = etAge.getText().toString();
        String height = etHeight.getText().toString();
        String phone = "92" + etPhone.getRawText();
        String address = etAddress.getText().toString();
        String gender = etGender.getText().toString();
        String oedema = etOedema.getText().toString();
        String muac = etMuac.getText().toString();
        String appetiteTest = etAppetiteTest.getText().toString();
        String child659 = etChild659.getText().toString();
        String infant6 = etInfant6.getText().toString();
        // The CNIC raw text is saved without any prefix.
        String cnic = etCnic.getRawText();
        String dob = etDateOfBirth.getText().toString();
        String lhwName = etLHW.getText().toString();

        // A visible LHW phone must reach twelve characters with the "92" prefix. A raw value of
        // nine characters gives eleven and stops the save.
        if (View.VISIBLE == etLhwPhone.getVisibility()) {
            lhwContactNumber = "92" + etLhwPhone.getRawText();
            if (lhwContactNumber.length() < 12) {
                Toast.makeText(context, "Please write the correct LHW Contact number!", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {

            // A hidden LHW phone is saved as twelve zero characters.
            lhwContactNumber = "000000000000";
            validator.removeRules(etLhwPhone);
        }

        scReferenceNumber = etScReferenceNumber.getText().toString();

        // New submit time for the rows saved from this pass.
        currentDate = new java.util.Date();
        timestamp = currentDate.getTime();

        Log.d(TAG, "onValidationSucceeded: phone_length: " + phone.length() + " - " + phone);
        Log.d(TAG, "onValidationSucceeded: cni_length: " + cnic.length() + " - " + cnic);

        // Only the first failing check shows its toast. The checks run in this order: CNIC, phone,
        // gender, weight, height.
        if (cnic.length() < 13) {
            Toast.makeText(context, "Please write the correct CNIC!", Toast.LENGTH_SHORT).show();
        } else if (phone.length() < 12) {
            Toast.makeText(context, "Please write the correct phone number!", Toast.LENGTH_SHORT).show();
        } else if (gender.equals("Please Select")) {
            Toast.makeText(context, "Please select a gender", Toast.LENGTH_SHORT).show();
        } else if (weight.equals(".")) {
            Toast.makeText(context, "Please write the correct weight", Toast.LENGTH_SHORT).show();
        } else if (weight.equals("")) {
            Toast.makeText(context, "Please write the correct weight", Toast.LENGTH_SHORT).show();
        } else if (height.equals("")) {
            Toast.makeText(context, "Please write the correct height", Toast.LENGTH_SHORT).show();
        } else if (height.equals(".")) {
            Toast.makeText(context, "Please write the correct height", Toast.LENGTH_SHORT).show();
        } else {
            // An empty MUAC, as for a child under 6 whose field the age listener emptied, becomes
            // "15" so parseDouble below has a number. Since 15 is at least 12.5, it lands in the
            // Normal MUAC band.
            if (muac.equals("")) {
                muac = "15";
            }

            // Age and oedema are checked after the MUAC default, age first.
            if (age.equals("")) {
                Toast.makeText(context, "Please write the correct age", Toast.LENGTH_SHORT).show();
            } else if (oedema.equals("Please Select")) {
                Toast.makeText(context, "Please check Oedema!", Toast.LENGTH_LONG).show();
            } else {

                int intAge = Integer.parseInt(age);
                Log.d(TAG, "onValidationSucceeded: intAge: " + intAge);

                // For children under 6, a "Please Select" MUAC text is also turned into 15.
                if (intAge < 6) {
                    if (muac.equals("")) {
                        muac = "15";
                    }
                    if (muac.equals("Please Select")) {
                        muac = "15";
                    }
                }

                // These parsed values feed the z-score lookups and are passed unchanged to the
                // store methods.
                double muacDouble = Double.parseDouble(muac);
                double weightDouble = Double.parseDouble(weight);
                double heightDouble = Double.parseDouble(height);

                // Without a fix, nothing is classified or saved in this pass.
                if (latitude != null && longitude != null) {

                    // Runs only above 6 months, so a 6-month-old skips these MUAC text checks.
                    if (intAge > 6) {
                        if (muac.equals("")) {
                            Toast.makeText(context, "Please write the correct muac", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (muac.equals(".")) {
                            Toast.makeText(context, "Please write the correct muac", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (muac.equals("Please Select")) {
                            Toast.makeText(context, "Please select the muac", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }


                    // Under 24 months the 0To2 tables and the LFA lookups are used; from 24 months
                    // the 2To5 tables and the HFA lookups. A table is chosen only when the gender
                    // text is exactly "Male" or "Female".
                    if (intAge < 24) {
                        if (gender.equals("Male")) {
                            wfhlZScore = WHOCharts.getZScoreFromWFHOrL(
                                    weightDouble, heightDouble,
                                    WHOCharts.wflBoys0To2RowArray, WHOCharts.wflBoys0To2Array);
                            // The toast shows the raw wfhlZScore text.
                            Toast.makeText(context, "statusWFHOrLZScore: " + wfhlZScore, Toast.LENGTH_LONG).show();
                            // heightForAgeZScore is not passed to the store methods; they read
                            // this field directly.
                            heightForAgeZScore = WHOCharts.getZScoreFromLFABoy0To2(intAge, heightDouble);

                        } else if (gender.equals("Female")) {
                            wfhlZScore =
                                    WHOCharts.getZScoreFromWFHOrL(
                                            weightDouble, heightDouble,
                                            WHOCharts.wflGirls0To2RowArray, WHOCharts.wflGirls0To2Array);
                            heightForAgeZScore = WHOCharts.getZScoreFromLFAFemale0To2(intAge, heightDouble);
                            Toast.makeText(context, "statusWFHOrLZScore: " + wfhlZScore, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (gender.equals("Male")) {
                            wfhlZScore = WHOCharts.getZScoreFromWFHOrL(
                                    weightDouble, heightDouble,
                                    WHOCharts.wfhBoys2To5RowArray, WHOCharts.wfhBoys2To5Array);
                            Toast.makeText(context, "statusWFHOrLZScore: " + wfhlZScore, Toast.LENGTH_LONG).show();
                            heightForAgeZScore = WHOCharts.getZScoreFromHFABoy2To5(intAge, heightDouble);
                        } else if (gender.equals("Female")) {
                            wfhlZScore = WHOCharts.getZScoreFromWFHOrL(
                                    weightDouble, heightDouble,
                                    WHOCharts.wfhGirls2To5RowArray, WHOCharts.wfhGirls2To5Array);
                            Toast.makeText(context, "statusWFHOrLZScore: " + wfhlZScore, Toast.LENGTH_LONG).show();

                            heightForAgeZScore = WHOCharts.getZScoreFromHFAGirl2To5(intAge, heightDouble);

                        }
                    }

                    // Under 6 months, oedema of any grade marks the case for SC, and the
                    // wfhlZScore band maps to a status. Utility combines these with the
                    // complication answer; MUAC plays no part in this branch.
                    if (intAge < 6) {
                        if (gender.equals("Male")) {
                            wfaZScore = WHOCharts.getZScoreFromWFAMale(intAge, weightDouble);
                        } else if (gender.equals("Female")) {
                            wfaZScore = WHOCharts.getZScoreFromWFAFemale(intAge, weightDouble);
                        }

                        if (oedema.equals("+2") || oedema.equals("+3")) {
                            oedemaStatus = "SC";
                        }
                        if (oedema.equals("+1")) {
                            oedemaStatus = "SC";
                        }
                        if (oedema.equals("None") || oedema.equals("Please Select")) {
                            oedemaStatus = "Normal";
                        }

                        // Maps the z-score text bands: "-3 SD" to SAM, "-2 SD" to MAM, and "-1
                        // SD", "Normal", "1 SD", "2 SD" and "3 SD" to Normal. Text outside these
                        // leaves wfhlStatus as it was.
                        if (wfhlZScore.equals("-3 SD")) {
                            wfhlStatus = "SAM";
                        }
                        if (wfhlZScore.equals("-2 SD")) {
                            wfhlStatus = "MAM";
                        }
                        if (wfhlZScore.equals("-1 SD")) {
                            wfhlStatus = "Normal";
                        }
                        if (wfhlZScore.equals("Normal")) {
                            wfhlStatus = "Normal";
                        }
                        if (wfhlZScore.equals("1 SD")) {
                            wfhlStatus = "Normal";
                        }
                        if (wfhlZScore.equals("2 SD")) {
                            wfhlStatus = "Normal";
                        }
                        if (wfhlZScore.equals("3 SD")) {
                            wfhlStatus = "Normal";
                        }

                        // "None" and "Please Select" count as no complication; any picked
                        // complication text becomes "etc".
                        if (child659.equals("None") || child659.equals("Please Select")) {
                            complicationStatus = "Normal";
                        } else {
                            complicationStatus = "etc";
                        }

                        // The same Utility call returns either the referral or the status,
                        // depending on its last argument.
                        referTo = Utility.getOverAllStatusOrReferToForLess6(oedemaStatus, wfhlStatus, complicationStatus, "referTo");
                        status = Utility.getOverAllStatusOrReferToForLess6(oedemaStatus, wfhlStatus, complicationStatus, "status");

                        // Each of the three referrals gets its own dialog, and each one saves
                        // through storeAsNormalORSC on confirm. A referral other than these three
                        // shows nothing and saves nothing.
                        if (referTo.equals("SC")) {
                            dialogTitle = "Stabilization Center";
                            dialogMessage = "Critical case refer Stabilization Center";
                            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(dialogTitle)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            storeAsNormalORSC(referredBy, childName, fatherName, phone, address, gender, oedema, child659, cnic, dob, muacDouble, intAge, weightDouble, heightDouble, status, lhwName, wfaZScore, wfhlZScore);

                                        }
                                    })
                                    .setContentText(dialogMessage)
                                    .show();

                        } else if (referTo.equals("Home")) {
                            dialogTitle = "Normal";
                            dialogMessage = "Congratulation baby is healthy!";
                            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(dialogTitle)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            storeAsNormalORSC(referredBy, childName, fatherName, phone, address, gender, oedema, child659, cnic, dob, muacDouble, intAge, weightDouble, heightDouble, status, lhwName, wfaZScore, wfhlZScore);

                                        }
                                    })
                                    .setContentText(dialogMessage)
                                    .show();
                        } else if (referTo.equals("Doctor")) {
                            dialogTitle = "Doctor";
                            dialogMessage = "Refer to Doctor!";
                            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(dialogTitle)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            storeAsNormalORSC(referredBy, childName, fatherName, phone, address, gender, oedema, child659, cnic, dob, muacDouble, intAge, weightDouble, heightDouble, status, lhwName, wfaZScore, wfhlZScore);

                                        }
                                    })
                                    .setContentText(dialogMessage)
                                    .show();
                        }


                    } else {
                        // From 6 months, oedema "+1" alone marks SAM, while "+2" and "+3" mark SC.
                        // MUAC is banded, and the raw wfhlZScore text goes to Utility together
                        // with these.
                        if (gender.equals("Male")) {
                            wfaZScore = WHOCharts.getZScoreFromWFAMale(intAge, weightDouble);
                        } else if (gender.equals("Female")) {
                            wfaZScore = WHOCharts.getZScoreFromWFAFemale(intAge, weightDouble);
                        }


                        if (oedema.equals("+1")) {
                            oedemaStatus = "SAM";
                        }
                        if (oedema.equals("+2") || oedema.equals("+3")) {
                            oedemaStatus = "SC";
                        }
                        if (oedema.equals("None") || oedema.equals("Please Select")) {
                            oedemaStatus = "Normal";
                        }

                        // The MUAC bands are: below 11.5 is SAM, 11.5 up to but not including 12.5
                        // is MAM, and 12.5 and above is Normal. So 11.5 gives MAM, 12.4 gives MAM
                        // and 12.5 gives Normal.
                        if (muacDouble < 11.5) {
                            muacStatus = "SAM";
                        }

                        if (muacDouble >= 11.5 && muacDouble < 12.5) {
                            muacStatus = "MAM";
                        }

                        if (muacDouble >= 12.5) {
                            muacStatus = "Normal";
                        }

                        if (child659.equals("None") || child659.equals("Please Select")) {
                            complicationStatus = "Normal";
                        } else {
                            complicationStatus = "etc";
                        }

                        // Unlike the under-6 branch, the z-score text goes in unmapped.
                        referTo = Utility.getOverAllStatusOrReferToForGreater6(wfhlZScore, oedemaStatus, muacStatus, complicationStatus, "referTo");
                        status = Utility.getOverAllStatusOrReferToForGreater6(wfhlZScore, oedemaStatus, muacStatus, complicationStatus, "status");

                        // From 61 months, the referral is replaced by Global.ReferToPediatrician
                        // whatever Utility returned. The chain below then reacts to that
                        // constant's text.
                        if (intAge >= 61) {
                            referTo = Global.ReferToPediatrician;
                        }

                        // A relapse readmission must still be SAM. A MAM, MC or NORMAL status
                        // shows an error dialog and ends the pass without saving.
                        if (admissionType.equals("readmit_relapsed")) {

                            Log.d(TAG, "onValidationSucceeded: status:" + status);
                            if (status.equals(Global.MAM) || (status.equals(Global.MC) || status.equals(Global.NORMAL))) {
                                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Not SAM!")
                                        .setContentText("Sorry the child is not SAM!")
                                        .show();
                                return;
                            }
                        }


                        // The referral is checked before the status. A SAM child referred to SC,
                        // Home or Doctor is therefore saved by storeAsNormalORSC. Only when none
                        // of those applies does a SAM or MAM status reach storeToDB, which admits
                        // the child and schedules visits.
                        if (referTo.equals("SC")) {
                            dialogTitle = "Stabilization Center";
                            dialogMessage = "Critical case refer to Stabilization Center";

                            // The z-score labels are set before the dialog, so they stay visible
                            // under it.
                            tvWfaZscore.setText("wfaZScore: " + wfaZScore);
                            tvWfhlZscore.setText("wfhlZScore: " + wfhlZScore);


                            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(dialogTitle)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            storeAsNormalORSC(referredBy, childName, fatherName, phone, address, gender, oedema, child659, cnic, dob, muacDouble, intAge, weightDouble, heightDouble, status, lhwName, wfaZScore, wfhlZScore);

                                        }
                                    })
                                    .setContentText(dialogMessage)
                                    .show();

                        } else if (referTo.equals("Home")) {
                            dialogTitle = "Normal";
                            dialogMessage = "Congratulation you are healthy!";


                            tvWfaZscore.setText("wfaZScore: " + wfaZScore);
                            tvWfhlZscore.setText("wfhlZScore: " + wfhlZScore);

                            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(dialogTitle)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            storeAsNormalORSC(referredBy, childName, fatherName, phone, address, gender, oedema, child659, cnic, dob, muacDouble, intAge, weightDouble, heightDouble, status, lhwName, wfaZScore, wfhlZScore);
                                        }
                                    })
                                    .setContentText(dialogMessage)
                                    .show();
                        } else if (referTo.equals("Doctor")) {
                            dialogTitle = "Doctor";
                            dialogMessage = "Refer to Doctor!";

                            tvWfaZscore.setText("wfaZScore: " + wfaZScore);
                            tvWfhlZscore.setText("wfhlZScore: " + wfhlZScore);



                            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(dialogTitle)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            storeAsNormalORSC(referredBy, childName, fatherName, phone, address, gender, oedema, child659, cnic, dob, muacDouble, intAge, weightDouble, heightDouble, status, lhwName, wfaZScore, wfhlZScore);
                                        }
                                    })
                                    .setContentText(dialogMessage)
                                    .show();
                        } else if (status.equals("SAM")) {
                            dialogTitle = "SAM";
                            dialogMessage = "The child condition is severe child must be treated in OTP.";
                            tvWfaZscore.setText("wfaZScore: " + wfaZScore);
                            tvWfhlZscore.setText("wfhlZScore: " + wfhlZScore);
                            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(dialogTitle)
                                    .setContentText(dialogMessage)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Log.d(TAG, "onClick: in save");
                                            sDialog.dismiss();
                                            // Only SAM and MAM outcomes are saved through
                                            // storeToDB.
                                            storeToDB(referredBy, childName, fatherName, phone, address, gender, oedema, child659, cnic, dob, muacDouble, intAge, weightDouble, heightDouble, status, lhwName, wfaZScore, wfhlZScore);

                                        }
                                    })
                                    .setContentText(dialogMessage)
                                    .show();
                        } else if (status.equals("MAM")) {
                            dialogTitle = "MAM";
                            dialogMessage = "The child condition is moderate child must be treated in OTP.";
                            tvWfaZscore.setText("wfaZScore: " + wfaZScore);
                            tvWfhlZscore.setText("wfhlZScore: " + wfhlZScore);
                            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(dialogTitle)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            storeToDB(referredBy, childName, fatherName, phone, address, gender, oedema, child659, cnic, dob, muacDouble, intAge, weightDouble, heightDouble, status, lhwName, wfaZScore, wfhlZScore);
                                        }
                                    })
                                    .setContentText(dialogMessage)
                                    .show();
                        }

                        Log.d(TAG, "onValidationSucceeded: end of validation");
                    }

                } else {
                    // Without a fix the pass stops here. The last known location, if there is one,
                    // fills the coordinates so the next press can classify.
                    Toast.makeText(context, "Please wait while we are getting your location.", Toast.LENGTH_LONG).show();

                    Location currentLocation = SmartLocation.with(this).location().getLastLocation();
                    if (currentLocation != null) {
                        latitude = currentLocation.getLatitude();
                        longitude = currentLocation.getLongitude();
                    }
                }

            }
        }
    }

    /**
     * Shows the message of the first failed rule as the error on each failing view.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getFailedRules().get(0).getMessage(this);
            if (view instanceof TextView) {
                ((EditText) view).setError(message);
            }
        }
    }

    /**
     * Fills the form with fixed sample values: a 27-month-old "Male" of 8 kg and 90 cm, with a
     * thirteen-digit CNIC. Setting the age shows MUAC through the age listener.
     */
    public void staticValuesForDebugging() {
        etFatherMotherName.setText("Father name");
        etChild.setText("Child Name");
        etCnic.setText("1234512345671");
        etPhone.setText("03001234567");
        etAddress.setText("some address");
        etGender.setText("Male");
        etAge.setText("27");
        etWeight.setText("8");
        etHeight.setText("90");
    }

    /**
     * The remembered picks of the multi-choice dialog. An empty array means nothing is picked, and
     * cancelling resets it to empty.
     */
    Integer[] selectedChild659Indices = new Integer[0];

    /**
     * Builds the complication text from the checkboxes. Each checked box adds a newline, a comma
     * and its label, in the fixed order general, then mc1 to mc9, and also adds a tag to
     * selectedItems.
     */
    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        Log.d(TAG, "onClick: which: "+which.name());

        StringBuffer sb = new StringBuffer();

        if (checkBoxGeneral.isChecked()){
            sb.append("\n,");
            sb.append(checkBoxGeneral.getText());
            selectedItems.add("checkbox");

        }
        if (checkBoxMc1.isChecked()){
            sb.append("\n,");
            sb.append(checkBoxMc1.getText());
            selectedItems.add("mc1");
        }
        if (checkBoxMc2.isChecked()){
            sb.append("\n,");
            sb.append(checkBoxMc2.getText());
            selectedItems.add("mc2");
        }
        if (checkBoxMc3.isChecked()){
            sb.append("\n,");
            sb.append(checkBoxMc3.getText());
            selectedItems.add("mc3");
        }
        if (checkBoxMc4.isChecked()){
            sb.append("\n,");
            sb.append(checkBoxMc4.getText());
            selectedItems.add("mc4");
        }
        if (checkBoxMc5.isChecked()){
            sb.append("\n,");
            sb.append(checkBoxMc5.getText());
            selectedItems.add("mc5");
        }
        if (checkBoxMc6.isChecked()){
            sb.append("\n,");
            sb.append(checkBoxMc6.getText());
            selectedItems.add("mc6");
        }
        if (checkBoxMc7.isChecked()){
            sb.append("\n,");
            sb.append(checkBoxMc7.getText());
            selectedItems.add("mc7");
        }
        if (checkBoxMc8.isChecked()){
            sb.append("\n,");
            sb.append(checkBoxMc8.getText());
            selectedItems.add("mc8");
        }
        if (checkBoxMc9.isChecked()){
            sb.append("\n,");
            sb.append(checkBoxMc9.getText());
            selectedItems.add("mc9");
        }

        // Replaces the field text with the built string; with nothing checked the field becomes
        // empty.
        etChild659.setText(sb.toString());

    }

    /**
     * hide keyboard listener
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Every touch hides the keyboard while some view has focus; the null check protects
        // hideSoftKeyboard.
        if(getCurrentFocus()!=null) {
            hideSoftKeyboard();
        }

        return super.dispatchTouchEvent(event);
    }

    @OnClick(R.id.btn_refer_to_sc)
    public void onBtnReferToScClicked() {
    }

    public void onPointerCaptureChanged(boolean hasCapture) {
    }


    /**
     * Admits the child. For a relapse it first adds a detail row to the previous record. It then
     * saves a new PatientMaster marked "Admitted", the admission visit, scheduled follow-up visits
     * for SAM or MAM, and a first PatientDetail. Finally it stores the new key and opens
     * AdmissionActivity.
     */
    private void storeToDB(String referredBy, String childName, String fatherName, String phone, String address, String gender, String oedema, String child659, String cnic, String dob, double muacDouble, int ageInMonths, double weight, double height, String status, String lhwName, String wfaZScore, String wfhlZScore) {

        int FacilityId = lhv.FacilityId;
        int LHWId = lhv.LHVId;

        // Relapse only: a detail row is appended to the previous patient. With 3 earlier rows for
        // that key, Count becomes 4 and UniqueKeyRecord ends in "-4".
        if (admissionType.equals("readmit_relapsed")) {

            // Id2 values come from the table's row count plus one, so with 41 rows the new row
            // gets 42.
            int rId = new Select().from(PatientDetail.class).execute().size();
            int recordId = rId + 1;
            int count = PatientDetail.getNoOfAllRecords(patientUniqueKey) + 1;

            // Utility.getPatientId must return digit text for the previous key, because parseInt
            // is applied to it.
            String p = Utility.getPatientId(patientUniqueKey);
            int patientIdTemp = Integer.parseInt(p);

            PatientDetail patientDetail = new PatientDetail();

            patientDetail.AgeInMonths = ageInMonths;
            patientDetail.PatientId = patientIdTemp;
            patientDetail.Weight = weight;
            patientDetail.Muac = muacDouble;
            patientDetail.Height = height;
            patientDetail.Oedema = oedema;
            patientDetail.Child6To59 = child659;
            patientDetail.Status = status;
            patientDetail.IsSync = 0;
            patientDetail.IsUpdate = 0;
            patientDetail.WFAZScore = wfaZScore;
            patientDetail.WFHOrLZScore = wfhlZScore;
            patientDetail.LOrHFAZScore = heightForAgeZScore;
            patientDetail.UniqueKey = patientUniqueKey;
            patientDetail.Count = count;
            patientDetail.ReferTo = referTo;
            patientDetail.VisitDate = formattedDate;
            patientDetail.Timestamp = timestamp;
            patientDetail.UniqueKeyRecord = patientUniqueKey + "-" + count;
            patientDetail.Latitude = "" + latitude;
            patientDetail.Longitude = "" + longitude;
            patientDetail.Id2 = recordId;
            patientDetail.DeviceIMEI = Utility.getDeviceIMEI(this);

            Log.d(TAG, "storeToDB: before saving PD");
            patientDetail.save();
            Log.d(TAG, "storeToDB: before saving PD");


        }

        // The new patient's id, reused as PatientId in every Visits and PatientDetail row saved
        // below.
        int pId = new Select().from(PatientMaster.class).execute().size();
        int patientId = pId + 1;

        // A new key is made even for a readmitted child; the previous key is kept in LastMRNumber.
        String uniqueKey = Utility.makeUniqueKey(lhv.getUsername());
        Log.d(TAG, "storeToDB: uniqueKey: " + uniqueKey);

        PatientMaster patientMaster = new PatientMaster();

        patientMaster.Name = childName;
        patientMaster.FatherName = fatherName;
        patientMaster.Cnic = cnic;
        patientMaster.Address = address;
        patientMaster.Gender = gender;
        patientMaster.DOB = dob;
        patientMaster.Status = status;
        patientMaster.AgeInMonths = ageInMonths;
        patientMaster.FacilityId = FacilityId;
        patientMaster.CreatedBy = lhv.CreatedBy;
        patientMaster.ReferredBy = referredBy;
        patientMaster.Phone = phone;
        patientMaster.UniqueKey = uniqueKey;
        patientMaster.LHWName = lhwName;
        patientMaster.LHWContactNumber = lhwContactNumber;
        patientMaster.SCReferenceNumber = scReferenceNumber;
        // A new admission starts with step 1 done and one visit completed.
        patientMaster.StatusAdmitDischarge = "Admitted";
        patientMaster.CreatedOn = formattedDate;
        patientMaster.Timestamp = currentDate.getTime();
        patientMaster.EachVisitDate = timestamp;
        patientMaster.IsSync = 0;
        patientMaster.IsUpdate = 0;
        patientMaster.Id2 = patientId;
        patientMaster.NoOfStepsDone = 1;
        patientMaster.ReferTo = referTo; // overall refer To
        patientMaster.EachVisitReferTo = referTo; // refer To
        patientMaster.Latitude = "" + latitude;
        patientMaster.Longitude = "" + longitude;
        patientMaster.EachVisitStatus = status;
        patientMaster.NoOfVisitsCompleted = 1;
        patientMaster.LHVID = lhv.getLHVId();

        // Both readmission types flag the previous record through updateIsNextMRNumberCreated,
        // link it by key and copy its status. A defaulter return and a relapse set different
        // flags.
        if (admissionType.equals("readmit_defaulter")) {

            Log.d(TAG, "storeToDB: previous mr_number: " + patientUniqueKey);
            PatientMaster.updateIsNextMRNumberCreated(patientUniqueKey);

            patientMaster.IsReturnAfterDefaulter = 1;
            patientMaster.LastMRNumber = patientUniqueKey;

            PatientMaster patientMasterReturning = PatientMaster.getPatientRecord(patientUniqueKey);
            patientMaster.StatusOfLastMRNumber = patientMasterReturning.getStatus();


        } else if (admissionType.equals("readmit_relapsed")) {
            PatientMaster.updateIsNextMRNumberCreated(patientUniqueKey);

            patientMaster.IsRelapsed = 1;
            patientMaster.LastMRNumber = patientUniqueKey;

            PatientMaster patientMasterReturning = PatientMaster.getPatientRecord(patientUniqueKey);
            patientMaster.StatusOfLastMRNumber = patientMasterReturning.getStatus();


        }
        patientMaster.IsAdmissionCompleted = 1;
        patientMaster.IsAdmissionCompletedDate = timestamp;
        patientMaster.DeviceIMEI = Utility.getDeviceIMEI(this);
        patientMaster.DistrictId = lhv.DistrictId;

        // The row count before the save, compared afterwards to detect a save that added no row.
        int beforeSizePM = PatientMaster.getCountOfAllRecords();


        Log.d(TAG, "storeToDB: before saving PM");
        patientMaster.save();
        Log.d(TAG, "storeToDB: after saving PM");

        /**
         * Store Visits details
         */

        boolean isRecordExistsV = Visits.isRecordExists(patientId);
        Visits previousVisit = new Visits();

        // The counter starts at 1 when Visits.isRecordExists finds no visit for this patient id.
        int visitsCount;
        if (isRecordExistsV) {
            visitsCount = previousVisit.Count + 1;
        } else {
            visitsCount = 1;
        }

        Log.d(TAG, "onValidationSucceeded: visitsCount: " + visitsCount);

        // The scheduled visits that follow the admission: SAM every 7 days, MAM every 15 days.
        int totalVisits = 0;
        int daysBetweenVisits = 0;
        // Any status other than SAM or MAM schedules no follow-ups, since totalVisits stays 0.
        if (status.equals("SAM")) {
            totalVisits = Global.SAMVisits;
            daysBetweenVisits = 7;
        } else if (status.equals("MAM")) {
            totalVisits = Global.MAMVisits;
            daysBetweenVisits = 15;
        }

        // The admission visit gets visitIds and the i-th scheduled visit gets visitIds + i, so the
        // ids run on without gaps.
        int vId = new Select().from(Visits.class).execute().size();
        int visitIds = vId + 1;

        // The admission visit is both due and done today.
        Visits visitHistory = new Visits();
        visitHistory.PatientId = patientId;
        visitHistory.Count = visitsCount;
        visitHistory.IsSync = 0;
        visitHistory.DueDate = formattedDate;
        visitHistory.VisitDate = formattedDate;
        visitHistory.IsDefaulter = 0;
        visitHistory.Status = status;
        visitHistory.UniqueKey = uniqueKey;
        visitHistory.IsSMSDeliver = 0;
        visitHistory.IsUpdate = 0;
        visitHistory.Id2 = visitIds;

        visitHistory.Timestamp = currentDate;
        visitHistory.UniqueKeyRecord = uniqueKey + "-" + visitsCount;

        visitHistory.save();

        // Each scheduled visit stays pending (IsDefaulter = 1) until a follow-up marks it attended.
        DateTime visitDateTime = DateUtility.getDateTimeObj(formattedDate);
        for (int i = 1; i <= totalVisits; i++) {
            Visits scheduledVisit = new Visits();
            scheduledVisit.PatientId = patientId;
            scheduledVisit.Count = visitsCount + i;
            scheduledVisit.IsSync = 0;
            // The i-th visit is due i times the interval after formattedDate. For SAM the third
            // visit falls 21 days later; for MAM it falls 45 days later.
            scheduledVisit.DueDate = DateUtility.getFormattedDate(visitDateTime.plusDays(daysBetweenVisits * i));
            scheduledVisit.IsDefaulter = 1;
            scheduledVisit.Status = status;
            scheduledVisit.UniqueKey = uniqueKey;
            scheduledVisit.IsSMSDeliver = 0;
            scheduledVisit.IsUpdate = 0;
            scheduledVisit.Id2 = visitIds + i;
            scheduledVisit.Timestamp = currentDate;
            scheduledVisit.UniqueKeyRecord = uniqueKey + "-" + (visitsCount + i);
            scheduledVisit.save();
        }

		/*
         * Store PatientDetail details
		 */

        int fieldsCount = 0;

        int rId = new Select().from(PatientDetail.class).execute().size();
        int recordId = rId + 1;

        PatientDetail patientDetail = new PatientDetail();

        patientDetail.AgeInMonths = ageInMonths;
        patientDetail.PatientId = patientId;
        patientDetail.Weight = weight;
        patientDetail.Muac = muacDouble;
        patientDetail.Height = height;
        patientDetail.Oedema = oedema;
        patientDetail.Child6To59 = child659;
        patientDetail.Status = status;
        patientDetail.WFAZScore = wfaZScore;
        patientDetail.WFHOrLZScore = wfhlZScore;
        patientDetail.LOrHFAZScore = heightForAgeZScore;
        patientDetail.UniqueKey = uniqueKey;
        // With fieldsCount at 0, the first detail row has Count 1 and a key ending in "-1".
        patientDetail.Count = fieldsCount + 1;
        patientDetail.IsSync = 0;
        patientDetail.IsUpdate = 0;
        patientDetail.UniqueKeyRecord = uniqueKey + "-" + (fieldsCount + 1);
        patientDetail.Id2 = recordId;
        // The visit date here comes from DateUtility's current date, while the master row uses
        // formattedDate.
        patientDetail.VisitDate = DateUtility.getCurrentFormattedDate();
        patientDetail.Timestamp = timestamp;
        patientDetail.ReferTo = referTo; // refer To
        patientDetail.Latitude = "" + latitude;
        patientDetail.Longitude = "" + longitude;
        patientDetail.CreatedBy = lhv.CreatedBy;
        patientDetail.IsAdmissionCompleted = 1;
        patientDetail.IsAdmissionCompletedDate = timestamp;
        patientDetail.DeviceIMEI = Utility.getDeviceIMEI(this);

        Log.d(TAG, "storeToDB: before saving PD");
        patientDetail.save();
        Log.d(TAG, "storeToDB: after saving PD");

        // The new key becomes the current patient, under the same preference name that onCreate
        // reads for readmissions.
        SharedPreferenceHelper.setSharedPreferenceString(this, "current_patient", uniqueKey);

        int afterSizePM = PatientMaster.getCountOfAllRecords();

        // Only an unchanged count shows the "PM not created!" toast; the move to the next screen
        // happens either way.
        if (afterSizePM <= beforeSizePM) {

            if (afterSizePM == beforeSizePM) {

                Toast.makeText(this, "PM not created!", Toast.LENGTH_LONG).show();

            }
        }


        Utility.goToNextActivityClearBackStack(ScreeningFormActivity.this, AdmissionActivity.class, "first");
    }

    /**
     * Saves a screening-only record for the SC, Home and Doctor outcomes: a PatientMaster marked
     * "Screened", one PatientDetail and one visit, with no follow-up schedule. It then stores the
     * key as the current patient and opens SelectionActivity.
     */
    private void storeAsNormalORSC(String referredBy, String childName, String fatherName, String phone, String address, String gender, String oedema, String child659, String cnic, String dob, double muacDouble, int ageInMonths, double weight, double height, String status, String lhwName, String wfaZScore, String wfhlZScore) {

        // lhvId holds the facility id and is stored as FacilityId; LHVID is filled from getLHVId
        // below.
        int lhvId = lhv.FacilityId;
        Log.d(TAG, "onValidationSucceeded: lhvId: " + lhv.LHVId);

        // The new patient id is the PatientMaster row count plus one, and the detail and visit
        // rows share it.
        int pid = new Select().from(PatientMaster.class).execute().size();
        int pIds = pid + 1;

        Log.d(TAG, "onValidationSucceeded: next patientId: " + pIds);

        if (status.equals("SC")) {

        } else {
            if (status.equals("Doctor")) {

            }
        }

        // Each screening gets a new key made from the LHV username.
        String uniqueKey = Utility.makeUniqueKey(lhv.getUsername());


        /**
         * Store new data to database
         */

        PatientMaster patientMaster = new PatientMaster();

        patientMaster.Name = childName;
        patientMaster.FatherName = fatherName;
        patientMaster.Cnic = cnic;
        patientMaster.Address = address;
        patientMaster.Gender = gender;
        patientMaster.DOB = dob;
        patientMaster.Status = status;
        patientMaster.AgeInMonths = ageInMonths;
        patientMaster.FacilityId = lhvId;
        patientMaster.CreatedBy = lhv.CreatedBy;
        patientMaster.ReferredBy = referredBy;
        patientMaster.Phone = phone;
        patientMaster.UniqueKey = uniqueKey;
        patientMaster.CreatedOn = formattedDate;

        Log.d(TAG, "storeToDB: date: " + currentDate);

        patientMaster.Timestamp = timestamp;

        patientMaster.LHWName = lhwName;
        patientMaster.LHWContactNumber = lhwContactNumber;
        patientMaster.SCReferenceNumber = scReferenceNumber;

        patientMaster.ReferTo = referTo; // overall refer To
        // Unlike storeToDB, this record is "Screened", and admission counts as completed only for
        // a defaulter return.
        patientMaster.StatusAdmitDischarge = "Screened";
        patientMaster.IsSync = 0;
        patientMaster.IsUpdate = 0;
        patientMaster.Id2 = pIds;

        patientMaster.NoOfStepsDone = 1;
        patientMaster.EachVisitReferTo = referTo;
        patientMaster.EachVisitStatus = status;
        patientMaster.NoOfVisitsCompleted = 1;
        patientMaster.LHVID = lhv.getLHVId();

        // Only a defaulter return flags and links the previous record here; a relapse gets no link
        // on this path.
        if (admissionType.equals("readmit_defaulter")) {

            Log.d(TAG, "storeToDB: previous mr_number: " + patientUniqueKey);
            PatientMaster.updateIsNextMRNumberCreated(patientUniqueKey);

            patientMaster.IsReturnAfterDefaulter = 1;
            patientMaster.LastMRNumber = patientUniqueKey;

            PatientMaster patientMasterReturning = PatientMaster.getPatientRecord(patientUniqueKey);
            patientMaster.StatusOfLastMRNumber = patientMasterReturning.getStatus();

            patientMaster.IsAdmissionCompleted = 1;


        } else {
            patientMaster.IsAdmissionCompleted = 0;
        }
        patientMaster.IsAdmissionCompletedDate = timestamp;

        patientMaster.EachVisitDate = timestamp;
        patientMaster.DeviceIMEI = Utility.getDeviceIMEI(this);

        patientMaster.Latitude = "" + latitude;
        patientMaster.Longitude = "" + longitude;

        patientMaster.DistrictId = lhv.DistrictId;

        Log.d(TAG, "storeToDB: before saving PM");
        patientMaster.save();
        Log.d(TAG, "storeToDB: after saving PM");


        /**
         * Insertion into PatientDetail
         */

        int rId = new Select().from(PatientDetail.class).execute().size();
        int recordId = rId + 1;

        PatientDetail patientDetail = new PatientDetail();

        patientDetail.AgeInMonths = ageInMonths;
        patientDetail.PatientId = pIds;
        patientDetail.Weight = weight;
        patientDetail.Muac = muacDouble;
        patientDetail.Height = height;
        patientDetail.Oedema = oedema;
        patientDetail.Child6To59 = child659;
        patientDetail.Status = status;
        patientDetail.IsSync = 0;
        patientDetail.IsUpdate = 0;
        patientDetail.Count = 1;
        patientDetail.UniqueKey = uniqueKey;
        patientDetail.UniqueKeyRecord = uniqueKey + "-" + 1;

        patientDetail.WFAZScore = wfaZScore;
        patientDetail.WFHOrLZScore = wfhlZScore;
        patientDetail.LOrHFAZScore = heightForAgeZScore;

        patientDetail.Id2 = recordId;
        patientDetail.VisitDate = DateUtility.getCurrentFormattedDate();
        patientDetail.ReferTo = referTo; // refer To
        patientDetail.Timestamp = timestamp;
        patientDetail.Latitude = "" + latitude;
        patientDetail.Longitude = "" + longitude;
        patientDetail.CreatedBy = lhv.CreatedBy;

        // Admission completion mirrors the master row: 1 for a defaulter return, 0 otherwise.
        if (admissionType.equals("readmit_defaulter")) {

            patientDetail.IsAdmissionCompleted = 1;

        } else {
            patientDetail.IsAdmissionCompleted = 0;
        }
        patientDetail.IsAdmissionCompletedDate = timestamp;
        patientDetail.DeviceIMEI = Utility.getDeviceIMEI(this);

        Log.d(TAG, "storeToDB: before saving PD");
        patientDetail.save();
        Log.d(TAG, "storeToDB: after saving PD");

        // The counter starts at 1 when Visits.isRecordExists finds no visit for this patient id.
        boolean isRecordExistsV = Visits.isRecordExists(pIds);
        Visits previousVisit = new Visits();

        int visitsCount;
        if (isRecordExistsV) {
            visitsCount = previousVisit.Count + 1;
        } else {
            visitsCount = 1;
        }

        Log.d(TAG, "onValidationSucceeded: visitsCount: " + visitsCount);

        /**
         * Store visit details
         */
        int vid = new Select().from(Visits.class).execute().size();
        // A single visit row, due and done today, whose id is the Visits row count plus one.
        int visitId = vid + 1;


        Visits visitHistory = new Visits();
        visitHistory.PatientId = pIds;
        visitHistory.Count = visitsCount;
        visitHistory.DueDate = formattedDate;
        visitHistory.VisitDate = formattedDate;
        visitHistory.IsDefaulter = 0;
        visitHistory.IsSync = 0;
        visitHistory.Status = status;
        visitHistory.UniqueKey = uniqueKey;
        visitHistory.IsUpdate = 0;
        visitHistory.Id2 = visitId;
        visitHistory.Timestamp = currentDate;
        visitHistory.UniqueKeyRecord = uniqueKey + "-" + visitsCount;
        visitHistory.save();

        // Stored under the same preference name that onCreate reads for readmissions.
        SharedPreferenceHelper.setSharedPreferenceString(this, "current_patient", uniqueKey);
        Log.d(TAG, "storeAsNormalORSC: at the end of save");
        Utility.goToNextActivityClearBackStack(ScreeningFormActivity.this, SelectionActivity.class);
    }
}

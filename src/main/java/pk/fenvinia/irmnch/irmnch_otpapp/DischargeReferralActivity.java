/*
 * Drives a discharge-and-referral form with four collapsible sections (anthropometry, vitals,
 * treatment, referral), six choice fields that open a radio-list dialog, and a follow-up date
 * field filled from a date picker. The choice fields share one round trip. A click handler packs
 * the current index, the option array and a field key into a Bundle for AlertDialogRadio. The
 * dialog's result comes back through onPositiveClick, which uses the key to write the chosen text
 * and remember the index. Views are bound by ButterKnife in onCreate, and the later setup steps
 * and every handler dereference those bound fields.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;

import pk.fenvinia.irmnch.irmnch_otpapp.utility.AlertDialogRadio;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Global;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

/**
 * Implements the dialog's positive-click listener so that every radio-list selection is delivered
 * back to this activity through onPositiveClick.
 */
public class DischargeReferralActivity extends AppCompatActivity implements AlertDialogRadio.AlertPositiveListener {
    /**
     * Bundle key under which each click handler stores its field key. The stored value must equal
     * one of the case labels in onPositiveClick, or the selection is ignored.
     */
    private static String mEditTextId = "et_id";
    /**
     * Option arrays are indexed by the stored positions. Index 0 holds the placeholder "Please
     * Select", which onPositiveClick writes into the field like any other choice.
     */
    String[] oedemaOptions = new String[]{"Please Select", "+1", "+2", "+3"};
    String[] dischargeAsOptions = new String[]{"Please Select", "LAMA", "DOR", "Cured"};
    String[] referAtOptions = new String[]{"Please Select", "OTP", "SC"};
    /**
     * Last confirmed index for each choice field, all starting at 0. Each is sent as "position" so
     * the dialog reopens on the previous answer, and each must stay within the bounds of the array
     * paired with it in its handler and in onPositiveClick.
     */
    int zScorePosition = 0, oedemaPosition = 0, jaundicePosition = 0, dehydrationPosition = 0, dischargeAsPosition = 0,
            referAtPosition = 0;
    /**
     * Arrow icons of the four section headers. Their view tags ("arrow_up" or "arrow_down") are
     * the only record of whether a section is open.
     */
    ImageView anthropometryArrow, vitalsArrow, treatmentArrow, referralArrow;
    /**
     * Overwritten by each setUp method, so after onCreate it refers to the referral header's
     * label.
     */
    TextView groupNameView;
    private Calendar calendar;
    /**
     * Set once in onCreate, with month zero-based as Calendar returns it. Picker selections do not
     * update these fields, so onCreateDialog always seeds the picker from the onCreate date.
     */
    private int year, month, day;
    private DatePicker datePicker;
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        // The picker reports a zero-based month, so 1 is added before formatting; picker month 0
        // is shown as 1.
        @Override
        public void onDateSet(DatePicker picker,
                              int selectedYear, int selectedMonth, int selectedDay) {
            // show selected date
            showDate(selectedYear, selectedMonth + 1, selectedDay);
        }
    };

    /**
     * getCurrentFocus() must be non-null here, or the call to getWindowToken throws;
     * dispatchTouchEvent checks this before calling.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Every section header has children with the same ids, so the lookups are scoped to one header
     * layout. This only works after ButterKnife has bound llAnthropometryGroup.
     */
    private void setUpAnthropometryGroup() {
        anthropometryArrow = llAnthropometryGroup.findViewById(R.id.img_group_arrow);
        groupNameView = llAnthropometryGroup.findViewById(R.id.tv_group_name);
        groupNameView.setText("Anthropometry");
    }

    private void setUpReferralGroup() {
        referralArrow = llReferralGroup.findViewById(R.id.img_group_arrow);
        groupNameView = llReferralGroup.findViewById(R.id.tv_group_name);
        groupNameView.setText("Referral");
    }

    private void setUpTreatmentGroup() {
        treatmentArrow = llTreatmentGroup.findViewById(R.id.img_group_arrow);
        groupNameView = llTreatmentGroup.findViewById(R.id.tv_group_name);
        groupNameView.setText("Treatment");
    }

    private void setUpVitalsGroup() {
        vitalsArrow = llVitalsGroup.findViewById(R.id.img_group_arrow);
        groupNameView = llVitalsGroup.findViewById(R.id.tv_group_name);
        groupNameView.setText("Vitals");
    }

    @BindView(R.id.toolbar_discharge_referral)
    Toolbar toolbarDischargeReferral;
    @BindView(R.id.ll_anthropometry_group)
    LinearLayout llAnthropometryGroup;
    @BindView(R.id.rl_anthropometry_group)
    RelativeLayout rlAnthropometryGroup;
    @BindView(R.id.ll_vitals_group)
    LinearLayout llVitalsGroup;
    @BindView(R.id.rl_vitals_group)
    RelativeLayout rlVitalsGroup;
    @BindView(R.id.ll_treatment_group)
    LinearLayout llTreatmentGroup;
    @BindView(R.id.rl_treatment_group)
    RelativeLayout rlTreatmentGroup;
    @BindView(R.id.ll_referral_group)
    LinearLayout llReferralGroup;
    @BindView(R.id.rl_referral_group)
    RelativeLayout rlReferralGroup;
    @BindView(R.id.et_z_score)
    EditText etZScore;
    @BindView(R.id.et_oedema)
    EditText etOedema;
    @BindView(R.id.et_jaundice)
    EditText etJaundice;
    @BindView(R.id.et_dehydration)
    EditText etDehydration;
    @BindView(R.id.et_treatment_advised_on_discharge)
    EditText etTreatmentAdvisedOnDischarge;
    @BindView(R.id.et_discharge_as)
    EditText etDischargeAs;
    @BindView(R.id.et_rutf)
    EditText etRutf;
    @BindView(R.id.et_antibiotic)
    EditText etAntibiotic;
    @BindView(R.id.et_refer_at)
    EditText etReferAt;
    @BindView(R.id.et_next_followup_date)
    EditText etNextFollowupDate;

    /**
     * Writes day/month/year joined by "/" with no zero padding, and expects month to be one-based
     * already; for example, day 5, month 3 and year 2000 give "5/3/2000".
     */
    private void showDate(int year, int month, int day) {
        etNextFollowupDate.setText(new StringBuilder().append(day).append("/")
                .append(month).append("/").append(year));
    }

    /**
     * Runs before normal dispatch for every touch anywhere on the screen, so tapping any spot
     * closes the keyboard. The focus check guards hideSoftKeyboard's null case.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getCurrentFocus() != null) {
            hideSoftKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discharge_referral);
        // Must run before the setUp calls and showDate, because both dereference fields that
        // ButterKnife assigns here.
        ButterKnife.bind(this);
        Utility.setUpToolbar(this, toolbarDischargeReferral, Global.doubleSpace + "Discharge & Referral", R.drawable.m_dr);
        setUpAnthropometryGroup();
        setUpVitalsGroup();
        setUpTreatmentGroup();
        setUpReferralGroup();
        // Captures the current date once and pre-fills the follow-up field with it, converting the
        // zero-based month for display.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // set current date into textview
        showDate(year, month + 1, day);
    }

    /**
     * 999 is the id also passed by onEtNextFollowupDateClicked through the managed-dialog API,
     * hence the deprecation suppression. Any other id produces no dialog.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            // set date picker as current date
            return new DatePickerDialog(this, myDateListener, year, month,
                    day);
        }
        return null;
    }

    /**
     * Dehydration and jaundice share Global.strYesNoArray but keep separate positions, so each
     * dialog reopens on its own last answer.
     */
    @OnClick(R.id.et_dehydration)
    public void onEtDehydrationClicked() {
        FragmentManager fm = getFragmentManager();

        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", dehydrationPosition);
        bundle.putStringArray("str_array", Global.strYesNoArray);
        bundle.putString(mEditTextId, "et_dehydration");

        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fm, "alert_dialog_radio");
    }

    /**
     * The key "et_discharge_as" routes the result to the branch that indexes dischargeAsOptions,
     * the same array sent here.
     */
    @OnClick(R.id.et_discharge_as)
    public void onEtDischargeAsClicked() {
        FragmentManager fm = getFragmentManager();

        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", dischargeAsPosition);
        bundle.putStringArray("str_array", dischargeAsOptions);
        bundle.putString(mEditTextId, "et_discharge_as");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_jaundice)
    public void onEtJaundiceClicked() {
        FragmentManager fm = getFragmentManager();

        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", jaundicePosition);
        bundle.putStringArray("str_array", Global.strYesNoArray);
        bundle.putString(mEditTextId, "et_jaundice");

        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fm, "alert_dialog_radio");
    }

    /**
     * Goes through showDialog, so the dialog comes from onCreateDialog using the matching id.
     */
    @OnClick(R.id.et_next_followup_date)
    public void onEtNextFollowupDateClicked() {
        showDialog(999);
    }

    @OnClick(R.id.et_oedema)
    public void onEtOedemaClicked() {
        FragmentManager fm = getFragmentManager();

        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", oedemaPosition);
        bundle.putStringArray("str_array", oedemaOptions);
        bundle.putString(mEditTextId, "et_oedema");

        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fm, "alert_dialog_radio");
    }

    @OnClick(R.id.et_refer_at)
    public void onEtReferAtClicked() {
        FragmentManager fm = getFragmentManager();

        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", referAtPosition);
        bundle.putStringArray("str_array", referAtOptions);
        bundle.putString(mEditTextId, "et_refer_at");

        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fm, "alert_dialog_radio");
    }

    /**
     * The option array comes from Global, and onPositiveClick indexes that same array with the
     * returned position.
     */
    @OnClick(R.id.et_z_score)
    public void onEtZScoreClicked() {
        FragmentManager fm = getFragmentManager();

        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", zScorePosition);
        bundle.putStringArray("str_array", Global.strZScoreArray);
        bundle.putString(mEditTextId, "et_z_score");

        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fm, "alert_dialog_radio");
    }

    /**
     * A tag of "arrow_down" means open, so this click closes the section. Any other tag, including
     * null before the first click, takes the else branch, which opens the section and flips the
     * icon and tag to match.
     */
    @OnClick(R.id.ll_anthropometry_group)
    public void onLlAnthropometryGroupClicked() {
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
     * Same tag-driven toggle as the anthropometry header, applied to the referral arrow and body.
     */
    @OnClick(R.id.ll_referral_group)
    public void onLlReferralGroupClicked() {
        if (referralArrow.getTag() != null && referralArrow.getTag().toString().equals("arrow_down")) {
            referralArrow.setImageResource(R.drawable.ic_arrow_drop_up_white_36dp);
            referralArrow.setTag("arrow_up");
            rlReferralGroup.setVisibility(View.GONE);
        } else {
            referralArrow.setImageResource(R.drawable.ic_arrow_drop_down_white_36dp);
            referralArrow.setTag("arrow_down");
            rlReferralGroup.setVisibility(View.VISIBLE);
        }
    }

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
     * editTextId selects the field, and position indexes the same array that field's handler put
     * in the bundle. For example, index 2 from the discharge dialog sets "DOR" and stores 2 in
     * dischargeAsPosition. A key with no matching case falls through and changes nothing.
     */
    @Override
    public void onPositiveClick(int position, String editTextId) {
        switch (editTextId) {
            case "et_z_score":
                etZScore.setText(Global.strZScoreArray[position]);
                zScorePosition = position;
                break;
            case "et_oedema":
                etOedema.setText(oedemaOptions[position]);
                oedemaPosition = position;
                break;
            // Both yes/no fields read the shared Global array but update only their own position.
            case "et_jaundice":
                etJaundice.setText(Global.strYesNoArray[position]);
                jaundicePosition = position;
                break;
            case "et_dehydration":
                etDehydration.setText(Global.strYesNoArray[position]);
                dehydrationPosition = position;
                break;
            case "et_discharge_as":
                etDischargeAs.setText(dischargeAsOptions[position]);
                dischargeAsPosition = position;
                break;
            case "et_refer_at":
                etReferAt.setText(referAtOptions[position]);
                referAtPosition = position;
                break;
        }
    }
}

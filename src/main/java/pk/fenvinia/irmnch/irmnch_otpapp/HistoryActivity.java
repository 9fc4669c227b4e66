/*
 * An Android screen for a history form split into four collapsible groups (socio-economic, birth,
 * breastfeeding, dietary), where each choice field is filled from a single-choice radio dialog
 * rather than by typing. onCreate inflates the layout, binds views with ButterKnife, then sets up
 * the toolbar and each group header in turn. Each field's click handler packs the field's stored
 * index, its option array and an identifying string into a Bundle and shows an AlertDialogRadio.
 * onPositiveClick switches on the id string it receives, writes the chosen option into the
 * matching field and saves its index. The saved index is sent as "position" the next time that
 * field's dialog opens.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import pk.fenvinia.irmnch.irmnch_otpapp.utility.AlertDialogRadio;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Global;

public class HistoryActivity extends AppCompatActivity implements AlertDialogRadio.AlertPositiveListener {
    private static final String TAG = "HistoryActivity";
    /**
     * Bundle key under which every click handler stores its field's id string; those same strings
     * are the case labels in onPositiveClick, so an id must match one exactly for a pick to be
     * applied.
     */
    private static String mEditTextId = "et_id";
    @BindView(R.id.et_breastfeeding_upto)
    EditText etBreastfeedingUpto;
    @BindView(R.id.et_complementary_diet_after_birth)
    EditText etComplementaryDietAfterBirth;
    @BindView(R.id.et_delivery_at)
    EditText etDeliveryAt;
    @BindView(R.id.et_delivery_by)
    EditText etDeliveryBy;
    @BindView(R.id.et_dietary_habit)
    EditText etDietaryHabit;
    @BindView(R.id.et_early_initiation_with_one_hour)
    EditText etEarlyInitiationWithOneHour;
    @BindView(R.id.et_exclusive_breastfeeding_upto_six_month)
    EditText etExclusiveBreastfeedingUptoSixMonth;
    @BindView(R.id.et_family_income)
    EditText etFamilyIncome;
    @BindView(R.id.et_referred_by)
    EditText etReferredBy;
    @BindView(R.id.et_source_income)
    EditText etSourceIncome;
    @BindView(R.id.et_term)
    EditText etTerm;
    @BindView(R.id.et_time_of_meal)
    EditText etTimeOfMeal;
    @BindView(R.id.et_type_of_meal)
    EditText etTypeOfMeal;
    /**
     * Not bound by ButterKnife: assigned in setUpSocioEcoGroup by searching inside the header
     * layout, since all four headers use the same child ids img_group_arrow and tv_group_name.
     */
    ImageView socioEcoArrow;
    ImageView breastfeedingArrow;
    @BindView(R.id.ll_birth_history_group)
    LinearLayout llBirthHistoryGroup;
    @BindView(R.id.ll_breastfeeding_group)
    LinearLayout llBreastfeedingGroup;
    @BindView(R.id.ll_dietary_history_group)
    LinearLayout llDietaryHistoryGroup;
    @BindView(R.id.ll_socio_eco_group)
    LinearLayout llSocioEcoGroup;
    ImageView dietaryHistoryArrow;
    ImageView birthHistoryArrow;
    /**
     * Reused by every setUp method, so after onCreate it refers only to the dietary header's title
     * view, the last one set up.
     */
    TextView groupName;
    @BindView(R.id.rl_birth_history_group)
    RelativeLayout rlBirthHistoryGroup;
    @BindView(R.id.rl_breastfeeding_group)
    RelativeLayout rlBreastfeedingGroup;
    @BindView(R.id.rl_dietary_history_group)
    RelativeLayout rlDietaryHistoryGroup;
    @BindView(R.id.rl_socio_eco_group)
    RelativeLayout rlSocioEcoGroup;
    @BindView(R.id.toolbar_history)
    Toolbar toolbarHistory;
    /**
     * Index 0 of each option array is a placeholder prompt, and every index field starts at 0.
     * Example: choosing "LHW" here gives position 3, so referredByIndex becomes 3 and the field
     * shows "LHW".
     */
    String[] referredByOptions = {
            "Please Select", "OTP", "Direct from community", "LHW", "OPD", "Public Sector", "Private Sector"};
    int referredByIndex = 0;

    String[] sourceIncomeOptions = {
            "Please Select", "Labour", "Daily wages", "Govt.", "Private", "Others"};
    int sourceIncomeIndex = 0;

    String[] deliveryByOptions = {
            "Please Select", "Doctor", "Nurse", "LHV", "Midwife", "Dai", "Family Member"};
    int deliveryByIndex = 0;

    String[] deliveryAtOptions = {
            "Please Select", "Teaching Hospital", "DHQ", "THQ", "RHC", "BHU", "Midwife House", "Dai House", "Own House"};
    int deliveryAtIndex = 0;

    String[] termOptions = {
            "Please Select", "Pre-term", "Full-term"};
    int termIndex = 0;

    /**
     * These two indices have no array in this class; both index into Global.strYesNoArray, in the
     * click handlers and in onPositiveClick alike.
     */
    int earlyInitiationIndex = 0;
    int exclusiveBreastfeedingIndex = 0;
    String[] dietaryHabitOptions = {
            "Please Select", "Good", "Normal", "Poor"};
    int dietaryHabitIndex = 0;

    String[] timeOfMealOptions = {
            "Please Select", "1-3 Time", "3-6 Time", "6-8 Time"};
    int timeOfMealIndex = 0;

    String[] typeOfMealOptions = {
            "Please Select", "Only Liquid", "Only Semi-Solid", "Semi Solid + Liquid"};
    int typeOfMealIndex = 0;

    /**
     * Slot 0 is Global.strPleaseSelect rather than a literal, but it fills the same placeholder
     * role as in the other arrays.
     */
    String[] breastfeedingUptoOptions = {
            Global.strPleaseSelect, "One Year", "One and Half Year", "Two Year"};

    int breastfeedingUptoIndex = 0;
    String[] complementaryDietOptions = {
            Global.strPleaseSelect, "Within 1-3 month", "Within 3-6 month", "Within 6-9 month", "Within 9-12 month"};
    int complementaryDietIndex = 0;
    /**
     * getCurrentFocus() must return a view here or the call fails, so callers check for focus
     * first, as dispatchTouchEvent does.
     */
    private void hideSoftKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Looks up the arrow and title inside this group's own header; it needs ButterKnife.bind to
     * have run already, because llBirthHistoryGroup is null before then.
     */
    private void setUpBirthHistoryGroup() {
        birthHistoryArrow = llBirthHistoryGroup.findViewById(R.id.img_group_arrow);
        groupName = llBirthHistoryGroup.findViewById(R.id.tv_group_name);
        groupName.setText("Birth History");
    }

    /**
     * Same lookup as the other setUp methods, scoped to the breastfeeding header so its arrow is
     * kept apart from the other three.
     */
    private void setUpBreastfeedingGroup() {
        breastfeedingArrow = llBreastfeedingGroup.findViewById(R.id.img_group_arrow);
        groupName = llBreastfeedingGroup.findViewById(R.id.tv_group_name);
        groupName.setText("Breastfeeding");
    }

    /**
     * Runs last in onCreate, so its title view is the one left in groupName.
     */
    private void setUpDietaryHistoryGroup() {
        dietaryHistoryArrow = llDietaryHistoryGroup.findViewById(R.id.img_group_arrow);
        groupName = llDietaryHistoryGroup.findViewById(R.id.tv_group_name);
        groupName.setText("Dietary History");
    }

    /**
     * Stores the arrow that onLlSocioEcoGroupClicked later reads; a click on this header before
     * this runs would find socioEcoArrow null.
     */
    private void setUpSocioEcoGroup() {
        socioEcoArrow = llSocioEcoGroup.findViewById(R.id.img_group_arrow);
        groupName = llSocioEcoGroup.findViewById(R.id.tv_group_name);
        groupName.setText("Social Economic History");
    }

    /**
     * setSupportActionBar must come first; the getSupportActionBar calls that follow rely on it to
     * return the toolbar's action bar.
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbarHistory);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("  History");
        getSupportActionBar().setLogo(R.drawable.m_his);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
    }

    /**
     * Runs for every touch before any view handles it. The keyboard is hidden whenever a view
     * holds focus, and the event then goes on through super, so taps still reach fields and
     * headers as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null)
            hideSoftKeyboard();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before binding, and binding before the setUp
        // calls, which read the bound group layouts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        setUpToolbar();
        setUpSocioEcoGroup();
        setUpBirthHistoryGroup();
        setUpBreastfeedingGroup();
        setUpDietaryHistoryGroup();
    }

    /**
     * Each tap builds a new dialog. "position" carries the stored index, "str_array" the options
     * and the mEditTextId key the id string that onPositiveClick matches. Every handler uses the
     * same fragment tag, "alert_dialog_radio", with the framework's android.app FragmentManager.
     */
    @OnClick(R.id.et_breastfeeding_upto)
    public void onEtBreastfeedingUptoClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", breastfeedingUptoIndex);
        bundle.putStringArray("str_array", breastfeedingUptoOptions);
        bundle.putString(mEditTextId, "et_breastfeeding_upto");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fragmentManager, "alert_dialog_radio");
    }

    /**
     * Sends complementaryDietOptions, so onPositiveClick must index that same array for the id
     * "et_complementary_diet_after_birth".
     */
    @OnClick(R.id.et_complementary_diet_after_birth)
    public void onEtComplementaryDietAfterBirthClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", complementaryDietIndex);
        bundle.putStringArray("str_array", complementaryDietOptions);
        bundle.putString(mEditTextId, "et_complementary_diet_after_birth");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fragmentManager, "alert_dialog_radio");
    }

    /**
     * Sends deliveryAtOptions, the longest array here at nine entries with the placeholder, so
     * valid positions are 0 to 8.
     */
    @OnClick(R.id.et_delivery_at)
    public void onEtDeliveryAtClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", deliveryAtIndex);
        bundle.putStringArray("str_array", deliveryAtOptions);
        bundle.putString(mEditTextId, "et_delivery_at");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fragmentManager, "alert_dialog_radio");
    }

    /**
     * Same pattern; the id "et_delivery_by" routes the result to etDeliveryBy and deliveryByIndex.
     */
    @OnClick(R.id.et_delivery_by)
    public void onEtDeliveryByClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", deliveryByIndex);
        bundle.putStringArray("str_array", deliveryByOptions);
        bundle.putString(mEditTextId, "et_delivery_by");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fragmentManager, "alert_dialog_radio");
    }

    /**
     * Same pattern, using dietaryHabitOptions and dietaryHabitIndex.
     */
    @OnClick(R.id.et_dietary_habit)
    public void onEtDietaryHabitClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", dietaryHabitIndex);
        bundle.putStringArray("str_array", dietaryHabitOptions);
        bundle.putString(mEditTextId, "et_dietary_habit");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fragmentManager, "alert_dialog_radio");
    }

    /**
     * Sends the shared Global.strYesNoArray; onPositiveClick reads the chosen text from that same
     * array for this id.
     */
    @OnClick(R.id.et_early_initiation_with_one_hour)
    public void onEtEarlyInitiationWithOneHourClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", earlyInitiationIndex);
        bundle.putStringArray("str_array", Global.strYesNoArray);
        bundle.putString(mEditTextId, "et_early_initiation_with_one_hour");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fragmentManager, "alert_dialog_radio");
    }

    /**
     * Also uses Global.strYesNoArray, but keeps its own index, so the two yes/no fields remember
     * their choices separately.
     */
    @OnClick(R.id.et_exclusive_breastfeeding_upto_six_month)
    public void onEtExclusiveBreastfeedingUptoSixMonthClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", exclusiveBreastfeedingIndex);
        bundle.putStringArray("str_array", Global.strYesNoArray);
        bundle.putString(mEditTextId, "et_exclusive_breastfeeding_upto_six_month");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fragmentManager, "alert_dialog_radio");
    }

    /**
     * Same pattern, using referredByOptions and referredByIndex.
     */
    @OnClick(R.id.et_referred_by)
    public void onEtReferredByClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", referredByIndex);
        bundle.putStringArray("str_array", referredByOptions);
        bundle.putString(mEditTextId, "et_referred_by");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fragmentManager, "alert_dialog_radio");
    }

    /**
     * Same pattern, using sourceIncomeOptions and sourceIncomeIndex.
     */
    @OnClick(R.id.et_source_income)
    public void onEtSourceIncomeClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", sourceIncomeIndex);
        bundle.putStringArray("str_array", sourceIncomeOptions);
        bundle.putString(mEditTextId, "et_source_income");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fragmentManager, "alert_dialog_radio");
    }

    /**
     * termOptions has three entries, so valid positions for this field are 0 to 2.
     */
    @OnClick(R.id.et_term)
    public void onEtTermClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", termIndex);
        bundle.putStringArray("str_array", termOptions);
        bundle.putString(mEditTextId, "et_term");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fragmentManager, "alert_dialog_radio");
    }

    /**
     * Same pattern, using timeOfMealOptions and timeOfMealIndex.
     */
    @OnClick(R.id.et_time_of_meal)
    public void onEtTimeOfMealClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", timeOfMealIndex);
        bundle.putStringArray("str_array", timeOfMealOptions);
        bundle.putString(mEditTextId, "et_time_of_meal");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fragmentManager, "alert_dialog_radio");
    }

    /**
     * Same pattern, using typeOfMealOptions and typeOfMealIndex.
     */
    @OnClick(R.id.et_type_of_meal)
    public void onEtTypeOfMealClicked() {
        FragmentManager fragmentManager = getFragmentManager();
        AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", typeOfMealIndex);
        bundle.putStringArray("str_array", typeOfMealOptions);
        bundle.putString(mEditTextId, "et_type_of_meal");
        alertDialogRadio.setArguments(bundle);
        alertDialogRadio.show(fragmentManager, "alert_dialog_radio");
    }

    /**
     * The arrow's tag records the state. A null tag, as before the first tap if the layout sets
     * none, takes the else branch: the body is shown and the tag becomes "arrow_down". The next
     * tap sees "arrow_down", hides the body with GONE and sets "arrow_up", and later taps keep
     * alternating.
     */
    @OnClick(R.id.ll_birth_history_group)
    public void onLlBirthHistoryGroupClicked() {
        // The null check must come first; calling toString on a missing tag would throw.
        if (birthHistoryArrow.getTag() != null && birthHistoryArrow.getTag().toString().equals("arrow_down")) {
            birthHistoryArrow.setImageResource(R.drawable.ic_arrow_drop_up_white_36dp);
            birthHistoryArrow.setTag("arrow_up");
            rlBirthHistoryGroup.setVisibility(View.GONE);
        } else {
            birthHistoryArrow.setImageResource(R.drawable.ic_arrow_drop_down_white_36dp);
            birthHistoryArrow.setTag("arrow_down");
            rlBirthHistoryGroup.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Same toggle as the birth history group, using breastfeedingArrow's tag and
     * rlBreastfeedingGroup.
     */
    @OnClick(R.id.ll_breastfeeding_group)
    public void onLlBreastfeedingGroupClicked() {
        if (breastfeedingArrow.getTag() != null && breastfeedingArrow.getTag().toString().equals("arrow_down")) {
            breastfeedingArrow.setImageResource(R.drawable.ic_arrow_drop_up_white_36dp);
            breastfeedingArrow.setTag("arrow_up");
            rlBreastfeedingGroup.setVisibility(View.GONE);
        } else {
            breastfeedingArrow.setImageResource(R.drawable.ic_arrow_drop_down_white_36dp);
            breastfeedingArrow.setTag("arrow_down");
            rlBreastfeedingGroup.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Same toggle, using dietaryHistoryArrow's tag and rlDietaryHistoryGroup.
     */
    @OnClick(R.id.ll_dietary_history_group)
    public void onLlDietaryHistoryGroupClicked() {
        if (dietaryHistoryArrow.getTag() != null && dietaryHistoryArrow.getTag().toString().equals("arrow_down")) {
            dietaryHistoryArrow.setImageResource(R.drawable.ic_arrow_drop_up_white_36dp);
            dietaryHistoryArrow.setTag("arrow_up");
            rlDietaryHistoryGroup.setVisibility(View.GONE);
        } else {
            dietaryHistoryArrow.setImageResource(R.drawable.ic_arrow_drop_down_white_36dp);
            dietaryHistoryArrow.setTag("arrow_down");
            rlDietaryHistoryGroup.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Same toggle, using socioEcoArrow's tag and rlSocioEcoGroup.
     */
    @OnClick(R.id.ll_socio_eco_group)
    public void onLlSocioEcoGroupClicked() {
        if (socioEcoArrow.getTag() != null && socioEcoArrow.getTag().toString().equals("arrow_down")) {
            socioEcoArrow.setImageResource(R.drawable.ic_arrow_drop_up_white_36dp);
            socioEcoArrow.setTag("arrow_up");
            rlSocioEcoGroup.setVisibility(View.GONE);
        } else {
            socioEcoArrow.setImageResource(R.drawable.ic_arrow_drop_down_white_36dp);
            socioEcoArrow.setTag("arrow_down");
            rlSocioEcoGroup.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Callback from AlertDialogRadio. The id picks the field, and position is used directly as an
     * array index, so it must be within the array sent for that id. An id that matches no case
     * changes nothing, and a null id would make the string switch throw.
     */
    @Override
    public void onPositiveClick(int position, String id) {
        switch (id) {
            case "et_referred_by":
                // Text and index are updated together, so the next dialog for this field opens at
                // the position shown.
                etReferredBy.setText(referredByOptions[position]);
                referredByIndex = position;
                break;
            case "et_source_income":
                etSourceIncome.setText(sourceIncomeOptions[position]);
                sourceIncomeIndex = position;
                break;
            case "et_delivery_by":
                etDeliveryBy.setText(deliveryByOptions[position]);
                deliveryByIndex = position;
                break;
            case "et_delivery_at":
                etDeliveryAt.setText(deliveryAtOptions[position]);
                deliveryAtIndex = position;
                break;
            case "et_term":
                etTerm.setText(termOptions[position]);
                termIndex = position;
                break;
            // Both yes/no cases read Global.strYesNoArray, matching the array their click handlers
            // sent.
            case "et_early_initiation_with_one_hour":
                etEarlyInitiationWithOneHour.setText(Global.strYesNoArray[position]);
                earlyInitiationIndex = position;
                break;
            case "et_exclusive_breastfeeding_upto_six_month":
                etExclusiveBreastfeedingUptoSixMonth.setText(Global.strYesNoArray[position]);
                exclusiveBreastfeedingIndex = position;
                break;
            // Uses breastfeedingUptoOptions, whose slot 0 is Global.strPleaseSelect, so choosing
            // position 0 writes that placeholder back into the field.
            case "et_breastfeeding_upto":
                etBreastfeedingUpto.setText(breastfeedingUptoOptions[position]);
                breastfeedingUptoIndex = position;
                break;
            // complementaryDietOptions has five entries, so positions 0 to 4 are valid; position
            // 2, for example, writes "Within 3-6 month" and stores 2.
            case "et_complementary_diet_after_birth":
                etComplementaryDietAfterBirth.setText(complementaryDietOptions[position]);
                complementaryDietIndex = position;
                break;
            case "et_dietary_habit":
                etDietaryHabit.setText(dietaryHabitOptions[position]);
                dietaryHabitIndex = position;
                break;
            case "et_time_of_meal":
                etTimeOfMeal.setText(timeOfMealOptions[position]);
                timeOfMealIndex = position;
                break;
            // Last case: "Semi Solid + Liquid" is position 3, which becomes typeOfMealIndex.
            case "et_type_of_meal":
                etTypeOfMeal.setText(typeOfMealOptions[position]);
                typeOfMealIndex = position;
                break;
        }
    }
}

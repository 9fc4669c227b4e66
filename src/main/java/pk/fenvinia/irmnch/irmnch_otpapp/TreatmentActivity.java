/*
 * Lets the user pick a nutrition and a medical treatment from fixed option lists. Tapping either
 * text field opens an AlertDialogRadio with the option array, the last confirmed index and a key
 * naming the field. The dialog answers through onPositiveClick, which writes the chosen option
 * into the matching field and stores its index so the next dialog opens on it. Any touch on the
 * screen first hides the soft keyboard when a view has focus.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pk.fenvinia.irmnch.irmnch_otpapp.utility.AlertDialogRadio;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Global;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

public class TreatmentActivity extends AppCompatActivity
        implements AlertDialogRadio.AlertPositiveListener {

    @BindView(R.id.toolbar_treatment)
    Toolbar toolbarTreatment;
    @BindView(R.id.et_nutrition)
    EditText etNutrition;
    @BindView(R.id.et_medical)
    EditText etMedical;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Index of the last confirmed nutrition option. It starts at 0, the "Please Select" entry, and
     * is passed back to the dialog as its preselection.
     */
    int nutritionPosition = 0;
    int medicalPosition = 0;
    /**
     * Index 0 of each array is a placeholder, so a dialog opened before any choice starts on it.
     * onPositiveClick indexes these arrays directly with the position the dialog returns.
     */
    private String[] strNutritionArray = {"Please Select","F-75", "F-100", "RUTF"};
    private String[] strMedicalArray = {"Please Select","Antibiotic", "I/V Fluid", "Resonal"};


    /**
     * Bundle key under which each dialog receives the name of the field that opened it.
     * onPositiveClick switches on the same names.
     */
    private static String et_id = "et_id";

    /**
     * Reads the window token from the focused view, so callers must first check that
     * getCurrentFocus() is non-null, as dispatchTouchEvent does.
     */
    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    // this is for click on any empty area hide keyboard
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before super, so the keyboard is dismissed on every touch, including touches that
        // go on to reach a field or button.
        if(getCurrentFocus() != null){
            hideSoftKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment);
        ButterKnife.bind(this);

        Utility.setUpToolbar(TreatmentActivity.this,toolbarTreatment,Global.doubleSpace+"Treatment", R.drawable.m_tre);

    }


    @OnClick(R.id.et_nutrition)
    public void onEtNutritionClicked() {


        FragmentManager fragmentManager = getFragmentManager();
        AlertDialogRadio alert = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", nutritionPosition);
        bundle.putStringArray("str_array", strNutritionArray);
        // This string comes back as ed_id in onPositiveClick and selects which field and stored
        // position get updated.
        bundle.putString(et_id, "et_nutrition");
        alert.setArguments(bundle);
        alert.show(fragmentManager, "alert_dialog_radio");

    }


    @OnClick(R.id.et_medical)
    public void onEtMedicalClicked() {

        FragmentManager fragmentManager = getFragmentManager();
        AlertDialogRadio alert = new AlertDialogRadio();
        Bundle bundle = new Bundle();
        bundle.putInt("position", medicalPosition);
        bundle.putStringArray("str_array", strMedicalArray);
        bundle.putString(et_id, "et_medical");
        alert.setArguments(bundle);
        alert.show(fragmentManager, "alert_dialog_radio");
    }


    @Override
    public void onPositiveClick(int position, String ed_id) {
        // Keys other than the two field names fall through, leaving both fields and positions
        // unchanged.
        switch (ed_id) {
            case "et_nutrition":
                etNutrition.setText(strNutritionArray[position]);
                nutritionPosition = position;
                break;

            case "et_medical":
                etMedical.setText(strMedicalArray[position]);
                medicalPosition = position;
                break;


        }

    }

    @OnClick(R.id.btn_submit)
    public void onBtnSubmitClicked() {
    }
}

/*
 * Lets the user add to, subtract from or view one stored row of ten medicine stock counts.
 * onCreate binds the views, sets up Saripaar validation and starts in "add" mode. The radio group
 * then switches the mode field between "add", "subtract" and "view". Pressing Next runs
 * validation, and on success a confirm dialog appears whose confirm button calls saveToDB.
 * saveToDB reads the fields, combines them with the stored row according to mode and writes the
 * result, with mode and confirmDialog as the state these steps share.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.activeandroid.query.Select;
import com.google.android.material.snackbar.Snackbar;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Max;
import com.mobsandgeeks.saripaar.annotation.Min;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Or;

import java.util.List;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Stock;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Global;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

public class StockActivity extends AppCompatActivity implements Validator.ValidationListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Each of the ten quantity fields carries the same Saripaar rule set and message, so
     * onValidationFailed shows identical text for whichever field fails.
     */
    @BindView(R.id.et_rutf_quantity)
    @Or
    @Min(message = "Please enter no of sachet between 0 to 10,000.", value = 0)
    @Max(message = "Please enter no of sachet between 0 to 10,000.", value = 10000)
    @NotEmpty()
    EditText etRutfQuantity;
    @BindView(R.id.et_mms_quantity)
    @Or
    @Min(message = "Please enter no of sachet between 0 to 10,000.", value = 0)
    @Max(message = "Please enter no of sachet between 0 to 10,000.", value = 10000)
    @NotEmpty()
    EditText etMmsQuantity;
    @BindView(R.id.et_amoxicillin)
    @Or
    @Min(message = "Please enter no of sachet between 0 to 10,000.", value = 0)
    @Max(message = "Please enter no of sachet between 0 to 10,000.", value = 10000)
    @NotEmpty()
    EditText etAmoxicillin;
    @BindView(R.id.et_zinc)
    @Or
    @Min(message = "Please enter no of sachet between 0 to 10,000.", value = 0)
    @Max(message = "Please enter no of sachet between 0 to 10,000.", value = 10000)
    @NotEmpty()
    EditText etZinc;
    @BindView(R.id.et_anti_malaria)
    @Or
    @Min(message = "Please enter no of sachet between 0 to 10,000.", value = 0)
    @Max(message = "Please enter no of sachet between 0 to 10,000.", value = 10000)
    @NotEmpty()
    EditText etAntiMalaria;
    @BindView(R.id.et_vitamin_a)
    @Or
    @Min(message = "Please enter no of sachet between 0 to 10,000.", value = 0)
    @Max(message = "Please enter no of sachet between 0 to 10,000.", value = 10000)
    @NotEmpty()
    EditText etVitaminA;
    @BindView(R.id.et_mebendazole)
    @Or
    @Min(message = "Please enter no of sachet between 0 to 10,000.", value = 0)
    @Max(message = "Please enter no of sachet between 0 to 10,000.", value = 10000)
    @NotEmpty()
    EditText etMebendazole;
    @BindView(R.id.et_ors)
    @Or
    @Min(message = "Please enter no of sachet between 0 to 10,000.", value = 0)
    @Max(message = "Please enter no of sachet between 0 to 10,000.", value = 10000)
    @NotEmpty()
    EditText etOrs;
    @BindView(R.id.et_paracetamol)
    @Or
    @Min(message = "Please enter no of sachet between 0 to 10,000.", value = 0)
    @Max(message = "Please enter no of sachet between 0 to 10,000.", value = 10000)
    @NotEmpty()
    EditText etParacetamol;
    @BindView(R.id.et_iron_folic_acid)
    @Or
    @Min(message = "Please enter no of sachet between 0 to 10,000.", value = 0)
    @Max(message = "Please enter no of sachet between 0 to 10,000.", value = 10000)
    @NotEmpty()
    EditText etIronFolicAcid;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Created in onCreate with this activity as its listener; validate() in onBtnNextClicked
     * reports back through onValidationSucceeded or onValidationFailed.
     */
    Validator validator;
    private static final String TAG = "StockActivity";
    /**
     * Kept as a field so saveToDB can cancel the dialog after its work; a new dialog replaces it
     * on every successful validation.
     */
    SweetAlertDialog confirmDialog;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;
    @BindView(R.id.rb_add_stock)
    RadioButton rbAddStock;
    @BindView(R.id.rb_subtract_stock)
    RadioButton rbSubtractStock;
    @BindView(R.id.rb_view_stock)
    RadioButton rbViewStock;
    @BindView(R.id.rg)
    RadioGroup rg;

    /**
     * Holds "add", "subtract" or "view" and decides which branch saveToDB takes.
     */
    String mode;

    /**
     * Nothing is written at this point; the save runs only when the user confirms, so dismissing
     * the dialog leaves the table unchanged.
     */
    @Override
    public void onValidationSucceeded() {
        confirmDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        confirmDialog.setTitleText("Save Data?");
        confirmDialog.setContentText("Are you sure to save the data?");
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        confirmDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {

                saveToDB();

            }
        });
        confirmDialog.show();
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {

        validator.validate();


    }

    /**
     * For each failing view, the message of its first failed rule becomes that view's error text;
     * views that are not TextViews get no message.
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
     * Reads all ten fields and applies them to the stock table according to mode. With no row yet,
     * "add" inserts a new row with IsSync and IsUpdate at 0, while "subtract" only shows an error
     * dialog. With a row present, the new totals go to Stock.updateStockEntry together with the
     * row id. In "view" mode nothing is written. After the mode branches, the confirm dialog is
     * cancelled.
     */
    private void saveToDB() {


        String rutfQuantity = etRutfQuantity.getText().toString().trim();
        String mmsQuantity = etMmsQuantity.getText().toString().trim();
        String amoxicillinQuantity = etAmoxicillin.getText().toString().trim();
        String zincQuantity = etZinc.getText().toString().trim();
        String antiMalariaQuantity = etAntiMalaria.getText().toString().trim();
        String vitaminAQuantity = etVitaminA.getText().toString().trim();
        String mebendazoleQuantity = etMebendazole.getText().toString().trim();
        String orsQuantity = etOrs.getText().toString().trim();
        String paracetamolQuantity = etParacetamol.getText().toString().trim();
        String ironFolicAcidQuantity = etIronFolicAcid.getText().toString().trim();

        // parseInt throws NumberFormatException for text that is not a whole number, so these
        // conversions rely on the validator having accepted every field before the confirm dialog
        // was shown.
        Integer rutf = Integer.parseInt(rutfQuantity);
        Integer mms = Integer.parseInt(mmsQuantity);
        Integer amoxicillin = Integer.parseInt(amoxicillinQuantity);
        Integer zinc = Integer.parseInt(zincQuantity);
        Integer antiMalaria = Integer.parseInt(antiMalariaQuantity);
        Integer vitaminA = Integer.parseInt(vitaminAQuantity);
        Integer mebendazole = Integer.parseInt(mebendazoleQuantity);
        Integer ors = Integer.parseInt(orsQuantity);
        Integer paracetamol = Integer.parseInt(paracetamolQuantity);
        Integer ironFolicAcid = Integer.parseInt(ironFolicAcidQuantity);


        // The same date string is stored as CreatedDate on insert and passed to updateStockEntry
        // on update.
        String currentDate = DateUtility.getCurrentFormattedDate();

        // Only whether the count is zero matters below; it decides between inserting a first row
        // and updating the existing one.
        List<Stock> stocks = new Select().from(Stock.class).execute();

        int countOfData = stocks.size();

        if (mode.equals("add")) {

            if (countOfData == 0) {
                Stock stock = new Stock();

                stock.RUTF = rutf;
                stock.MMS = mms;
                stock.Amoxicillin = amoxicillin;
                stock.Zinc = zinc;
                stock.AntiMalaria = antiMalaria;
                stock.VitaminA = vitaminA;
                stock.Mebendazole = mebendazole;
                stock.ORS = ors;
                stock.Paracetamol = paracetamol;
                stock.IronFolicAcid = ironFolicAcid;
                stock.CreatedDate = currentDate;
                stock.IsSync = 0;
                stock.IsUpdate = 0;

                stock.save();

                Snackbar.make(relativelayout, "Data is saved!", Snackbar.LENGTH_LONG).show();

                clearValuesFromViews();

            } else {
                //here operation of adding stock is performed

                Stock stock = new Select().from(Stock.class).executeSingle();

                // executeSingle returns the first row, which cannot be null here because
                // countOfData is not zero; its long id is narrowed to int for updateStockEntry.
                int uuid = (int) stock.getId().longValue();

                int rutfFromTable = stock.getRUTF();
                int mmsFromTable = stock.getMMS();
                int amoxicillinFromTable = stock.getAmoxicillin();
                int zincFromTable = stock.getZinc();
                int antiMalariaFromTable = stock.getAntiMalaria();
                int vitaminAFromTable = stock.getVitaminA();
                int mebendazoleFromTable = stock.getMebendazole();
                int orsFromTable = stock.getORS();
                int paracetamolFromTable = stock.getParacetamol();
                int ironFolicAcidFromTable = stock.getIronFolicAcid();


                // Entered amounts are added to the stored ones, for example stored RUTF 50 plus
                // entered 20 gives 70, and the total replaces the stored value.
                rutf += rutfFromTable;
                mms += mmsFromTable;
                amoxicillin += amoxicillinFromTable;
                zinc += zincFromTable;
                antiMalaria += antiMalariaFromTable;
                vitaminA += vitaminAFromTable;
                mebendazole += mebendazoleFromTable;
                ors += orsFromTable;
                paracetamol += paracetamolFromTable;
                ironFolicAcid += ironFolicAcidFromTable;

                // Receives the new totals rather than the increments, along with the date and the
                // int row id that picks the row.
                Stock.updateStockEntry(rutf, mms, amoxicillin, zinc, antiMalaria, vitaminA, mebendazole, ors, paracetamol, ironFolicAcid, currentDate, uuid);

                Snackbar.make(relativelayout, "Data is saved!", Snackbar.LENGTH_LONG).show();

                clearValuesFromViews();


            }

        } else if (mode.equals("subtract")) {

            // Subtracting needs a stored row to subtract from; with an empty table nothing is
            // written and only this error dialog is shown.
            if (countOfData == 0) {
                SweetAlertDialog errorDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
                errorDialog.setTitleText("Oops...");
                errorDialog.setContentText("Something went wrong!");
                errorDialog.show();


            } else {
                //here operation of subtracting stock is performed

                Stock stock = new Select().from(Stock.class).executeSingle();

                // Same lookup as in the add branch: the first row, non-null because the count is
                // not zero, with its id narrowed to int.
                int uuid = (int) stock.getId().longValue();

                int rutfFromTable = stock.getRUTF();
                int mmsFromTable = stock.getMMS();
                int amoxicillinFromTable = stock.getAmoxicillin();
                int zincFromTable = stock.getZinc();
                int antiMalariaFromTable = stock.getAntiMalaria();
                int vitaminAFromTable = stock.getVitaminA();
                int mebendazoleFromTable = stock.getMebendazole();
                int orsFromTable = stock.getORS();
                int paracetamolFromTable = stock.getParacetamol();
                int ironFolicAcidFromTable = stock.getIronFolicAcid();


                // The stored value is reduced by the entered one, for example stored RUTF 50 minus
                // entered 20 gives 30. Unlike the add branch, the results land in the FromTable
                // variables, and those are what updateStockEntry receives below.
                rutfFromTable -= rutf;
                mmsFromTable -= mms;
                amoxicillinFromTable -= amoxicillin;
                zincFromTable -= zinc;
                antiMalariaFromTable -= antiMalaria;
                vitaminAFromTable -= vitaminA;
                mebendazoleFromTable -= mebendazole;
                orsFromTable -= ors;
                paracetamolFromTable -= paracetamol;
                ironFolicAcidFromTable -= ironFolicAcid;

                Stock.updateStockEntry(rutfFromTable, mmsFromTable, amoxicillinFromTable, zincFromTable, antiMalariaFromTable, vitaminAFromTable, mebendazoleFromTable, orsFromTable, paracetamolFromTable, ironFolicAcidFromTable, currentDate, uuid);

                Snackbar.make(relativelayout, "Data is saved!", Snackbar.LENGTH_LONG).show();

                clearValuesFromViews();


            }
        }





        // Runs for every mode, including "view" and the empty-table subtract case, so the confirm
        // dialog closes once the branch above is done.
        confirmDialog.cancel();
    }

    /**
     * Empties all ten fields; called after each write and by both enableViewsClick and
     * disableViewsClick whenever the mode changes.
     */
    private void clearValuesFromViews() {


        etRutfQuantity.setText("");
        etMmsQuantity.setText("");
        etAmoxicillin.setText("");
        etZinc.setText("");
        etAntiMalaria.setText("");
        etVitaminA.setText("");
        etMebendazole.setText("");
        etOrs.setText("");
        etParacetamol.setText("");
        etIronFolicAcid.setText("");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // field in it.
        setContentView(R.layout.activity_stock);
        ButterKnife.bind(this);

        // The validator reads the rule annotations on this activity's fields, and the listener set
        // here receives the results of validate().
        validator = new Validator(this);
        validator.setValidationListener(this);

        Utility.setUpToolbar(StockActivity.this, toolbar, Global.doubleSpace + "OTP Stock", R.mipmap.ic_launcher);



        // Checked only once, at creation: the subtract option is visible only if a stock row
        // already exists, and an add made later on this screen does not reveal it.
        List<Stock> stocks = new Select().from(Stock.class).execute();
        int countOfData = stocks.size();
        // The default mode before any radio change, so saveToDB never calls equals on a null mode.
        mode = "add";

        if (countOfData == 0) {
            rbSubtractStock.setVisibility(View.GONE);
        } else {
            rbSubtractStock.setVisibility(View.VISIBLE);
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {


                // Add and subtract both unlock and clear the fields; view locks them and then
                // fills them with the stored totals.
                if (checkedId == R.id.rb_add_stock) {

                    mode = "add";
                    enableViewsClick();

                } else if (checkedId == R.id.rb_subtract_stock) {

                    mode = "subtract";
                    enableViewsClick();


                } else if (checkedId == R.id.rb_view_stock) {

                    mode = "view";
                    // disableViewsClick clears the fields, so it must run before setValuesToViews;
                    // in the other order the stored values would be wiped straight away.
                    disableViewsClick();
                    setValuesToViews();

                }


            }
        });


    }

    /**
     * Copies the stored counts into the fields as text; with no stored row the fields stay empty
     * from the earlier clear.
     */
    private void setValuesToViews() {

        Stock stock = new Select().from(Stock.class).executeSingle();

        if (stock != null) {
            etRutfQuantity.setText("" + stock.getRUTF());
            etMmsQuantity.setText("" + stock.getMMS());
            etAmoxicillin.setText("" + stock.getAmoxicillin());
            etZinc.setText("" + stock.getZinc());
            etAntiMalaria.setText("" + stock.getAntiMalaria());
            etVitaminA.setText("" + stock.getVitaminA());
            etMebendazole.setText("" + stock.getMebendazole());
            etOrs.setText("" + stock.getORS());
            etParacetamol.setText("" + stock.getParacetamol());
            etIronFolicAcid.setText("" + stock.getIronFolicAcid());
        }


    }

    /**
     * Applies both setClickable(false) and setEnabled(false) to each quantity field, so view mode
     * shows values that cannot be edited; the fields are then cleared for setValuesToViews to
     * fill.
     */
    public void disableViewsClick() {


        etRutfQuantity.setClickable(false);
        etRutfQuantity.setEnabled(false);

        etMmsQuantity.setClickable(false);
        etMmsQuantity.setEnabled(false);

        etAmoxicillin.setClickable(false);
        etAmoxicillin.setEnabled(false);

        etZinc.setClickable(false);
        etZinc.setEnabled(false);

        etAntiMalaria.setClickable(false);
        etAntiMalaria.setEnabled(false);

        etVitaminA.setClickable(false);
        etVitaminA.setEnabled(false);

        etMebendazole.setClickable(false);
        etMebendazole.setEnabled(false);

        etOrs.setClickable(false);
        etOrs.setEnabled(false);


        etParacetamol.setClickable(false);
        etParacetamol.setEnabled(false);

        etIronFolicAcid.setClickable(false);
        etIronFolicAcid.setEnabled(false);

        clearValuesFromViews();


    }

    /**
     * Hides the keyboard for the window of the focused view; callers must make sure some view has
     * focus, since getCurrentFocus is used here without a check.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }


    /**
     * Every touch anywhere on the screen hides the keyboard while a view has focus; the event is
     * then passed on as usual, so taps still reach their views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getCurrentFocus() != null) {
            hideSoftKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Counterpart of disableViewsClick, used when switching to add or subtract; clearing here
     * removes stored totals shown in view mode so they are not taken as new input.
     */
    public void enableViewsClick() {


        etRutfQuantity.setClickable(true);
        etRutfQuantity.setEnabled(true);

        etMmsQuantity.setClickable(true);
        etMmsQuantity.setEnabled(true);

        etAmoxicillin.setClickable(true);
        etAmoxicillin.setEnabled(true);

        etZinc.setClickable(true);
        etZinc.setEnabled(true);

        etAntiMalaria.setClickable(true);
        etAntiMalaria.setEnabled(true);

        etVitaminA.setClickable(true);
        etVitaminA.setEnabled(true);

        etMebendazole.setClickable(true);
        etMebendazole.setEnabled(true);

        etOrs.setClickable(true);
        etOrs.setEnabled(true);


        etParacetamol.setClickable(true);
        etParacetamol.setEnabled(true);

        etIronFolicAcid.setClickable(true);
        etIronFolicAcid.setEnabled(true);

        clearValuesFromViews();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * The item with id language stores "out" under the "session" key in shared preferences and
     * returns true so the event goes no further; other items get default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.language) {


            SharedPreferenceHelper.setSharedPreferenceString(StockActivity.this, "session", "out");


            return true;


        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Bound to clicks on the add and view radio buttons and on the group; the only case is an
     * empty add case, so mode changes come from the checked-change listener set in onCreate.
     */
    @OnClick({R.id.rb_add_stock, R.id.rb_view_stock, R.id.rg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_add_stock:
                break;

        }
    }
}

/*
 * Shows a list of patient records picked by the "url_string" intent extra, lets the user search
 * those records by name, CNIC or id, and on a row tap asks in a dialog whether to go on to a
 * follow-up screen for that record. onCreate binds the views, builds the shared dialogs and a Gson
 * instance, wires the search-mode radio group, then hands the extra to prepareAdmissionsLists.
 * That method loads admissionList from a PatientMaster query, binds it to an AdmissionAdapter and
 * registers a touch listener whose branch is chosen by the same list type. Each confirm handler
 * that navigates stores the record's UniqueKey in the shared preference "current_patient" before
 * starting the next activity. The search button replaces admissionList with a query result, and
 * the touch listener reads rows from that field at tap time.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.adapter.AdmissionAdapter;
import pk.fenvinia.irmnch.irmnch_otpapp.recyclerview.DividerItemDecoration;
import pk.fenvinia.irmnch.irmnch_otpapp.recyclerview.RecyclerTouchListener;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ApiClient;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ApiInterface;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Global;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

/**
 * Activity that hosts one list screen; which list it shows is fixed by the intent extra read in
 * onCreate.
 */
public class RecyclerViewActivity2 extends AppCompatActivity {
    /**
     * Fully qualified class name, used as the tag for every log line here.
     */
    private static final String TAG = RecyclerViewActivity2.class.getName();

    /**
     * ButterKnife fills this and the other bound views in onCreate when ButterKnife.bind(this)
     * runs, so they are null before that call and must not be touched earlier.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rb_name)
    RadioButton rbName;
    @BindView(R.id.rb_cnic)
    RadioButton rbCnic;
    @BindView(R.id.rb_patient_id)
    RadioButton rbPatientId;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.et_cnic)
    MaskedEditText etCnic;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_visit_number)
    TextView tvVisitNumber;
    /**
     * Replaced by a new adapter each time a list is loaded or a search runs.
     */
    private AdmissionAdapter mAdapter;
    /**
     * Starts as an empty list and is reassigned to each query result; the row click handler
     * indexes into this field, so it must hold the same list the current adapter shows.
     */
    private List<PatientMaster> admissionList = new ArrayList<>();
    /**
     * A single dialog reused for every row tap; each tap overwrites its title, content and both
     * click listeners before showing it.
     */
    SweetAlertDialog alertDialog;
    /**
     * Created as a warning-type dialog in onCreate and shown only while prepareAdmissionsLists
     * runs.
     */
    SweetAlertDialog progressDialog;
    GsonBuilder gsonBuilder;
    /**
     * Built in onCreate with the exclusions set there; unSyncedListItemClick uses it to turn a
     * record into JSON.
     */
    Gson gson;
    /**
     * Set to this activity in onCreate and used as the context for the search Toasts.
     */
    Context context;

    /**
     * The list type taken from the "url_string" extra; it picks both the heading and the query.
     */
    String urlString;
    /**
     * Scratch text written just before it is copied into alertDialog on a row tap.
     */
    String dialogTitle = "";
    String dialogContent = "";
    /**
     * Starts empty; screenedListItemClick puts it into its dialog as the content text.
     */
    String screenedContentText = "";


    /**
     * Hides the soft keyboard on any touch while some view has focus, then still passes the event
     * to the default dispatch so taps and scrolls work normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();
        // Needed because hideSoftKeyboard calls getCurrentFocus().getWindowToken() with no null
        // check of its own.
        if (view != null) {
            hideSoftKeyboard();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Stores the record's UniqueKey as "current_patient" and opens FollowUpOptions, which has no
     * extras and so must take the patient from that preference.
     */
    private void admittedListItemClick(SweetAlertDialog sDialog, PatientMaster patientMaster) {
        String uniqueKey = patientMaster.UniqueKey;

        SharedPreferenceHelper.setSharedPreferenceString(this, "current_patient", uniqueKey);

        Intent intent = new Intent(RecyclerViewActivity2.this, FollowUpOptions.class);
        startActivity(intent);
    }

    /**
     * Stores the key, then opens ScreeningFormActivity through Utility.goToNextActivity with the
     * tag "readmit_relapsed".
     */
    private void curedListItemClick(SweetAlertDialog sDialog, PatientMaster patientMaster) {
        String uniqueKey = patientMaster.UniqueKey;

        SharedPreferenceHelper.setSharedPreferenceString(this, "current_patient", uniqueKey);
        Utility.goToNextActivity(RecyclerViewActivity2.this, ScreeningFormActivity.class, "readmit_relapsed");
    }

    /**
     * Same as the cured case but passes the tag "readmit_defaulter" to ScreeningFormActivity.
     */
    private void defaulterListItemClick(SweetAlertDialog sDialog, PatientMaster patientMaster) {
        String uniqueKey = patientMaster.UniqueKey;

        SharedPreferenceHelper.setSharedPreferenceString(this, "current_patient", uniqueKey);

        Utility.goToNextActivity(RecyclerViewActivity2.this, ScreeningFormActivity.class, "readmit_defaulter");
    }

    /**
     * Precondition: a view must have focus, because getCurrentFocus() is dereferenced directly;
     * dispatchTouchEvent checks this before calling.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Loads the list named by listType, binds it to the RecyclerView and installs the tap handling
     * for that type. It needs progressDialog, alertDialog and the bound views, so it may only run
     * after onCreate has set them up.
     */
    private void prepareAdmissionsLists(String listType) {
        // The queries below run on the calling thread, so this progress dialog is shown and then
        // dismissed at the end of this same call; it is not cancelable in between.
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Prepares the shared dialog once as a plain Yes/No dialog; each row tap later supplies
        // only its texts and listeners.
        alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
        alertDialog.setConfirmText("Yes!");
        alertDialog.setCancelText("No!");

        // Tapping outside the dialog closes it with neither listener running.
        alertDialog.setCanceledOnTouchOutside(true);

        // A listType that matches no branch leaves admissionList as it was; on the first call from
        // onCreate that is the empty list from the field initializer, so the no-data text shows.
        if (listType.equals("admissions")) {
            admissionList=PatientMaster.getSAMOrMAMAdmittedList("Admitted");
        }
        else if (listType.equals("sam_admitted")) {
            admissionList=PatientMaster.getSAMOrMAMAdmittedList(Global.SAM);
        }
        else if (listType.equals("mam_admitted")) {
            admissionList=PatientMaster.getSAMOrMAMAdmittedList(Global.MAM);
        }
        else if (listType.equals("dueDateList")) {
        }
        else if (listType.equals("unsynced")) {
            // The unsynced and synced lists differ only in the argument, 0 or 1, passed to the
            // same query.
            admissionList=PatientMaster.getSyncedUnSyncedData(0);
        }

        else if (listType.equals("synced")) {
            admissionList=PatientMaster.getSyncedUnSyncedData(1);
        }
        else if (listType.equals("incomplete")) {
            // The argument values are passed through to PatientMaster unchanged.
            admissionList=PatientMaster.getIncompleteList(2,Global.ReferToOTP);
        }
        else if (listType.equals("screened")) {
            admissionList=PatientMaster.getAllData();
        }
        else if (listType.equals("defaulter")) {
            admissionList=PatientMaster.getDefaulterList(Global.SAM,Global.ReferToOTP);
                Log.d(TAG, "prepareAdmissionsLists: size of defaulter list: "+ admissionList.size());
        }
        else if (listType.equals("cured")) {
            admissionList=PatientMaster.getCuredList();
                Log.d(TAG, "prepareAdmissionsLists: size of defaulter list: "+ admissionList.size());
        }
        else if (listType.equals("children_sc")) {
            admissionList=PatientMaster.getListOfChildrenReferToSC();
            Log.d(TAG, "prepareAdmissionsLists: size of defaulter list: "+ admissionList.size());
        }
        else if (listType.equals("admitted_unfilled")) {
            admissionList=PatientMaster.getListOfAdmittedUnfilled(1, 1);
            Log.d(TAG, "prepareAdmissionsLists: size of admitted_unfilled: "+ admissionList.size());
        }
        else if (listType.equals("non_admitted_unfilled")) {
            // Range covers today from midnight to the next midnight
            DateTime now = DateTime.now();
            // withTimeAtStartOfDay uses the default time zone, and adding a day before taking the
            // start keeps the range to one calendar day even when that day is 23 or 25 hours long.
            // For example, at 15:30 the range is 00:00 today up to 00:00 tomorrow.
            DateTime start = now.withTimeAtStartOfDay();
            DateTime end = now.plusDays(1).withTimeAtStartOfDay();
            // The start and end are passed as epoch milliseconds.
            admissionList=PatientMaster.getListOfNonAdmittedUnfilled(start.getMillis(), end.getMillis(), 0, 1);
            Log.d(TAG, "prepareAdmissionsLists: size of non_admitted_unfilled list: "+ admissionList.size());
        }

        Log.d(TAG, "prepareAdmissionsLists: CoutSize: "+admissionList.size());
        // append adds to whatever text tvToolbar already holds instead of replacing it; with 12
        // records the text ends in "Count: 12".
        tvToolbar.append("Count: " + admissionList.size());

        // An adapter is attached only when rows exist; on an empty list the RecyclerView keeps no
        // adapter and only the no-data text is visible.
        if (!admissionList.isEmpty()) {
            tvNoData.setVisibility(View.INVISIBLE);
            mAdapter = new AdmissionAdapter(admissionList, listType);
            recyclerView.setHasFixedSize(true);
            // Vertical linear layout, one record per row.
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLinearLayoutManager);
            // searchByLikeQuery adds its divider only when no decoration exists, so the divider
            // added here is not doubled after a search.
            recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        // The listener is registered even when the list is empty, and it looks up the tapped row
        // in admissionList at tap time. After a search, a position therefore maps into the search
        // result, while the branch is still chosen by this method's listType.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // position comes from the RecyclerView, so it indexes the list the adapter was
                // built from.
                final PatientMaster master = admissionList.get(position);
                // Both buttons close the dialog first; confirm then opens the follow-up screen for
                // this record.
                if (listType.equals("admissions")) {
                    dialogTitle = "Follow-up?";
                    dialogContent = "Want to see the last record!";

                    alertDialog.setTitleText(dialogTitle);
                    alertDialog.setContentText(dialogContent);
                    alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            sDialog.dismiss();
                            admittedListItemClick(sDialog, master);
                        }
                    });
                    alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                } else if (listType.equals("sam_admitted")) {
                    dialogTitle = "Follow-up?";
                    dialogContent = "Want to see the last record!";

                    alertDialog.setTitleText(dialogTitle);
                    alertDialog.setContentText(dialogContent);
                    alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            admittedListItemClick(sDialog, master);
                        }
                    });
                    alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }
                else if (listType.equals("mam_admitted")) {
                    dialogTitle = "Follow-up?";
                    dialogContent = "Want to see the last record!";

                    alertDialog.setTitleText(dialogTitle);
                    alertDialog.setContentText(dialogContent);
                    alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            admittedListItemClick(sDialog, master);
                        }
                    });
                    alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }else if (listType.equals("defaulter")) {
                    dialogTitle = "Readmit Patient?";
                    dialogContent = "Want to readmit the patient!";

                    alertDialog.setTitleText(dialogTitle);
                    alertDialog.setContentText(dialogContent);
                    alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            defaulterListItemClick(sDialog,master);
                        }
                    });
                    alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }
                else if (listType.equals("cured")) {
                    dialogTitle = "Readmit Patient?";
                    dialogContent = "Want to readmit the patient!";

                    alertDialog.setTitleText(dialogTitle);
                    alertDialog.setContentText(dialogContent);
                    alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            curedListItemClick(sDialog, master);
                        }
                    });
                    alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }
                 else if (listType.equals("dueDateList")) {

                } else if (listType.equals("unsynced")) {
                    dialogTitle = "Upload Data?";
                    dialogContent = "Want to upload the Data!";
                    alertDialog.setTitleText(dialogTitle);
                    alertDialog.setContentText(dialogContent);
                    alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
                    alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                } else if (listType.equals("admitted_unfilled")) {
                    dialogTitle = "Complete Data?";
                    dialogContent = "Want to fill the remaining!";

                    alertDialog.setTitleText(dialogTitle);
                    alertDialog.setContentText(dialogContent);
                    alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // The dialog is dismissed here before the next activity starts.
                            sDialog.dismiss();
                            unCompleteListItemClick(sDialog, master);
                        }
                    });
                    alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }
                else if (listType.equals("non_admitted_unfilled")) {
                    dialogTitle = "Complete Data?";
                    dialogContent = "Want to fill the remaining!";

                    alertDialog.setTitleText(dialogTitle);
                    alertDialog.setContentText(dialogContent);
                    alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            unCompleteListItemClick(sDialog, master);
                        }
                    });
                    alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }
                else if (listType.equals("screened")) {
                    dialogTitle = "History?";
                    dialogContent = "Want to see the History!";

                    alertDialog.setTitleText(dialogTitle);
                    alertDialog.setContentText(dialogContent);
                    alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            String uniqueKey=master.getUniqueKey();
                            SharedPreferenceHelper.setSharedPreferenceString(RecyclerViewActivity2.this, "current_patient", uniqueKey);
                            Intent intent = new Intent(RecyclerViewActivity2.this, VisitsHistoryActivity.class);
                            startActivity(intent);
                        }
                    });
                    alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
                else if (listType.equals("children_sc")) {
                    dialogTitle = "History?";
                    dialogContent = "Want to see the History!";

                    alertDialog.setTitleText(dialogTitle);
                    alertDialog.setContentText(dialogContent);
                    alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            String uniqueKey=master.getUniqueKey();
                            SharedPreferenceHelper.setSharedPreferenceString(RecyclerViewActivity2.this, "current_patient", uniqueKey);
                            Intent intent = new Intent(RecyclerViewActivity2.this, VisitsHistoryActivity.class);
                            startActivity(intent);
                        }
                    });
                    alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }

            // Long presses are ignored for every list type.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Reached only after the adapter and listener are in place, which is what ends the loading
        // dialog shown at the top.
        progressDialog.dismiss();
    }

    /**
     * Builds a new dialog on each call instead of reusing alertDialog; confirm cancels it and the
     * cancel button dismisses it.
     */
    private void screenedListItemClick(SweetAlertDialog sDialog, PatientMaster patientMaster) {
        SweetAlertDialog sAlert = new SweetAlertDialog(RecyclerViewActivity2.this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("See Record!")
                .setContentText("Want to see the record!")
                .setCancelText("Cancel")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                });

        // Overwrites the content text set in the builder chain, so the dialog shows
        // screenedContentText.
        sAlert.setContentText(screenedContentText);
        sAlert.show();
    }

    /**
     * Runs the query chosen by flag and rebinds the RecyclerView to the result, with flag also
     * given to the adapter as its list type. An unknown flag leaves admissionList unchanged, and
     * the adapter is then rebuilt from that unchanged list.
     */
    private void searchByLikeQuery(String value, String flag) {
        Log.d(TAG, "searchByLikeQuery: value: " + value + " flag: " + flag);
        if (flag.equals("name")) {
            admissionList=PatientMaster.searchByName(value);
            Log.d(TAG, "searchByLikeQuery: name");
        } else if (flag.equals("cnic")) {
            admissionList=PatientMaster.searchByCnic(value);
            Log.d(TAG, "searchByLikeQuery: cnic");
        } else if (flag.equals("id")) {
            admissionList=PatientMaster.searchById(value);
            Log.d(TAG, "searchByLikeQuery: id");
        }
        // Both branches attach a new adapter, so an empty result clears the rows shown before;
        // they differ only in whether the no-data text is shown.
        if (!admissionList.isEmpty()) {
            tvNoData.setVisibility(View.INVISIBLE);
            mAdapter = new AdmissionAdapter(admissionList, flag);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLinearLayoutManager);
            // Adds the divider only if none exists yet, so repeated searches do not stack
            // dividers.
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            mAdapter = new AdmissionAdapter(admissionList, flag);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLinearLayoutManager);
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Stores the record's key as "current_patient", then opens AdmissionActivity through
     * Utility.goToNextActivity with the tag "unfilled".
     */
    private void unCompleteListItemClick(SweetAlertDialog sDialog, PatientMaster patientMaster) {
        String uniqueKey = patientMaster.getUniqueKey();
        SharedPreferenceHelper.setSharedPreferenceString(this, "current_patient", uniqueKey);

        Utility.goToNextActivity(RecyclerViewActivity2.this, AdmissionActivity.class, "unfilled");

    }

    /**
     * Reloads the full record by its UniqueKey, serializes it with the configured Gson, parses
     * that into a JSONObject for logging, then closes the dialog.
     */
    private void unSyncedListItemClick(SweetAlertDialog sDialog, PatientMaster patientMaster) {
        Log.d(TAG, "unSyncedListItemClick: ");
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        PatientMaster returnValue=PatientMaster.getPatientRecord(patientMaster.UniqueKey);
        // Because of the Gson setup in onCreate, only @Expose fields are written, and null ones
        // are written as JSON null.
        String json = gson.toJson(returnValue);
        JSONObject request = null;
        // If parsing fails, the stack trace is printed, request stays null and the dialog is still
        // dismissed below.
        try {
            request = new JSONObject(json);
            Log.d(TAG, "unSyncedListItemClick: request.toString(): " + request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sDialog.dismiss();

    }

    /**
     * Order matters here: the layout must be set before ButterKnife.bind, and the dialogs and Gson
     * must exist before prepareAdmissionsLists, which uses them, is called at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview2);
        Log.d(TAG, "onCreate: ");
        context = this;
        ButterKnife.bind(this);
        alertDialog = new SweetAlertDialog(this);
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        gsonBuilder = new GsonBuilder();

        // Set up Gson
        gsonBuilder.excludeFieldsWithModifiers(
                Modifier.FINAL,
                Modifier.TRANSIENT,
                Modifier.STATIC);

        // With this set, a field without @Expose is skipped even if no modifier excludes it.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        // Without this, Gson would drop null fields from the JSON entirely.
        gsonBuilder.serializeNulls();

        gson = gsonBuilder.create();
        // Starts in name-search mode: the plain search box is visible and the masked CNIC field is
        // hidden.
        etSearch.setVisibility(View.VISIBLE);
        etCnic.setVisibility(View.GONE);

        // Name and patient-id modes share etSearch, and only CNIC mode swaps in the masked field;
        // onViewClicked reads from whichever field matches the checked button.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_name) {
                    etSearch.setVisibility(View.VISIBLE);
                    etCnic.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_cnic) {
                    etSearch.setVisibility(View.GONE);
                    etCnic.setVisibility(View.VISIBLE);
                    Log.d(TAG, "onCheckedChanged: in visisble");
                }else if (checkedId == R.id.rb_patient_id) {
                    etSearch.setVisibility(View.VISIBLE);
                    etCnic.setVisibility(View.GONE);
                }

            }
        });
        // A missing "url_string" key yields "defaultKey", which matches no branch below, so no
        // list is loaded and no toolbar is set up.
        urlString = getIntent().getExtras().getString("url_string", "defaultKey");
        // Each branch sets a heading and a toolbar title, then passes the same string on so
        // prepareAdmissionsLists picks the matching query and tap handling.
        if (urlString.equals("admissions")) {
            tvVisitNumber.setText("Admission List");
            Utility.setUpToolbar(this, toolbar, "Admitted List", R.mipmap.ic_launcher);

            prepareAdmissionsLists(urlString);
        }
        else if (urlString.equals("sam_admitted")) {
            tvVisitNumber.setText("SAM Admitted List");
            Utility.setUpToolbar(this, toolbar, "SAM Admitted List", R.mipmap.ic_launcher);

            prepareAdmissionsLists(urlString);
        }else if (urlString.equals("mam_admitted")) {
            tvVisitNumber.setText("MAM Admitted List");
            Utility.setUpToolbar(this, toolbar, "MAM Admitted List", R.mipmap.ic_launcher);

            prepareAdmissionsLists(urlString);
        } else if (urlString.equals("dueDateList")) {
            tvVisitNumber.setText("Due Date Children List");
            Utility.setUpToolbar(this, toolbar, "Due Date List", R.mipmap.ic_launcher);

            prepareAdmissionsLists(urlString);
        } else if (urlString.equals("unsynced")) {
            tvVisitNumber.setText("UnSynced Data");

            Utility.setUpToolbar(this, toolbar, "UnSynced Data", R.mipmap.ic_launcher);

            prepareAdmissionsLists(urlString);
        } else if (urlString.equals("synced")) {
            tvVisitNumber.setText("Synced Data");
            Utility.setUpToolbar(this, toolbar, "Synced Data", R.mipmap.ic_launcher);
            prepareAdmissionsLists(urlString);
        } else if (urlString.equals("incomplete")) {
            tvVisitNumber.setText("UnFilled List");

            Utility.setUpToolbar(this, toolbar, "UnFilled List", R.mipmap.ic_launcher);

            prepareAdmissionsLists(urlString);
        } else if (urlString.equals("screened")) {
            tvVisitNumber.setText("Screened List");
            Utility.setUpToolbar(this, toolbar, "Screened List", R.mipmap.ic_launcher);

            prepareAdmissionsLists(urlString);
        }
        else if (urlString.equals("defaulter")) {
            tvVisitNumber.setText("Defaulter List");
            Utility.setUpToolbar(this, toolbar, "Defualter List", R.mipmap.ic_launcher);

            prepareAdmissionsLists(urlString);
        }
        else if (urlString.equals("cured")) {
            tvVisitNumber.setText("List Of Children Direct Cured From SAM To Normal");
            Utility.setUpToolbar(this, toolbar, "List Of Children Direct Cured From SAM To Normal", R.mipmap.ic_launcher);

            prepareAdmissionsLists(urlString);
        }
        else if (urlString.equals("children_sc")) {
            tvVisitNumber.setText("List Of Children Refer To SC");
            Utility.setUpToolbar(this, toolbar, "List Of Children Refer To SC", R.mipmap.ic_launcher);

            prepareAdmissionsLists(urlString);
        }
        else if (urlString.equals("admitted_unfilled")) {
            tvVisitNumber.setText("UnFilled Forms");
            Utility.setUpToolbar(this, toolbar, "UnFilled Forms", R.mipmap.ic_launcher);

            prepareAdmissionsLists(urlString);
        }
        else if (urlString.equals("non_admitted_unfilled")) {
            tvVisitNumber.setText("UnFilled Form Non Admitted Of Children");
            Utility.setUpToolbar(this, toolbar, "UnFilled Form Non Admitted Of Children", R.mipmap.ic_launcher);

            prepareAdmissionsLists(urlString);
        }
    }

    /**
     * Search button: takes the text from the field that belongs to the checked mode and runs
     * searchByLikeQuery with the matching flag. If no radio button is checked,
     * getCheckedRadioButtonId returns -1 and nothing happens.
     */
    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        int selectedId = rg.getCheckedRadioButtonId();
        if (selectedId == R.id.rb_name) {
            String str = etSearch.getText().toString();
            Log.d(TAG, "onViewClicked: length: " + str.length());
            // Empty input shows a Toast instead of searching, so an empty string never reaches the
            // query.
            if (str.length() > 0) {
                searchByLikeQuery(str, "name");

            } else {
                Toast.makeText(context, "Please enter some thing search box.", Toast.LENGTH_SHORT).show();
            }
        } else if (selectedId == R.id.rb_cnic) {
            // getRawText returns what was typed without the mask characters, so the length check
            // below counts only the user's input.
            String str = etCnic.getRawText();
            Log.d(TAG, "onViewClicked: length: " + str.length());
            if (str.length() > 0) {
                searchByLikeQuery(str, "cnic");

            } else {
                Toast.makeText(context, "Please enter some thing search box.", Toast.LENGTH_SHORT).show();
            }
        }
        else if (selectedId == R.id.rb_patient_id) {
            // Patient-id mode reads the same etSearch box as name mode but searches with the "id"
            // flag.
            String str = etSearch.getText().toString();
            Log.d(TAG, "onViewClicked: length: " + str.length());
            if (str.length() > 0) {
                searchByLikeQuery(str, "id");

            } else {
                Toast.makeText(context, "Please enter some thing search box.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Shows one of several lists of patient records in a RecyclerView, chosen by the "url_string"
 * intent extra that onCreate reads to set the header, toolbar title and data source.
 * prepareAdmissionsLists loads the rows, either straight from PatientMaster queries or by
 * date-testing each admitted child's visits, binds them to an AdmissionAdapter and wires row taps
 * to a shared confirm dialog. For the "sms" list, prepareSMSDueList also collects the Visits to
 * remind into activity fields; the send menu item later walks those lists, calls sendSMS for each
 * visit and clears them. The upload methods post all rows of a table fetched with flag 0 as JSON,
 * using the shared Gson, and mark the ids the server returns in "Success" as synced.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Visits;
import pk.fenvinia.irmnch.irmnch_otpapp.adapter.AdmissionAdapter;
import pk.fenvinia.irmnch.irmnch_otpapp.recyclerview.DividerItemDecoration;
import pk.fenvinia.irmnch.irmnch_otpapp.recyclerview.RecyclerTouchListener;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ApiClient;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ApiInterface;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ServerSettings;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.ConnectivityUtil;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecyclerViewActivity extends AppCompatActivity {
    private static final String TAG = "RecyclerViewActivity";
    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null until that call has run.
     */
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_visit_number) TextView tvVisitNumber;
    private AdmissionAdapter mAdapter;
    /**
     * Set to this activity in onCreate; the asynchronous network callbacks use it to show error
     * dialogs.
     */
    Context context;

    /**
     * Rows currently shown. prepareAdmissionsLists replaces it and hands it to the adapter, and
     * the row click handler indexes it by adapter position, so it must be the same list the
     * adapter holds.
     */
    private List<PatientMaster> admissionList = new ArrayList<>();

    /**
     * One dialog is reused for every row tap; each tap overwrites its title, text and listeners
     * before showing it.
     */
    SweetAlertDialog confirmDialog;
    GsonBuilder gsonBuilder;
    /**
     * Built in onCreate from gsonBuilder and used by every upload method to turn model lists into
     * the JSON request body.
     */
    Gson gson;
    /**
     * Visit lists read by the send-SMS confirm handler, which texts each entry and then clears all
     * three.
     */
    List<Visits> firstVisitList = new ArrayList<>();
    /**
     * prepareSMSDueList appends first visits here and second visits to the list below, without
     * clearing either first.
     */
    List<Visits> firstDueDateVisitList = new ArrayList<>();
    List<Visits> secondDueDateVisitList = new ArrayList<>();
    /**
     * List-type key from the intent; it selects the list in onCreate and the menu in
     * onCreateOptionsMenu.
     */
    String urlString;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, since binding looks the annotated
        // views up in it.
        setContentView(R.layout.activity_recyclerview);
        context  = RecyclerViewActivity.this;
        ButterKnife.bind(this);

        confirmDialog = new SweetAlertDialog(this);
        gsonBuilder = new GsonBuilder();
        // Only fields marked with @Expose that are not final, transient or static are written, and
        // null values are still written, so every exposed field appears in the request JSON.
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();

        // getExtras() returns null when the starting intent carries no extras, so callers must
        // always supply one; a missing key yields "defaultKey", which matches no branch below.
        urlString = getIntent().getExtras().getString("url_string", "defaultKey");

        // Each branch sets the header and toolbar title and then passes the same key on; a key
        // that matches no branch leaves the header, toolbar and RecyclerView as the layout defines
        // them, with no adapter attached.
        if (urlString.equals("admissions")) {
            tvVisitNumber.setText("Admission List");
            Utility.setUpToolbar(this, toolbar, "Admitted List", R.mipmap.ic_launcher);
            prepareAdmissionsLists(urlString);
        } else if(urlString.equals("dueDateList")) {
            tvVisitNumber.setText("Due Date Children List");
            Utility.setUpToolbar(this, toolbar, "Due Date List", R.mipmap.ic_launcher);
            prepareAdmissionsLists(urlString);
        } else if(urlString.equals("unsynced")) {
            tvVisitNumber.setText("UnSynced Data");
            Utility.setUpToolbar(this, toolbar, "UnSynced Data", R.mipmap.ic_launcher);
            prepareAdmissionsLists(urlString);
        } else if(urlString.equals("synced")) {
            tvVisitNumber.setText("Synced Data");
            Utility.setUpToolbar(this, toolbar, "Synced Data", R.mipmap.ic_launcher);
            prepareAdmissionsLists(urlString);
        } else if(urlString.equals("discharge")) {
            tvVisitNumber.setText("Discharge List");
            Utility.setUpToolbar(this, toolbar, "Discharge List", R.mipmap.ic_launcher);
            prepareAdmissionsLists(urlString);
        } else if(urlString.equals("sms")) {
            tvVisitNumber.setText("SMS Due List");
            Utility.setUpToolbar(this, toolbar, "SMS Due List", R.mipmap.ic_launcher);
            prepareAdmissionsLists(urlString);
            Log.d(TAG, "onCreate: ");
        } else if(urlString.equals("screened")) {
            tvVisitNumber.setText("Screened List");
            Utility.setUpToolbar(this, toolbar, "Screened List", R.mipmap.ic_launcher);
            prepareAdmissionsLists(urlString);
            Log.d(TAG, "onCreate: ");
        }
    }




    /**
     * Shows a non-cancelable progress dialog, picks the data source by listType, builds the
     * adapter and touch handling, and dismisses the dialog at the end of this same call, since
     * every source here returns its list directly.
     */
    private void prepareAdmissionsLists(final String listType){
        final SweetAlertDialog pDialog = new SweetAlertDialog(RecyclerViewActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();

        // The shared confirm dialog gets its type and Yes/No button labels once per list build;
        // the title, text and listeners are set per tap.
        confirmDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
        confirmDialog.setConfirmText("Yes!");
        confirmDialog.setCancelText("No!");

        // For "admissions" admissionList keeps its current contents, which is the empty list the
        // field starts with.
        if (listType.equals("admissions")) {
        } else if (listType.equals("dueDateList")) {
            admissionList = getDueDateList();
        } else if (listType.equals("unsynced")) {
            // The flag 0 is passed for the "unsynced" list and 1 for the "synced" list.
            admissionList = PatientMaster.getSyncedUnSyncedData(0);
        } else if (listType.equals("synced")) {
            admissionList = PatientMaster.getSyncedUnSyncedData(1);
        } else if (listType.equals("discharge")) {
            // The same query serves both the "Discharge" and the "Screened" lists, told apart by
            // the string argument.
            admissionList = PatientMaster.getDischargeList("Discharge");
        } else if (listType.equals("sms")) {
            // getSMSDueDateList returns the patients, and prepareSMSDueList re-reads the same
            // visits with the same date tests to queue the matching Visits, so the shown patients
            // and the queued visits line up one to one.
            admissionList = getSMSDueDateList();
            prepareSMSDueList();
        } else if (listType.equals("screened")) {
            admissionList = PatientMaster.getDischargeList("Screened");
        }


        // Logs the row count after the source switch; a key matching no source branch logs the
        // size of whatever list was already held.
        Log.d(TAG, "onResponse: movies size: " + admissionList.size());

        // The adapter receives listType along with the rows, the same key that picked the data
        // source above.
        mAdapter = new AdmissionAdapter(admissionList, listType);
        // Tells the RecyclerView that adapter content changes never alter its own size, letting it
        // skip relayout of itself.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // Each call adds another divider decoration; this method runs once per onCreate, so one
        // divider set is drawn.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // RecyclerTouchListener reports taps with the adapter position, which is used as an index
        // into admissionList.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Captured as final so the dialog listeners created below act on this tapped row.
                final PatientMaster master = admissionList.get(position);

                // Only the "admissions" and "unsynced" lists open the confirm dialog; taps on
                // other list types do nothing.
                if (listType.equals("admissions")) {
                    confirmDialog.setTitleText("Follow-up?");
                    confirmDialog.setContentText("Want to see the last record!");
                    // Listeners are replaced on every tap, so the dialog always acts on the row
                    // tapped most recently.
                    confirmDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            admittedListItemClick(sDialog, master);
                        }
                    });
                    confirmDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Cancel only closes the dialog and leaves the list as it was.
                            sDialog.dismiss();
                        }
                    });
                    // Shown for "admissions" with the title, text and listeners set just above.
                    confirmDialog.show();
                } else if (listType.equals("dueDateList")) {
                } else if (listType.equals("unsynced")) {
                    confirmDialog.setTitleText("Upload Data?");
                    confirmDialog.setContentText("Want to upload the Data!");
                    confirmDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                        }
                    });
                    confirmDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
                    // Shown for "unsynced" after its title, text and both listeners are replaced.
                    confirmDialog.show();
                } else if (listType.equals("synced")) {
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        pDialog.dismiss();
    }

    /**
     * Returns those admitted children whose first two due-date visits pass a date test. For each
     * child, v1 is the first visit and v2 the second, or v1 again when only one exists. A child is
     * kept when v1 is not flagged after or is flagged equal, and at least one of v1-equal,
     * v2-after or v2-equal holds. Example: v1 neither after nor equal, v2 after, so kept; v1 after
     * and not equal, so skipped whatever v2 is.
     */
    private List<PatientMaster> getDueDateList() {
        List<PatientMaster> allAdmittedChildrenList = PatientMaster.getBothSAMAndMAMAdmittedList();

        List<PatientMaster> allAdmissionsList = new ArrayList<>();

        for (int i = 0; i < allAdmittedChildrenList.size(); i++) {
            long patientMasterId = allAdmittedChildrenList.get(i).getId();

            // The long id is narrowed to int for the query; ids beyond the int range would wrap.
            List<Visits> customerAllVisits = Visits.getDueDateVisits((int)patientMasterId);


            // Children without due-date visits are skipped, which also keeps get(0) below in
            // range.
            if (customerAllVisits.isEmpty()) continue;
            Visits v1 = customerAllVisits.get(0);
            // Math.min(1, size - 1) gives index 0 for a one-visit list, so v2 is v1, and index 1
            // for two or more visits.
            Visits v2 = customerAllVisits.get(Math.min(1, customerAllVisits.size() - 1));

            boolean v_1_isEqual = DateUtility.isDueDateIsEqual(v1.DueDate);
            boolean v_1_after = DateUtility.isDueDateIsAfter(v1.DueDate);

            boolean v_2_isEqual = DateUtility.isDueDateIsEqual(v2.DueDate);
            boolean v_2_after = DateUtility.isDueDateIsAfter(v2.DueDate);

            // Equivalent to (!v1After || v1Equal) && (v1Equal || v2After || v2Equal).
            if (v_1_after != true || v_1_isEqual == true) {
                if (v_1_isEqual == true || v_2_after == true || v_2_isEqual == true) {
                    allAdmissionsList.add(allAdmittedChildrenList.get(i));
                }
            }
        }
        return allAdmissionsList;
    }

    /**
     * Opens SelectionActivity with the patient's UniqueKey under the extra "uniqueKey", then
     * closes the confirm dialog.
     */
    private void admittedListItemClick(SweetAlertDialog sDialog, PatientMaster master) {
        Intent intent = new Intent(RecyclerViewActivity.this, SelectionActivity.class);
        intent.putExtra("uniqueKey", master.UniqueKey);
        startActivity(intent);
        sDialog.dismiss();
    }

    private void unSyncedListItemClick(SweetAlertDialog sDialog, PatientMaster master) {
    }

    /**
     * Runs the same per-child tests as getSMSDueDateList but collects Visits instead of patients:
     * v1 goes to firstDueDateVisitList and v2 to secondDueDateVisitList. Entries are only
     * appended, so the lists grow with each call until the send handler clears them.
     */
    private void prepareSMSDueList() {
        List<PatientMaster> allAdmittedChildrenList = PatientMaster.getBothSAMAndMAMAdmittedList();

        for (int i = 0; i < allAdmittedChildrenList.size(); i++) {
            long patientMasterId = allAdmittedChildrenList.get(i).getId();

            // Uses the SMS due-date query, not the due-date query used by getDueDateList.
            List<Visits> customerAllVisits = Visits.getSMSDueDateList((int)patientMasterId);


            // Children with no such visits are skipped, which keeps get(0) in range; v2 falls back
            // to v1 exactly as in getDueDateList.
            if (customerAllVisits.isEmpty()) continue;
            Visits v1 = customerAllVisits.get(0);
            Visits v2 = customerAllVisits.get(Math.min(1, customerAllVisits.size() - 1));

            boolean v_1_isEqual = DateUtility.isDueDateIsEqual(v1.DueDate);
            boolean v_1_after = DateUtility.isDueDateIsAfter(v1.DueDate);

            boolean v_2_isEqual = DateUtility.isDueDateIsEqual(v2.DueDate);
            boolean v_2_after = DateUtility.isDueDateIsAfter(v2.DueDate);


            // First case: v1 flagged after and not equal; v1 is queued only while its SMS-deliver
            // flag is 0, so a visit already marked delivered by sendSMS is not queued again.
            if (v_1_after == true && v_1_isEqual != true) {
                if (customerAllVisits.get(0).getIsSMSDeliver() == 0) {
                    firstDueDateVisitList.add(customerAllVisits.get(0));
                }
                System.out.println("in 1: ");
            } else if (v_1_isEqual == true || v_2_after == true || v_2_isEqual == true) {
                System.out.println("in 1st due date list: ");
                if (v_1_isEqual != true && v_2_after == true) {

                    int daysBetween = DateUtility.getDaysBetweenDates(v2.DueDate);
                    System.out.println("days:  " + daysBetween);
                    // v2 is queued when the day count is 3 or less and its deliver flag is 0; for
                    // example 2 days queues it, 5 days does not, and 0 or negative counts also
                    // pass this test.
                    if (daysBetween <= 3) {
                        if(v2.getIsSMSDeliver() == 0) {
                            secondDueDateVisitList.add(v2);
                            System.out.println("in 2nd due date list: ");
                        }
                    }
                }
            } else {
                System.out.println("in discharge: ");
            }
        }

    }

    /**
     * Returns the patient for each child for whom prepareSMSDueList would queue a visit, by the
     * same two cases and the same deliver-flag and 3-day tests. The branches exclude each other,
     * so each child appears at most once.
     */
    private List<PatientMaster> getSMSDueDateList(){
        List<PatientMaster> allAdmittedChildrenList = PatientMaster.getBothSAMAndMAMAdmittedList();

        List<PatientMaster> allAdmissionsList = new ArrayList<>();


        for (int i = 0;i < allAdmittedChildrenList.size();i++) {
            long patientMasterId = allAdmittedChildrenList.get(i).getId();

            List<Visits> customerAllVisits = Visits.getSMSDueDateList((int)patientMasterId);


            if (customerAllVisits.isEmpty()) continue;
            Visits v1 = customerAllVisits.get(0);
            Visits v2 = customerAllVisits.get(Math.min(1, customerAllVisits.size() - 1));

            boolean v_1_isEqual = DateUtility.isDueDateIsEqual(v1.DueDate);
            boolean v_1_after = DateUtility.isDueDateIsAfter(v1.DueDate);

            boolean v_2_isEqual = DateUtility.isDueDateIsEqual(v2.DueDate);
            boolean v_2_after = DateUtility.isDueDateIsAfter(v2.DueDate);


            // A child whose v1 is flagged after and not equal is listed only while v1's deliver
            // flag is 0.
            if (v_1_after == true && v_1_isEqual != true) {
                if (customerAllVisits.get(0).getIsSMSDeliver() == 0){
                    allAdmissionsList.add(allAdmittedChildrenList.get(i));
                }
                System.out.println("in 1: ");
            } else if (v_1_isEqual == true || v_2_after == true || v_2_isEqual == true) {
                System.out.println("in 1st due date list: ");
                if (v_1_isEqual != true && v_2_after == true) {

                    int daysBetween = DateUtility.getDaysBetweenDates(v2.DueDate);
                    System.out.println("days:  " + daysBetween);
                    // Same 3-day window as in prepareSMSDueList, with v2's deliver flag required
                    // to be 0.
                    if (daysBetween <= 3) {
                        if (v2.getIsSMSDeliver() == 0) {
                            allAdmissionsList.add(allAdmittedChildrenList.get(i));
                            System.out.println("in 2nd due date list: ");
                        }
                    }
                }
            } else {
                System.out.println("in discharge: ");
            }
        }
        return allAdmissionsList;
    }

    /**
     * Serializes all PatientDetail rows fetched with flag 0, posts them with the table name
     * "PatientDetail", and on a successful reply marks each id in "Success" with updateIsSync(id,
     * 1). The progress dialog closes once the request is queued, not when the reply arrives.
     */
    private void uploadPatientDetailTableData() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(RecyclerViewActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Uploading");
        pDialog.setCancelable(false);
        pDialog.show();
        Log.d(TAG, "unSyncedListItemClick: ");
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        List<PatientDetail> syncedUnSyncedData = PatientDetail.getSyncedUnSyncedData(0);
        // The Gson configured in onCreate writes only @Expose fields and keeps nulls, yielding a
        // JSON array string.
        String request = gson.toJson(syncedUnSyncedData);

        try {
            // Re-parsing into a JSONArray for the log line sits in the same try as the post, so a
            // JSONException here skips the post entirely.
            Log.d(TAG, "unSyncedListItemClick: request.toString(): " + new JSONArray(request).toString());
            // The second argument names the table the server should store the posted rows in.
            Call<String> post = apiService.postPatientMasterObj(request, "PatientDetail");
            // enqueue runs the request asynchronously; its callbacks run later, after this method
            // has returned.
            post.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A non-successful HTTP status reaches onResponse and only falls through here,
                    // with nothing updated and no dialog shown.
                    if(response.isSuccessful()) {
                        Log.d(TAG, "onResponse: posted isSuccessful body: " + response.body());
                        System.out.println("response.body(): " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String strSuccess = jsonObject.getString("Success");
                            String [] strArray;
                            // "Success" holds ids joined by dashes: "12-15-20" splits to
                            // ["12","15","20"] and each row is marked synced. An empty string
                            // splits to [""], so the first test fails and no row is updated. Each
                            // part must parse as an int.
                            strArray  = strSuccess.split("-");
                            Log.d(TAG, "onResponse: length: " + strArray.length);
                            if (!strArray[0].equals("") && strArray.length > 0) {
                                for (int i = 0; i < strArray.length; i++) {
                                    int masterId = Integer.parseInt(strArray[i]);
                                    Log.d(TAG, "onResponse: in update");
                                    PatientDetail.updateIsSync(masterId, 1);
                                }
                            }
                            // getString throws JSONException when a key is missing; the sync
                            // updates above have already run, so a missing "Duplicate" or "Failed"
                            // only skips the logging.
                            String strDuplicate = jsonObject.getString("Duplicate");
                            String strFailed = jsonObject.getString("Failed");

                            Log.d(TAG, "onResponse: strSuccess: " + strSuccess);
                            Log.d(TAG, "onResponse: strDuplicate: " + strDuplicate);
                            Log.d(TAG, "onResponse: strFailed: " + strFailed);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.d(TAG, "onFailure: call: .toString: " + call.toString());
                    Log.d(TAG, "onFailure: call: isExecuted: " + call.isExecuted());
                    Log.d(TAG, "onFailure: t: isExecuted: " + t.getMessage());
                    Log.d(TAG, "onFailure: t: getCause: " + t.getCause());
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Please check your internet or web api!")
                            .show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


        pDialog.dismiss();
    }

    /**
     * Same flow as uploadPatientDetailTableData for AdmissionFormModel rows, posted with the table
     * name "AdmissionFormModel" and marked with AdmissionFormModel.updateIsSync(id, 1).
     */
    private void uploadAdmissionFormTableData() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(RecyclerViewActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Uploading");
        pDialog.setCancelable(false);
        pDialog.show();
        Log.d(TAG, "unSyncedListItemClick: ");
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        List<AdmissionFormModel> syncedUnSyncedData = AdmissionFormModel.getSyncedUnSyncedData(0);
        String request = gson.toJson(syncedUnSyncedData);

        try {
            Log.d(TAG, "unSyncedListItemClick: request.toString(): " + new JSONArray(request).toString());
            Call<String> post = apiService.postPatientMasterObj(request, "AdmissionFormModel");
            post.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if(response.isSuccessful()) {
                        Log.d(TAG, "onResponse: posted isSuccessful body: " + response.body());
                        System.out.println("response.body(): " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String strSuccess = jsonObject.getString("Success");
                            String [] strArray;
                            strArray  = strSuccess.split("-");
                            Log.d(TAG, "onResponse: length: " + strArray.length);
                            // Ids in "Success" are dash-separated; an empty value leaves every row
                            // unsynced.
                            if (!strArray[0].equals("") && strArray.length > 0) {
                                for (int i = 0; i < strArray.length; i++) {
                                    int masterId = Integer.parseInt(strArray[i]);
                                    Log.d(TAG, "onResponse: in update");
                                    AdmissionFormModel.updateIsSync(masterId, 1);
                                }
                            }

                            String strDuplicate = jsonObject.getString("Duplicate");
                            String strFailed = jsonObject.getString("Failed");

                            Log.d(TAG, "onResponse: strSuccess: " + strSuccess);
                            Log.d(TAG, "onResponse: strDuplicate: " + strDuplicate);
                            Log.d(TAG, "onResponse: strFailed: " + strFailed);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.d(TAG, "onFailure: call: .toString: " + call.toString());
                    Log.d(TAG, "onFailure: call: isExecuted: " + call.isExecuted());
                    Log.d(TAG, "onFailure: t: isExecuted: " + t.getMessage());
                    Log.d(TAG, "onFailure: t: getCause: " + t.getCause());
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Please check your internet or web api!")
                            .show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


        pDialog.dismiss();
    }

    /**
     * Same flow for PatientMaster rows, posted as "PatientMaster"; the ids returned in "Success"
     * are marked with updateIsSyncAndIsUpdate(id, 1, 1), which sets two flags per row instead of
     * one.
     */
    private void uploadPatientMasterTableData() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(RecyclerViewActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Uploading");
        pDialog.setCancelable(false);
        pDialog.show();
        Log.d(TAG, "unSyncedListItemClick: ");
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        List<PatientMaster> syncedUnSyncedData = PatientMaster.getSyncedUnSyncedData(0);
        String request = gson.toJson(syncedUnSyncedData);

        try {
            Log.d(TAG, "unSyncedListItemClick: request.toString(): " + new JSONArray(request).toString());
            Call<String> post = apiService.postPatientMasterObj(request, "PatientMaster");
            post.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if(response.isSuccessful()) {
                        Log.d(TAG, "onResponse: posted isSuccessful body: " + response.body());
                        System.out.println("response.body(): " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String strSuccess = jsonObject.getString("Success");
                            String [] strArray;
                            strArray  = strSuccess.split("-");
                            Log.d(TAG, "onResponse: length: " + strArray.length);
                            if (!strArray[0].equals("") && strArray.length > 0) {
                                for (int i = 0; i < strArray.length; i++) {
                                    int masterId = Integer.parseInt(strArray[i]);
                                    Log.d(TAG, "onResponse: in update");
                                    // Both flags are set to 1 together for each returned id.
                                    PatientMaster.updateIsSyncAndIsUpdate(masterId, 1, 1);
                                }
                            }

                            String strDuplicate = jsonObject.getString("Duplicate");
                            String strFailed = jsonObject.getString("Failed");

                            Log.d(TAG, "onResponse: strSuccess: " + strSuccess);
                            Log.d(TAG, "onResponse: strDuplicate: " + strDuplicate);
                            Log.d(TAG, "onResponse: strFailed: " + strFailed);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.d(TAG, "onFailure: call: .toString: " + call.toString());
                    Log.d(TAG, "onFailure: call: isExecuted: " + call.isExecuted());
                    Log.d(TAG, "onFailure: t: isExecuted: " + t.getMessage());
                    Log.d(TAG, "onFailure: t: getCause: " + t.getCause());
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Please check your internet or web api!")
                            .show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


        pDialog.dismiss();
    }

    /**
     * Same flow for Visits rows, posted as "Visits" and marked with Visits.updateIsSync(id, 1).
     */
    private void uploadVisitsTableData() {
        final SweetAlertDialog pDialog = new SweetAlertDialog(RecyclerViewActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Uploading");
        pDialog.setCancelable(false);
        pDialog.show();
        Log.d(TAG, "unSyncedListItemClick: ");
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        List<Visits> syncedUnSyncedData = Visits.getSyncedUnSyncedData(0);
        String request = gson.toJson(syncedUnSyncedData);

        try {
            Log.d(TAG, "unSyncedListItemClick: request.toString(): " + new JSONArray(request).toString());
            Call<String> post = apiService.postPatientMasterObj(request, "Visits");
            post.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if(response.isSuccessful()) {
                        Log.d(TAG, "onResponse: posted isSuccessful body: " + response.body());
                        System.out.println("response.body(): " + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String strSuccess = jsonObject.getString("Success");
                            String [] strArray;
                            strArray  = strSuccess.split("-");
                            Log.d(TAG, "onResponse: length: " + strArray.length);
                            if (!strArray[0].equals("") && strArray.length > 0) {
                                for (int i = 0; i < strArray.length; i++) {
                                    int masterId = Integer.parseInt(strArray[i]);
                                    Log.d(TAG, "onResponse: in update");
                                    // Marks only the sync flag; the SMS-deliver flag is set
                                    // separately by sendSMS.
                                    Visits.updateIsSync(masterId, 1);
                                }
                            }

                            String strDuplicate = jsonObject.getString("Duplicate");
                            String strFailed = jsonObject.getString("Failed");

                            Log.d(TAG, "onResponse: strSuccess: " + strSuccess);
                            Log.d(TAG, "onResponse: strDuplicate: " + strDuplicate);
                            Log.d(TAG, "onResponse: strFailed: " + strFailed);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.d(TAG, "onFailure: call: .toString: " + call.toString());
                    Log.d(TAG, "onFailure: call: isExecuted: " + call.isExecuted());
                    Log.d(TAG, "onFailure: t: isExecuted: " + t.getMessage());
                    Log.d(TAG, "onFailure: t: getCause: " + t.getCause());
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Please check your internet or web api!")
                            .show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


        pDialog.dismiss();
    }


    /**
     * The menu depends on the list key: the send menu for "sms", the sync menu for "unsynced", and
     * none otherwise; returning true still shows the, possibly empty, menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (urlString.equals("sms")) {
            getMenuInflater().inflate(R.menu.menu_send_sms, menu);
        } else if(urlString.equals("unsynced")) {
            getMenuInflater().inflate(R.menu.menu_sync_data, menu);
        }
        return true;
    }

    /**
     * "sync" breaks out to the connectivity check after the switch; "send" does its own
     * connectivity check and error dialog; any other item, such as the toolbar home button, goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sync:
                break;
            case R.id.send:
                Log.d(TAG, "onOptionsItemSelected: in send click");
                // Without a connection no confirm dialog is shown, so the queued lists stay as
                // they are.
                if(ConnectivityUtil.isConnected(RecyclerViewActivity.this)) {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("Do you want to send sms!")
                            .setConfirmText("Yes,send!")
                            .setCancelText("No!")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    for (int i = 0; i < firstVisitList.size(); i++) {
                                        Log.d(TAG, "onClick: firstVisitSMS DueDate: " + firstVisitList.get(i).DueDate);
                                        Log.d(TAG, "onClick: firstVisitSMS UniqueKey: " + firstVisitList.get(i).UniqueKey);
                                        long visitId = firstVisitList.get(i).getId();
                                        String uniqueKey = firstVisitList.get(i).UniqueKey;
                                        String dueDate = firstVisitList.get(i).DueDate;
                                        // Looks the patient up by UniqueKey; the visit row holds
                                        // the key but not the phone number.
                                        PatientMaster patientRecord = PatientMaster.getPatientRecord(uniqueKey);
                                        String phone = patientRecord.getPhone();
                                        String message = "Your child has been admitted with this id: " + uniqueKey + " \n Your next date of visit is  on date " +dueDate;
                                        // sendSMS only queues the request, so this loop finishes
                                        // before any reply arrives.
                                        sendSMS(phone,message, visitId);
                                    }
                                    for (int i = 0; i < firstDueDateVisitList.size(); i++) {
                                        Log.d(TAG, "onClick: sms1stDueDateList DueDate: " + firstDueDateVisitList.get(i).DueDate);
                                        Log.d(TAG, "onClick: sms1stDueDateList UniqueKey: " + firstDueDateVisitList.get(i).UniqueKey);
                                        String uniqueKey = firstDueDateVisitList.get(i).UniqueKey;
                                        String dueDate = firstDueDateVisitList.get(i).DueDate;
                                        long visitId = firstDueDateVisitList.get(i).getId();
                                        PatientMaster patientRecord = PatientMaster.getPatientRecord(uniqueKey);
                                        String phone = patientRecord.getPhone();
                                        String message = "Your child has been admitted with this id: " + uniqueKey + " \n Your next date of visit is  on date " +dueDate;
                                        sendSMS(phone,message,visitId);
                                    }
                                    for (int i = 0; i < secondDueDateVisitList.size(); i++) {
                                        Log.d(TAG, "onClick: sms2ndDueDateList DueDate: " + secondDueDateVisitList.get(i).DueDate);
                                        Log.d(TAG, "onClick: sms2ndDueDateList UniqueKey: " + secondDueDateVisitList.get(i).UniqueKey);
                                        String uniqueKey = secondDueDateVisitList.get(i).UniqueKey;
                                        String dueDate = secondDueDateVisitList.get(i).DueDate;
                                        long visitId = secondDueDateVisitList.get(i).getId();
                                        PatientMaster patientRecord = PatientMaster.getPatientRecord(uniqueKey);
                                        String phone = patientRecord.getPhone();
                                        String message = "Your child has been admitted with this id: " + uniqueKey + " \n Your next date of visit is  on date " +dueDate;
                                        sendSMS(phone,message, visitId);
                                    }
                                    // The lists are cleared right after all requests are queued.
                                    // They are refilled only by prepareSMSDueList, which runs from
                                    // onCreate, so a second send on the same screen texts no one.
                                    firstVisitList.clear();
                                    firstDueDateVisitList.clear();
                                    secondDueDateVisitList.clear();
                                    sDialog.dismiss();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    Log.d(TAG, "onOptionsItemSelected: send sms menu click");
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Please check your internet connection!")
                            .show();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        // Skips "send", which has already shown its own error; for "sync" this shows the
        // no-connection dialog.
        if(item.getItemId() != R.id.send && !ConnectivityUtil.isConnected(RecyclerViewActivity.this)) {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Please check your internet connection!")
                    .show();
        }

        return true;
    }

    /**
     * Builds the request URL by passing the base address to ServerSettings.url and appending the
     * URI-encoded number, then "&Message=" with the URI-encoded message, so spaces and the newline
     * in the text are escaped. A successful reply sets the visit's SMS-deliver flag to 1, which
     * stops getSMSDueDateList and prepareSMSDueList from picking it again; a failure is only
     * logged and leaves the flag at 0.
     */
    public void sendSMS(final String num, final String message, final long visitId) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<String> call = apiService.sendSms(ServerSettings.url("https://203.0.113.10:7700/sendsms_url.html?Username=USERNAME_PLACEHOLDER&Password=PASSWORD_PLACEHOLDER&From=SENDER&To= ") + Uri.encode(num) + "&Message=" + Uri.encode(message));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The long visit id is narrowed to int for the update.
                    Visits.updateSMSDeliverStatus((int)visitId, 1);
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

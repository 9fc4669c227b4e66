/*
 * Developer screen that empties local model tables or rewrites per-record flag columns on them,
 * with each action's button shown or hidden by a Firebase Remote Config boolean. onCreate binds
 * views, builds the shared progress dialog and hides every action button; checkRemoteServerConfig
 * then fetches config and executeRemoteServerConfig sets each button's visibility. Flag rewrites
 * run in MyTask off the main thread, bracketed by the progress dialog, and on completion
 * callProjectSyncAdapter probes internet access before starting the sync job. Table deletions run
 * directly in the click handler and start no sync.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.MerlinsBeard;
import com.novoda.merlin.NetworkStatus;

import java.util.List;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Visits;
import pk.fenvinia.irmnch.irmnch_otpapp.job.DemoSyncJob;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.ConnectivityUtil;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

/**
 * Implements Merlin's connect, disconnect and bind callbacks so the instance can register itself
 * in onResume.
 */
public class DeveloperToolActivity extends MerlinActivity implements Connectable, Disconnectable, Bindable {

    private static final String TAG = "DeveloperToolActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_delete_lhv_table)
    Button btnDeleteLhvTable;
    @BindView(R.id.btn_delete_all_tables)
    Button btnDeleteAllTables;
    @BindView(R.id.btn_delete_all_tables_without_lhv)
    Button btnDeleteAllTablesWithoutLhv;
    @BindView(R.id.btn_update_isync_1_all_tables)
    Button btnUpdateIsync1AllTables;
    @BindView(R.id.btn_update_isync_0_all_tables)
    Button btnUpdateIsync0AllTables;
    @BindView(R.id.btn_update_isupdate_1_all_tables)
    Button btnUpdateIsUpdate1AllTables;
    @BindView(R.id.btn_update_isupdate_0_all_tables)
    Button btnUpdateIsUpdate0AllTables;
    /**
     * Task-type tokens handed to MyTask; doInBackground compares taskType with equals against
     * these same fields. A token matching none of them runs no branch, but the dialog is still
     * shown and dismissed and the sync check still runs.
     */
    String syncToOneType = "isSyncToOne";
    String syncToZeroType = "isSyncToZero";
    String updateToOneType = "isUpdateToOne";
    String updateToZeroType = "isUpdateToZero";

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * One dialog shared by every MyTask. If two tasks are started together, the first to finish
     * dismisses it while the other is still queued.
     */
    SweetAlertDialog progressDialog;
    private FirebaseRemoteConfig mFBConfig;
    /**
     * Cache lifetime in seconds passed to fetch: a value fetched within the last 1800 seconds (30
     * minutes) is reused instead of asking the server. checkRemoteServerConfig lowers it to 0 only
     * when developer mode is on, and nothing raises it again.
     */
    private long PROMO_CACHE_DURATION = 1800;
    private MerlinsBeard merlinsBeard;

    /**
     * Remote Config keys, one per action button, each read with getBoolean in
     * executeRemoteServerConfig. A key absent from both the server and the defaults reads as
     * false, which hides its button.
     */
    private final String DELETE_LHV = "delete_lhv";
    private final String DELETE_ALL_WITHOUT_LHV = "delete_all_without_lhv";
    private final String DELETE_ALL = "delete_all";
    private final String ISSYNC_TO_ONE = "issync_to_one";
    private final String ISSYNC_TO_ZERO = "issync_to_zero";
    private final String ISUPDATE_TO_ONE = "isupdate_to_one";
    private final String ISUPDATE_TO_ZERO = "isupdate_to_zero";

    /**
     * Empties all five model tables synchronously on the main thread, in the order shown; no
     * progress dialog or sync follows.
     */
    @OnClick(R.id.btn_delete_all_tables)
    public void onBtnDeleteAllTablesClicked() {
        Utility.clearTable(LHV.class);
        Utility.clearTable(PatientMaster.class);
        Utility.clearTable(PatientDetail.class);
        Utility.clearTable(AdmissionFormModel.class);
        Utility.clearTable(Visits.class);
    }

    /**
     * Same as the full delete but leaves the LHV table in place, so only the four patient-side
     * tables are emptied.
     */
    @OnClick(R.id.btn_delete_all_tables_without_lhv)
    public void onBtnDeleteAllWithoutLHVTablesClicked() {
        Utility.clearTable(PatientMaster.class);
        Utility.clearTable(PatientDetail.class);
        Utility.clearTable(AdmissionFormModel.class);
        Utility.clearTable(Visits.class);
    }

    @OnClick(R.id.btn_delete_lhv_table)
    public void onBtnDeleteLhvTableClicked() {

        Utility.clearTable(LHV.class);

    }

    @OnClick(R.id.btn_update_isync_1_all_tables)
    public void onBtnUpdateIsync1AllTablesClicked() {
        // A new task is made on each click because an AsyncTask instance can run only once.
        // execute() uses the default serial executor, so rapid clicks queue rather than overlap.
        new MyTask(syncToOneType).execute();


    }

    @OnClick(R.id.btn_update_isync_0_all_tables)
    public void onBtnUpdateIsync0AllTablesClicked() {
        new MyTask(syncToZeroType).execute();


    }

    @OnClick(R.id.btn_update_isupdate_1_all_tables)
    public void onBtnUpdateIsUpdate1AllTablesClicked() {
        new MyTask(updateToOneType).execute();
    }

    @OnClick(R.id.btn_update_isupdate_0_all_tables)
    public void onBtnUpdateIsUpdate0AllTablesClicked() {
        new MyTask(updateToZeroType).execute();
    }

    /**
     * Inner, non-static class, so it reads the activity's progressDialog, type tokens and
     * callProjectSyncAdapter directly, and it holds the activity for its whole run.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        String taskType;

        public MyTask(String taskType) {


            this.taskType = taskType;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the main thread after doInBackground returns, so the sync check starts only
            // after every row has been rewritten.
            progressDialog.dismiss();
            callProjectSyncAdapter();

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown on the main thread before the background work starts; setCancelable(false) in
            // onCreate stops a back press from closing it mid-task.
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {


            // Each branch walks PatientMaster, PatientDetail and AdmissionFormModel in turn and
            // calls updateIsSync once per row; Visits is not touched by any branch. The trailing
            // arguments are 1,0 for sync-to-one, 0,0 for sync-to-zero, 0,1 for update-to-one and
            // 0,0 for update-to-zero. Example: 3 patient-master rows under sync-to-one make three
            // calls of updateIsSync(key, 1, 0).
            if (taskType.equals(syncToOneType)) {

                // getAllData loads every row first, and the loop then issues one update per row,
                // so n rows cost n separate writes.
                List<PatientMaster> patientMasters = PatientMaster.getAllData();
                for (int i = 0; i < patientMasters.size(); i++) {
                    // PatientMaster rows are addressed by getUniqueKey, whereas the other two
                    // tables use getUniqueKeyRecord.
                    PatientMaster.updateIsSync(patientMasters.get(i).getUniqueKey(), 1, 0);
                }

                List<PatientDetail> patientDetails = PatientDetail.getAllData();
                Log.d(TAG, "onBtnUpdateIsync1AllTablesClicked: patientDetails size: "+patientDetails.size());
                for (int i = 0; i < patientDetails.size(); i++) {
                    PatientDetail.updateIsSync(patientDetails.get(i).getUniqueKeyRecord(), 1, 0);
                }

                List<AdmissionFormModel> admissionFormModels = AdmissionFormModel.getAllData();
                for (int i = 0; i < admissionFormModels.size(); i++) {
                    AdmissionFormModel.updateIsSync(admissionFormModels.get(i).getUniqueKeyRecord(), 1, 0);
                }
            } else if (taskType.equals(syncToZeroType)) {

                List<PatientMaster> patientMasters = PatientMaster.getAllData();
                for (int i = 0; i < patientMasters.size(); i++) {
                    PatientMaster.updateIsSync(patientMasters.get(i).getUniqueKey(), 0, 0);
                }

                List<PatientDetail> patientDetails = PatientDetail.getAllData();
                for (int i = 0; i < patientDetails.size(); i++) {
                    PatientDetail.updateIsSync(patientDetails.get(i).getUniqueKeyRecord(), 0, 0);
                }

                List<AdmissionFormModel> admissionFormModels = AdmissionFormModel.getAllData();
                for (int i = 0; i < admissionFormModels.size(); i++) {
                    AdmissionFormModel.updateIsSync(admissionFormModels.get(i).getUniqueKeyRecord(), 0, 0);
                }

            } else if (taskType.equals(updateToOneType)) {

                List<PatientMaster> patientMasters = PatientMaster.getAllData();
                for (int i = 0; i < patientMasters.size(); i++) {
                    PatientMaster.updateIsSync(patientMasters.get(i).getUniqueKey(), 0, 1);
                }

                List<PatientDetail> patientDetails = PatientDetail.getAllData();
                for (int i = 0; i < patientDetails.size(); i++) {
                    PatientDetail.updateIsSync(patientDetails.get(i).getUniqueKeyRecord(), 0, 1);
                }

                List<AdmissionFormModel> admissionFormModels = AdmissionFormModel.getAllData();
                for (int i = 0; i < admissionFormModels.size(); i++) {
                    AdmissionFormModel.updateIsSync(admissionFormModels.get(i).getUniqueKeyRecord(), 0, 1);
                }
            } else if (taskType.equals(updateToZeroType)) {

                List<PatientMaster> patientMasters = PatientMaster.getAllData();
                for (int i = 0; i < patientMasters.size(); i++) {
                    PatientMaster.updateIsSync(patientMasters.get(i).getUniqueKey(), 0, 0);
                }

                List<PatientDetail> patientDetails = PatientDetail.getAllData();
                for (int i = 0; i < patientDetails.size(); i++) {
                    PatientDetail.updateIsSync(patientDetails.get(i).getUniqueKeyRecord(), 0, 0);
                }

                List<AdmissionFormModel> admissionFormModels = AdmissionFormModel.getAllData();
                for (int i = 0; i < admissionFormModels.size(); i++) {
                    AdmissionFormModel.updateIsSync(admissionFormModels.get(i).getUniqueKeyRecord(), 0, 0);
                }

            }
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_tool);

        ButterKnife.bind(this);
        Utility.setUpToolbar(this, toolbar, "OTP Nutrition App", R.mipmap.ic_launcher);
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Working");
        progressDialog.setCancelable(false);
        // Used by callProjectSyncAdapter for the internet reachability probe, separately from the
        // Merlin instance that delivers the connect callbacks.
        merlinsBeard = new MerlinsBeard.Builder().build(this);


        //---------------------------- Remote Server Configurations ------------------------------
        mFBConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode is set off here, so the check in checkRemoteServerConfig keeps the
        // 1800-second cache.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFBConfig.setConfigSettings(configSettings);
        // The XML defaults supply every value until a fetch is activated, and they stay in use if
        // the fetch fails.
        mFBConfig.setDefaults(R.xml.firstlook_config_params);


        // only show if the remote config value is true.
        btnDeleteLhvTable.setVisibility(View.GONE);
        // Every action button starts GONE so that nothing is clickable before config is resolved.
        // executeRemoteServerConfig later switches each button to VISIBLE or INVISIBLE, so a
        // disabled button then keeps its layout space instead of collapsing.
        btnDeleteAllTables.setVisibility(View.GONE);
        btnDeleteAllTablesWithoutLhv.setVisibility(View.GONE);
        btnUpdateIsync1AllTables.setVisibility(View.GONE);
        btnUpdateIsync0AllTables.setVisibility(View.GONE);
        btnUpdateIsUpdate1AllTables.setVisibility(View.GONE);
        btnUpdateIsUpdate0AllTables.setVisibility(View.GONE);

        // update the button visibilities
        checkRemoteServerConfig();

    }

    private void checkRemoteServerConfig() {
        // Both onCreate and the refresh menu apply settings with developer mode off, so as written
        // this branch is not taken and the duration stays 1800.
        if (mFBConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            PROMO_CACHE_DURATION = 0;
        }

        // fetch is asynchronous; the listener runs later on the main thread, after the caller has
        // already returned.
        mFBConfig.fetch(PROMO_CACHE_DURATION)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.i(TAG, "Promo check successful");
                            // Activation makes the fetched values visible to getBoolean; without
                            // it, reads keep returning the previously active or default values.
                            mFBConfig.activateFetched();
                        } else {
                            Log.e(TAG, "Promo check failed");
                        }
                        // Called on both success and failure, so the buttons always leave the GONE
                        // state; after a failure they follow the last activated or default values.
                        executeRemoteServerConfig();
                    }
                });
    }


    /**
     * Maps each flag to its button: true gives VISIBLE and false gives INVISIBLE. Example: with
     * delete_all true and all other keys false, only the full-delete button shows, and the other
     * six leave blank space.
     */
    private void executeRemoteServerConfig() {
        // Sets the config visibility for the buttons.
        boolean deleteLhv = mFBConfig.getBoolean(DELETE_LHV);
        boolean deleteAllWithoutLhv = mFBConfig.getBoolean(DELETE_ALL_WITHOUT_LHV);
        boolean deleteAll = mFBConfig.getBoolean(DELETE_ALL);
        boolean syncToOne = mFBConfig.getBoolean(ISSYNC_TO_ONE);
        boolean syncToZero = mFBConfig.getBoolean(ISSYNC_TO_ZERO);
        boolean updateToOne = mFBConfig.getBoolean(ISUPDATE_TO_ONE);
        boolean updateToZero = mFBConfig.getBoolean(ISUPDATE_TO_ZERO);


        btnDeleteLhvTable.setVisibility(deleteLhv ? View.VISIBLE : View.INVISIBLE);
        btnDeleteAllTablesWithoutLhv.setVisibility(deleteAllWithoutLhv ? View.VISIBLE : View.INVISIBLE);
        btnDeleteAllTables.setVisibility(deleteAll ? View.VISIBLE : View.INVISIBLE);
        btnUpdateIsync1AllTables.setVisibility(syncToOne ? View.VISIBLE : View.INVISIBLE);
        btnUpdateIsync0AllTables.setVisibility(syncToZero ? View.VISIBLE : View.INVISIBLE);
        btnUpdateIsUpdate1AllTables.setVisibility(updateToOne ? View.VISIBLE : View.INVISIBLE);
        btnUpdateIsUpdate0AllTables.setVisibility(updateToZero ? View.VISIBLE : View.INVISIBLE);
    }

    public void callProjectSyncAdapter() {


        // The result arrives asynchronously through onResult, and the sync job is started only on
        // a true result.
        merlinsBeard.hasInternetAccess(new MerlinsBeard.InternetAccessCallback() {
            @Override
            public void onResult(boolean hasInternet) {
                if (hasInternet) { // we're connected with internet
                    // Starts DemoSyncJob at once after each completed flag rewrite; a failed probe
                    // starts nothing and only shows the toast.
                    DemoSyncJob.runJobImmediately("sync");
                } else { // we're connected but we have no internet access
                    // The application context keeps the toast independent of this activity, which
                    // may already be gone when the probe returns.
                    Toast.makeText(getApplicationContext(), "Network Connected but have no internet access!", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_developer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.refresh_app) {

            // check for internet connectivity
            if (ConnectivityUtil.isConnected(this)) {
                // Rebuilds the config client with the same settings and defaults as onCreate, then
                // refetches. The new visibility appears when the fetch listener fires, not when
                // the snackbar is shown.
                mFBConfig = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(false)
                        .build();
                mFBConfig.setConfigSettings(configSettings);
                mFBConfig.setDefaults(R.xml.firstlook_config_params);
                checkRemoteServerConfig();

                Snackbar.make(scrollView, "Refreshing the app please wait!", Snackbar.LENGTH_LONG).show();
            } else { // if not connected to internet
                // When offline, only this error dialog appears, and button visibility is left
                // unchanged.
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Please check your internet connection!")
                        .show();
            }

            // The refresh item is consumed whether or not the device is connected; other items
            // fall through to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConnect() {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onBind(NetworkStatus networkStatus) {
        // Routes an unavailable status reported at bind time to onDisconnect, so it takes the same
        // path as a later disconnect event.
        if (!networkStatus.isAvailable()) {
            onDisconnect();
        }
    }

    /**
     * The rewrite task may outlive the screen: its dialog is closed with the screen, so the
     * task's onPostExecute finds it dismissed already.
     */
    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerConnectable(this);
        registerDisconnectable(this);
        registerBindable(this);


    }

    @Override
    protected Merlin createMerlin() {

        // Each with...Callbacks call enables one callback kind, matching the three register calls
        // in onResume; a kind left out here would not reach the listener registered for it.
        return new Merlin.Builder()
                .withConnectableCallbacks()
                .withDisconnectableCallbacks()
                .withBindableCallbacks()
                .build(this);
    }


}

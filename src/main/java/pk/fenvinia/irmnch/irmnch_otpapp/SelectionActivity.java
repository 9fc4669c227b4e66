/*
 * Runs the post-login home screen: its tiles, buttons and drawer items open the list, report,
 * screening, stock, dashboard and export screens, and it keeps local records up to date before
 * each sync. onCreate loads the single LHV record, sets up remote config, analytics and the
 * drawer, records device info, and starts DeleteAsyncTask, which marks defaulters and final cures
 * and deletes selected local rows before it calls callProjectSyncAdapter. When the
 * shared-preference flag reads "resync_uncompleted", callProjectSyncAdapter starts a loop:
 * loginForSyncData fetches a token, InsertData fetches one page numbered by "localReSyncIndex" and
 * saves it locally, and onComplete either marks the resync finished or bumps the index and calls
 * login again. Progress goes to numberbar1, and onProgressChange hides the bar once it reaches its
 * maximum. Shared fields such as currentLhv, gson, resyncIndex, serverPercent,
 * serverResyncCompleted and the reused alertDialog carry state between these steps.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.activeandroid.query.Select;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.crashlytics.android.Crashlytics;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.googlecode.android.widgets.DateSlider.DateSlider;
import com.googlecode.android.widgets.DateSlider.MonthYearDateSlider;
import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.MerlinsBeard;
import com.novoda.merlin.NetworkStatus;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;

import p32929.officeaboutlib.Others.OfficeAboutHelper;

import pk.fenvinia.irmnch.irmnch_otpapp.RequestModel.DataSync_Request;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.DeviceInfo;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodelresponse.LoginRequestToken;
import pk.fenvinia.irmnch.irmnch_otpapp.job.DemoSyncJob;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ServerSettings;
import pk.fenvinia.irmnch.irmnch_otpapp.sync.ProjectSyncAdapter;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.BackupData;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.ConnectivityUtil;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DeviceInfoEnum;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DeviceInfoUtility;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Global;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

import saschpe.android.versioninfo.widget.VersionInfoDialogFragment;

/**
 * Receives callbacks from the range date picker (onDateSet), from BackupData (import and export
 * results), from Merlin (connect, disconnect and bind, registered in onResume) and from the number
 * progress bar (onProgressChange), all on this one activity.
 */
public class SelectionActivity extends MerlinActivity implements
        DatePickerDialog.OnDateSetListener,BackupData.OnBackupListener
        ,Connectable,Disconnectable,Bindable,OnProgressBarListener {
    @BindView(R.id.ll_row_1)
    PercentRelativeLayout llRow1;
    @BindView(R.id.ll_row_2)
    PercentRelativeLayout llRow2;
    @BindView(R.id.ll_row_3)
    PercentRelativeLayout llRow3;
    @BindView(R.id.ll_row_4)
    PercentRelativeLayout llRow4;
    @BindView(R.id.ll_row_5)
    PercentRelativeLayout llRow5;
    @BindView(R.id.btn_screened_list)
    Button btnScreenedList;
    @BindView(R.id.btn_defaulter_list)
    Button btnDefaulterList;
    @BindView(R.id.btn_new_admission)
    Button btnNewAdmission;
    @BindView(R.id.btn_admitted_unfilled_form)
    Button btnAdmittedUnfilledForm;
    @BindView(R.id.btn_non_admitted_unfilled_form)
    Button btnNonAdmittedUnfilledForm;
    @BindView(R.id.btn_cured_list)
    Button btnCuredList;
    @BindView(R.id.btn_Sync)
    Button btn_Sync;
    @BindView(R.id.btn_database_export)
    Button btnDatabaseExport;
    @BindView(R.id.btn_sync_unsycned_report)
    Button btnSyncUnsycnedReport;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbarSelection;
    @BindView(R.id.rl_container)
    LinearLayout rlContainer;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.btn_yearly_report)
    Button btnYearlyReport;
    @BindView(R.id.btn_monthly_report)
    Button btnMonthlyReport;
    @BindView(R.id.btn_send_sms_list)
    Button btnSendSmsList;
    @BindView(R.id.btn_list_of_children_refer_to_sc)
    Button btnListOfChildrenReferToSc;
    @BindView(R.id.btn_follow_up_mam_admitted_children)
    Button btnFollowUpMamAdmittedChildren;
    @BindView(R.id.btn_follow_up_sam_admitted_children)
    Button btnFollowUpSamAdmittedChildren;
    @BindView(R.id.cv_defaulter_list)
    CardView cvDefaulterList;
    @BindView(R.id.cv_monthly_report)
    CardView cvMonthlyReport;
    @BindView(R.id.cv_yearly_report)
    CardView cvYearlyReport;
    @BindView(R.id.cv_dashboard)
    CardView cvDashboard;
    @BindView(R.id.cv_mam_follow_up)
    CardView cvMamFollowUp;
    @BindView(R.id.cv_sam_follow_up)
    CardView cvSamFollowUp;
    @BindView(R.id.cv_refer_to_sc)
    CardView cvReferToSc;
    @BindView(R.id.cv_unfilled_forms)
    CardView cvUnfilledForms;
    @BindView(R.id.cv_sync_unsync_report)
    CardView cvSyncUnsyncReport;
    @BindView(R.id.cv_export_database)
    CardView cvExportDatabase;
    @BindView(R.id.iv_dashboard_tile)
    ImageView ivDashboardTile;
    @BindView(R.id.iv_defaulter_list_tiles)
    ImageView ivDefaulterListTiles;
    @BindView(R.id.iv_monthly_report_tiles)
    ImageView ivMonthlyReportTiles;
    @BindView(R.id.iv_yearly_report_tile)
    ImageView ivYearlyReportTile;
    @BindView(R.id.iv_mam_follow_up_tile)
    ImageView ivMamFollowUpTile;
    @BindView(R.id.iv_sam_follow_up_tile)
    ImageView ivSamFollowUpTile;
    @BindView(R.id.iv_refer_to_sc_tiles)
    ImageView ivReferToScTiles;
    @BindView(R.id.iv_unfilled_forms_tile)
    ImageView ivUnfilledFormsTile;
    @BindView(R.id.iv_sync_unsync_report_tiles)
    ImageView ivSyncUnsyncReportTiles;
    @BindView(R.id.iv_export_database_tile)
    ImageView ivExportDatabaseTile;
    @BindView(R.id.btn_due_date_list)
    Button btnDueDateList;
    @BindView(R.id.btn_crash)
    Button btnCrash;
    @BindView(R.id.btn_developer_tool)
    Button btnDeveloperTool;
    @BindView(R.id.cv_new_screening)
    CardView cvNewScreening;
    @BindView(R.id.iv_new_screening_tile)
    ImageView ivNewScreeningTile;
    @BindView(R.id.scrollView1)
    ScrollView scrollView1;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    /**
     * Points to the same R.id.drawer view as the bound drawer field, but is assigned by
     * findViewById in onCreate. The navigation listener closes the drawer through this field, so
     * the assignment must stay in place before any drawer item can be tapped.
     */
    private DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    /**
     * Both views sit inside the navigation header rather than the activity layout, so ButterKnife
     * does not bind them; onCreate looks them up in the header view at index 0.
     */
    TextView tvName;
    TextView tvUsername;
    @BindView(R.id.btn_stock)
    Button btnStock;
    /**
     * Shows the server resync percentage from 0 to 100. This activity is set as its listener at
     * the end of onCreate, and onProgressChange hides it once progress equals max.
     */
    @BindView(R.id.numberbar1)
    NumberProgressBar numberbar1;
    @BindView(R.id.tv_resync_message)
    TextView tvResyncMessage;

    /**
     * Read from shared preferences in both onCreate and onResume. When both values are empty
     * strings, tvErrorMessage shows an error; loginForSyncData writes these keys after a login.
     */
    private String syncUsernameValue;
    private String syncPasswordValue;
    /**
     * Recounted in onCreate and onResume from PatientMaster.getNoOfAdmittedUnfilled(1, 1), so it
     * reflects forms filled on other screens once the user returns here.
     */
    private int noOfUnfilledForms;

    private BackupData backupData;
    Context appContext;

    /**
     * Set to the time onCreate runs.
     */
    Date sessionStartDate;

    /**
     * The page number sent as the {index} path parameter of the resync request. It starts at 1,
     * InsertData reloads it from the "localReSyncIndex" preference, and each page that does not
     * finish the resync adds one to it. Because the value is persisted, an interrupted resync
     * resumes from the same page on the next run.
     */
    int resyncIndex = 1;
    /**
     * The remote config instance. It is built in onCreate and rebuilt when the refresh menu item
     * is chosen; both checkRemoteServerConfig and executeRemoteServerConfig read it.
     */
    private FirebaseRemoteConfig mFBConfig;

    /**
     * Set by the report buttons and the reports drawer item, and read by mMonthYearSetListener
     * when it builds the report intent. Buttons assign it just after showing the slider, which
     * still works because the listener only fires later, when the user confirms a date.
     */
    String reportType;

    /**
     * One warning dialog shared by the clear-preferences and export confirmations. Title, texts
     * and listeners persist between uses, so each caller sets them again before show(); a show
     * listener set by one caller stays attached for later callers.
     */
    SweetAlertDialog alertDialog;
    LHV currentLhv;
    GsonBuilder gsonBuilder;
    Gson gson;
    /**
     * Scratch buffer that createLocalDBBackUp overwrites for each table before writing it out.
     */
    String jsonData;
    String grantType;
    /**
     * Set from the first record of each resync page, or true when the page is empty. onComplete
     * reads it to decide between stopping and requesting the next page.
     */
    boolean serverResyncCompleted;
    boolean resyncCompleted;
    /**
     * Holds "bearer " followed by the access token. loginForSyncData sets it after a login, and
     * InsertData sets it again from the LHV record before sending the Authorization header.
     */
    public String authorizationToken = "";

    /**
     * The two state strings select which pass makeTentativeAndFinalDefaulterList and
     * makeTentativeOrFinalDefaulter run; any other string makes both do nothing.
     */
    String tentativeDefaulterState = "tentative_defaulter";
    String finalDefaulterState = "final_defaulter";

    /**
     * The hidden backup folder, its .nomedia marker and the current output file. All three are set
     * in onCreate, so createBackUpFolder and createLocalDBBackUp must not run before that.
     */
    File backupFolder ; //or wherever you are obtaining your root file directory
    File backupFile;
    File noMediaFile;


    private static final String TAG = "SelectionActivity";
    // [START declare_analytics]
    private FirebaseAnalytics mFBAnalytics;
    /**
     * Used for every on-demand internet reachability check here (sync, dashboard, device info
     * post). Each check reports its result asynchronously through a callback.
     */
    private MerlinsBeard merlinsBeard;

    // [END declare_analytics]
    @Override
    protected Merlin createMerlin() {

        // Enables all three callback kinds so that the registerConnectable, registerDisconnectable
        // and registerBindable calls in onResume have callbacks to deliver.
        return new Merlin.Builder().withConnectableCallbacks()
                .withDisconnectableCallbacks()
                .withBindableCallbacks()
                .build(this);

    }

    @Override
    public void onConnect() {

    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onBind(NetworkStatus networkStatus) {
        // Bind delivers the current status once when registration happens; an unavailable network
        // is sent to onDisconnect, which currently does nothing.
        if(!networkStatus.isAvailable()){
            onDisconnect();
        }
    }

    /**
     * Fetches remote config and then applies it to the button visibilities. With developer mode
     * on, the cache lifetime becomes 0, so every fetch goes to the server; otherwise fetched
     * values count as fresh for 1800 seconds. The lifetime is a field, so a switch to 0 lasts for
     * the rest of this activity instance.
     */
    private void checkRemoteServerConfig(){
        boolean devMode = mFBConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
        if(devMode == true){
            PROMO_CACHE_DURATION = 0;
        }
        // The fetch is asynchronous, so the three buttons keep their layout visibility until the
        // completion listener runs.
        mFBConfig.fetch(PROMO_CACHE_DURATION)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.i(TAG, "Promo check successful");
                            // Once the config is successfully fetched it must be
                            // activated before newly fetched
                            // values are returned.
                            mFBConfig.activateFetched();

                        } else {
                            Log.e(TAG, "Promo check failed");
                        }
                        // Runs on success and on failure alike. After a failed fetch the buttons
                        // take the last activated values, or the XML defaults set in onCreate if
                        // nothing was ever activated.
                        executeRemoteServerConfig();
                    }
                });
    }
    // applies the remote config values to the visibility of the buttons
    private void executeRemoteServerConfig(){
        // Each key must exist in the remote config and in the defaults resource; a key in neither
        // makes getBoolean return false, which hides its button.
        boolean crashBtnEnabled = mFBConfig.getBoolean(CRASH_BUTTON_ENABLED_KEY);
        boolean developerToolEnabled = mFBConfig.getBoolean(DEVELOPER_TOOL_ENABLED_KEY);
        boolean exportDbEnabled = mFBConfig.getBoolean(EXPORT_DB_ENABLED_KEY);


        // INVISIBLE keeps the button's space in the layout, so disabled buttons leave gaps instead
        // of shifting the other tiles.
        btnCrash.setVisibility( crashBtnEnabled ?   View.VISIBLE : View.INVISIBLE);
        btnDeveloperTool.setVisibility( developerToolEnabled ?   View.VISIBLE : View.INVISIBLE);
        btnDatabaseExport.setVisibility( exportDbEnabled ?   View.VISIBLE : View.INVISIBLE);

    }


    // method to check the internet connection
    public static boolean isNetworkConnected(Context context) {
        // Returns true when there is an active network that is connected or still connecting, so
        // it can be true before any data can flow. Unlike MerlinsBeard, it does not check real
        // internet access.
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isConnectedOrConnecting();
    }

    /**
     * Makes the backup folder and puts an empty .nomedia file in it, which tells the Android media
     * scanner to skip the folder. A failure to create the file is only printed, and the folder is
     * created only when it is missing.
     */
    private void createBackUpFolder(){
        if (!backupFolder.exists()) {
            backupFolder.mkdirs();
        }
        try {
            if (!noMediaFile.exists()) {
                noMediaFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // writes each local table as json into its own file in the backup folder
    private void createLocalDBBackUp(){
        List<LHV> lhvList = LHV.getAllData();
        jsonData = gson.toJson(lhvList);
        backupFile = new File(backupFolder + File.separator + lhvFileName);
        try {
            FileUtils.writeStringToFile(backupFile, jsonData, Charset.defaultCharset());
        } catch (IOException e) {
            e.printStackTrace();
        }

        List<PatientMaster> patientMasterList = PatientMaster.getAllData();
        jsonData = gson.toJson(patientMasterList);
        backupFile = new File(backupFolder + File.separator + patientMasterFileName);
        try {
            FileUtils.writeStringToFile(backupFile, jsonData, Charset.defaultCharset());
        } catch (IOException e) {
            e.printStackTrace();
        }

        List<PatientDetail> patientDetailList = PatientDetail.getAllData();
        jsonData = gson.toJson(patientDetailList);
        backupFile = new File(backupFolder + File.separator + patientDetailFileName);
        try {
            FileUtils.writeStringToFile(backupFile, jsonData, Charset.defaultCharset());
        } catch (IOException e) {
            e.printStackTrace();
        }

        List admissionFormList = AdmissionFormModel.getAllData();
        jsonData = gson.toJson(admissionFormList);
        // Builds its file name inline from the same "<SimpleClassName>.txt" pattern that onCreate
        // uses for the other three tables.
        backupFile = new File(backupFolder + File.separator + AdmissionFormModel.class.getSimpleName() + ".txt");
        try {
            FileUtils.writeStringToFile(backupFile, jsonData, Charset.defaultCharset());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String strDay;
    private String strMonth;
    private String strYearSms;

    /**
     * Runs when the user confirms a month and year on the slider. It turns day, month and year
     * into short strings with the Utility helpers and opens ReportsActivity with them and the
     * current reportType as extras. The slider's minimum is 1 January 2017 and its maximum is
     * today.
     */
    private DateSlider.OnDateSetListener mMonthYearSetListener = new DateSlider.OnDateSetListener() {
        public void onDateSet(DateSlider view, Calendar selectedDate) {

            int day = selectedDate.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from zero (January is 0); getTwoCharMonth receives that raw
            // value.
            int month = selectedDate.get(Calendar.MONTH);
            int year = selectedDate.get(Calendar.YEAR);

            strDay = Utility.getTwoCharDay(day);
            strMonth = Utility.getTwoCharMonth(month);
            strYearSms = Utility.getTwoCharYear(year);

            Intent intent = new Intent(SelectionActivity.this,ReportsActivity.class);
            intent.putExtra("day",strDay);
            intent.putExtra("month",strMonth);
            intent.putExtra("year",strYearSms);
            intent.putExtra("report_type",reportType);
            startActivity(intent);

            Log.d(TAG, "onDateSet: month: " + strMonth + " year: " + strYearSms);

        }
    };

    /**
     * Runs a tentative or a final defaulter pass over SAM patients and then MAM patients. The
     * tentative pass queries with second argument 0 and the final pass with 1; both pass 0 as the
     * third argument. Each patient goes to makeTentativeOrFinalDefaulter with the day threshold. A
     * state string matching neither constant does nothing, and an exception thrown here stops the
     * rest of the pass and is reported to Crashlytics.
     */
    private void makeTentativeAndFinalDefaulterList(int noOfDays,String defaulterState){

        try {

            List<PatientDetail> patientDetailList = new ArrayList<>();
            List<PatientMaster> patientMasterList = new ArrayList<>();

            // tentative
            if(defaulterState.equals(tentativeDefaulterState)){

                // sam follow ups
                patientMasterList =  PatientMaster.getSAMOrMAMForDefaulterList(Global.SAM,0,0);
                // Loops over the list by index and hands the whole list plus the index to the
                // helper, which reads the patient at that position.
                for (int i = 0; i < patientMasterList.size(); i++) {
                    makeTentativeOrFinalDefaulter(patientMasterList,i,noOfDays,defaulterState);
                }

                // mam follow ups
                patientMasterList =  PatientMaster.getSAMOrMAMForDefaulterList(Global.MAM,0,0);
                for (int i = 0; i < patientMasterList.size(); i++) {
                    makeTentativeOrFinalDefaulter(patientMasterList,i,noOfDays,defaulterState);
                }
            }

            // final
            if(defaulterState.equals(finalDefaulterState)){

                // sam follow ups
                patientMasterList =  PatientMaster.getSAMOrMAMForDefaulterList(Global.SAM,1,0);
                for (int i = 0; i < patientMasterList.size(); i++) {
                    makeTentativeOrFinalDefaulter(patientMasterList,i,noOfDays,defaulterState);
                }

                // mam follow ups
                patientMasterList =  PatientMaster.getSAMOrMAMForDefaulterList(Global.MAM,1,0);
                for (int i = 0; i < patientMasterList.size(); i++) {
                    makeTentativeOrFinalDefaulter(patientMasterList,i,noOfDays,defaulterState);
                }
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
            Crashlytics.logException(e);
            Crashlytics.setString("makeTentativeAndFinalDefaulterList_Crash", currentLhv.getUsername());
        }
    }

    /**
     * Finds the patient's last visit, taken as the last element of PatientDetail.getAllRecords,
     * adds the threshold days, and marks the patient once now is strictly past that cutoff.
     * Example: last visit 1 Jan 10:00 with 21 days gives a cutoff of 22 Jan 10:00; at 22 Jan 09:00
     * nothing changes, while at 22 Jan 11:00 the tentative flag is written with the millis of 22
     * Jan 10:00. A patient with no detail rows fails at get(-1) and is skipped through the catch.
     */
    private void makeTentativeOrFinalDefaulter(List<PatientMaster> listPatientMaster,int index, int dayAfterLastVisit,String defaulterState) {

        try {
            String unkey = listPatientMaster.get(index).getUniqueKey();
            List<PatientDetail> listPatientDetail = PatientDetail.getAllRecords(unkey);
            PatientDetail pd = listPatientDetail.get(listPatientDetail.size() - 1);
            DateTime lastVisitJDT = DateUtility.getDateTimeObj(pd.getVisitDate());
            DateTime days_df = lastVisitJDT.plusDays(dayAfterLastVisit);
            AbstractInstant currentDateTime = new DateTime();

            // The before and equal branches both leave the record alone, so a patient exactly at
            // the cutoff instant is not yet a defaulter.
            if (currentDateTime.isBefore(days_df)) {
                // move on
                Log.d(TAG, "makeDefaulterList: in");

            } else if (currentDateTime.isEqual(days_df)) {

                // move on
                Log.d(TAG, "makeDefaulterList: in");

            } else {
                Log.d(TAG, "makeDefaulterList: out");
                // updating my local record

                // tentative defaulter update
                if(defaulterState.equals(tentativeDefaulterState)){
                    Log.d(TAG, "makeTentativeDefaulter: in update tentative final defaulter");
                    // Stores the computed cutoff as the defaulter date, not the time of this run,
                    // so the date stays the same whenever the pass happens to run.
                    PatientMaster.updateTentativeDefaulterInPM(days_df.getMillis(), unkey);
                }

                // final defaulter update
                else if(defaulterState.equals(finalDefaulterState)){
                    Log.d(TAG, "makeFinalDefaulter: in update final defaulter");
                    PatientMaster.updateFinalDefaulterInPM(days_df.getMillis(), unkey);
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            Crashlytics.setString("makeTentativeOrFinalDefaulter_Crash", currentLhv.getUsername());
        }
    }

    /**
     * Checks real internet access asynchronously and, if it is there, runs DemoSyncJob with the
     * "postDeviceInfo" tag to send the device record. Without access it only shows a toast and
     * logs; the DeviceInfo row keeps its unsynced state for the next launch.
     */
    private void postDeviceInfoData(){
        merlinsBeard.hasInternetAccess(new MerlinsBeard.InternetAccessCallback() {
            @Override
            public void onResult(boolean hasInternet) {
                if (hasInternet) {
                    DemoSyncJob.runJobImmediately("postDeviceInfo");
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Network Connected but have no internet access!", Toast.LENGTH_LONG).show();

                    Log.d(TAG, "onResult: Network Connected but have no internet access!");
                }
            }
        });
    }

    /**
     * Deletes local rows in four steps. First, NORMAL patients referred home (flag 1) once more
     * than 15 days have passed since creation. Second, MC patients referred to a doctor whose
     * creation time is in the past. Third, every NORMAL referred-home PatientDetail row (flag 1).
     * Fourth, the admission forms and patient details (flag 1) of each patient from
     * getDefaulterList(1, 1). It runs on the DeleteAsyncTask background thread.
     */
    private void runAllQueries(){

        // Captured once, so every comparison in this pass uses the same "now".
        AbstractInstant currentDateTime = new DateTime();

        // -- PatientMaster first query
        List<PatientMaster> patientMasterList = new ArrayList<>();
        patientMasterList = PatientMaster.getNoOfSAMOrMAMAndReferTo(Global.NORMAL, Global.ReferToHome, 1);
        for (int i = 0; i < patientMasterList.size(); i++) {
            DateTime lastVisitJDT = DateUtility.getDateTimeObj(patientMasterList.get(i).getCreatedOn());

            Log.d(TAG, "runAllQueries: lastVisitJDT: "+lastVisitJDT);
            Log.d(TAG, "runAllQueries: currentDateTime: "+currentDateTime);
            Log.d(TAG, "runAllQueries: lastVisitJDT.plusDays-15: "+lastVisitJDT.plusDays(15));

            // Example: created 1 Mar 12:00 gives a cutoff of 16 Mar 12:00; the row is deleted only
            // when now is strictly after that.
            if(currentDateTime.isAfter(lastVisitJDT.plusDays(15))){
                Log.d(TAG, "runAllQueries: isAfter_true");
                // delete
                patientMasterList.get(i).delete();
            }else{
                Log.d(TAG, "runAllQueries: isAfter_false");
            }
        }

        // -- PatientMaster second query
        patientMasterList = PatientMaster.getNoOfSAMOrMAMAndReferTo(Global.MC, Global.ReferToDoctor, 1);
        for (int i = 0; i < patientMasterList.size(); i++) {
            DateTime lastVisitJDT = DateUtility.getDateTimeObj(patientMasterList.get(i).getCreatedOn());
            // There is no day offset here, so any row whose creation time is already past now is
            // deleted.
            if(currentDateTime.isAfter(lastVisitJDT)){
                // delete
                patientMasterList.get(i).delete();
            }
        }

        // -- PatientDetail first query
        List<PatientDetail> patientDetailList = new ArrayList<>();
        patientDetailList = PatientDetail.getNoOfSAMOrMAMAndReferTo(Global.NORMAL,Global.ReferToHome,1);
        for (int i = 0; i < patientDetailList.size(); i++) {
            patientDetailList.get(i).delete();
        }


        // -- Admission Form Query
        List<PatientMaster> listDefaulter = PatientMaster.getDefaulterList(1,1);
        List<AdmissionFormModel> listAdmissionForm = new ArrayList<>();
        List<PatientDetail> listPatientDetail = new ArrayList<>();
        for (int i = 0; i < listDefaulter.size(); i++) {
            listAdmissionForm = AdmissionFormModel.getAdmissionRecord(listDefaulter.get(i).getUniqueKey(),1);
            for (int j = 0; j < listAdmissionForm.size(); j++) {
                listAdmissionForm.get(j).delete();
            }

            listPatientDetail = PatientDetail.getPatientDetailsList(listDefaulter.get(i).getUniqueKey(),1);
            for (int k = 0; k < listPatientDetail.size(); k++) {
                listPatientDetail.get(k).delete();
            }
        }

    }

    /**
     * Promotes tentatively cured patients to final cure once 60 days have passed since their last
     * visit. It takes getTentativeCureList(1, 0), reads the last PatientDetail of each, and calls
     * PatientMaster.updateIsFinalCure when now is strictly after visit date plus 60 days. Example:
     * last visit 1 Jan 00:00 gives a cutoff of 2 Mar 00:00 in a non-leap year. The try is inside
     * the loop, so one patient's failure does not stop the rest.
     */
    private void updateIsFinalCure(){

        List<PatientMaster> listTentativeCure = PatientMaster.getTentativeCureList(1, 0);
        Log.d(TAG, "updateIsFinalCure: size: "+listTentativeCure.size());

        for (int i = 0; i < listTentativeCure.size(); i++) {

            String unkey = listTentativeCure.get(i).getUniqueKey();
            try {
                List<PatientDetail> listPatientDetail = PatientDetail.getAllRecords(unkey);
                // Throws when the patient has no detail rows; the catch below reports it and moves
                // on to the next patient.
                PatientDetail pd= listPatientDetail.get(listPatientDetail.size() - 1);

                DateTime lastVisitJDT = DateUtility.getDateTimeObj(pd.getVisitDate());
                DateTime days_df = lastVisitJDT.plusDays(60);
                AbstractInstant currentDateTime = new DateTime();

                if(currentDateTime.isBefore(days_df)){
                    // move on
                    Log.d(TAG, "makeDefaulterList: in");

                }else if(currentDateTime.isEqual(days_df)){

                    // move on
                    Log.d(TAG, "makeDefaulterList: in");

                }else{
                    Log.d(TAG, "updateIsFinalCure: in update");
                    PatientMaster.updateIsFinalCure(unkey);

                }
            } catch (Exception e) {
                Crashlytics.logException(e);
                Crashlytics.setUserIdentifier(currentLhv.getDeviceIMEI());
                Crashlytics.setUserName(currentLhv.getUsername());
            }
        }
    }

    /**
     * Cache lifetime in seconds passed to the remote config fetch: 1800 s is 30 minutes.
     * checkRemoteServerConfig sets it to 0 when developer mode is on.
     */
    private long PROMO_CACHE_DURATION = 1800;
    /**
     * These key names must match the entries in the firstlook_config_params defaults and in the
     * remote config.
     */
    private final String CRASH_BUTTON_ENABLED_KEY = "crash_button_enabled";
    private final String DEVELOPER_TOOL_ENABLED_KEY = "developer_tool_enabled";
    private final String EXPORT_DB_ENABLED_KEY = "export_db_enabled";
    /**
     * Passed to FirebaseAnalytics.setMinimumSessionDuration, which takes milliseconds.
     */
    private final int  MIN_SESSION_DURATION = 10000; // 10 sec
    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    };
    private DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
        }
    };
    String appVersion= "";
    /**
     * Created in onCreate and used by showAboutActivity.
     */
    OfficeAboutHelper aboutHelper;

    /**
     * Requests one resync page and stores it locally. It rebuilds gson, reloads resyncIndex from
     * preferences (default 1), reloads the LHV record to get the token, and calls the resync
     * endpoint with days "-1" and the page index. The request runs on the io scheduler while the
     * callbacks, including every ActiveAndroid save, run on the main thread. loginForSyncData
     * calls this when the token request completes, and this method's onComplete calls
     * loginForSyncData again for the next page.
     */
    void InsertData(){
        gsonBuilder = new GsonBuilder ();
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();

        Log.d(TAG, "InsertData: before_Rx2AndroidNetworking_GetPatients");
        // Read from preferences rather than trusting the field, because the previous page's
        // onComplete stored the incremented value there before the login step ran again.
        resyncIndex = SharedPreferenceHelper.getSharedPreferenceInt(SelectionActivity.this, "localReSyncIndex", 1);
        currentLhv = new Select().from(LHV.class).executeSingle();
        // The LHV record was just updated with a fresh token by loginForSyncData, so re-selecting
        // it here gives the current token.
        authorizationToken = "bearer " + currentLhv.access_token;

        Rx2AndroidNetworking.get(ServerSettings.url("https://otpapi.example/api/OTPPatientApi/Resync/{days}/{index}"))
                .addHeaders("Authorization", authorizationToken)
                .addPathParameter("days", "-1")
                .addPathParameter("index", Integer.toString(resyncIndex))
                .setPriority(Priority.HIGH)
                .build()
                .getObjectListObservable(DataSync_Request.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DataSync_Request>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<DataSync_Request> data) {
                        Log.d(TAG, "onNext: resyncing_insert_data_in db");

                        SyncUnsyncedReportActivity.writeToFile(gson.toJson(data), "before_resyncing_datalist_file");

                        // an empty page: the server holds nothing (more) for this user, so the resync is complete
                        serverResyncCompleted = data.size() == 0;
                        // A forced 100 makes onComplete push the bar to its maximum, which
                        // triggers onProgressChange to hide it.
                        if (serverResyncCompleted) serverPercent = 100;
                        if(data.size() != 0){

                            tvResyncMessage.setVisibility(View.VISIBLE);

                            // The page-level completion flag and percent arrive on the first
                            // record. They are saved to preferences so that callProjectSyncAdapter
                            // can restore the bar's progress on a later run.
                            SharedPreferenceHelper.setSharedPreferenceBoolean(getApplicationContext(), "serverIsResyncCompleted", data.get(0).getResyncCompleted());
                            SharedPreferenceHelper.setSharedPreferenceInt(getApplicationContext(),"serverPercentCompleted",data.get(0).getPercentCompleted());

                            serverResyncCompleted = data.get(0).getResyncCompleted();
                            Log.d(TAG, "onNext: serverIsResyncCompleted: "+serverResyncCompleted);

                            serverPercent = data.get(0).getPercentCompleted();
                            Log.d(TAG, "onNext: serverPercentCompleted: "+serverPercent);

                            // Any non-empty page marks the resync as uncompleted; only onComplete
                            // switches the flag to completed, once the server says it is done.
                            SharedPreferenceHelper.setSharedPreferenceString(getApplicationContext(),"resync_complete_uncompleted_flag","resync_uncompleted");


                            // Each server record becomes a brand-new PatientMaster row; no lookup
                            // of an existing row by UniqueKey is made here.
                            for (int i = 0; i < data.size(); i++) {

                                PatientMaster patientMaster = new PatientMaster();

                                patientMaster.Address = data.get(i).address;

                                patientMaster.AgeInMonths = data.get(i).ageInMonths;

                                patientMaster.Cnic = data.get(i).cnic;
                                patientMaster.CreatedOn = data.get(i).createdOn;
                                patientMaster.DOB = data.get(i).dOB;
                                patientMaster.DischargeAs = data.get(i).dischargeAs;
                                // Timestamps arrive as numeric strings and go through Double
                                // before being truncated to long, so decimal or exponent forms
                                // also parse. Example: "1.5E12" becomes 1500000000000. A double
                                // holds whole millisecond values exactly up to 2^53, far above
                                // current epoch millis.
                                if (data.get(i).eachVisitDate != null) {
                                    patientMaster.EachVisitDate = (long) Double.parseDouble(data.get(i).eachVisitDate);
                                }
                                if (data.get(i).eachVisitReferTo != null) {
                                    patientMaster.EachVisitReferTo = data.get(i).eachVisitReferTo;
                                }
                                patientMaster.EachVisitStatus = data.get(i).eachVisitStatus;
                                patientMaster.FacilityId = data.get(i).facilityId;
                                patientMaster.FatherName = data.get(i).fatherName;

                                // Optional fields are copied only when the server sends a value,
                                // so a null leaves the model's own default in place instead of
                                // overwriting it with null.
                                if (data.get(i).finalDefaulter != null) {
                                    patientMaster.FinalDefaulter = data.get(i).finalDefaulter;
                                }
                                if (data.get(i).finalDefaulterDate != null) {
                                    patientMaster.FinalDefaulterDate = (long) Double.parseDouble(data.get(i).finalDefaulterDate);
                                }
                                if (data.get(i).finalExit != null) {
                                    patientMaster.FinalExit = data.get(i).finalExit;
                                }
                                if (data.get(i).finalExitStatus != null) {
                                    patientMaster.FinalExitStatus = data.get(i).finalExitStatus;
                                }
                                patientMaster.Gender = data.get(i).gender;
                                if (data.get(i).id2 != null) {
                                    patientMaster.Id2 = data.get(i).id2;
                                }
                                if (data.get(i).isFinalCure != null) {
                                    patientMaster.IsFinalCure = data.get(i).isFinalCure;
                                }
                                if (data.get(i).isNextMRNumberCreated != null) {
                                    patientMaster.IsNextMRNumberCreated = data.get(i).isNextMRNumberCreated;
                                }
                                if (data.get(i).isNonCured != null) {
                                    patientMaster.IsNonCured = data.get(i).isNonCured;
                                }
                                if (data.get(i).isRelapsed != null) {
                                    patientMaster.IsRelapsed = data.get(i).isRelapsed;
                                }
                                if (data.get(i).isRelapsedDate != null) {
                                    patientMaster.IsRelapsedDate = (long) Double.parseDouble(data.get(i).isRelapsedDate);
                                }
                                if (data.get(i).isReturnAfterDefaulter != null) {
                                    patientMaster.IsReturnAfterDefaulter = data.get(i).isReturnAfterDefaulter;
                                }

                                // Rows from the server are stored as already synced and not
                                // updated, which marks them apart from rows created on the device.
                                patientMaster.IsSync = 1;
                                patientMaster.IsUpdate = 0;

                                if (data.get(i).isTentativeCure != null) {
                                    patientMaster.IsTentativeCure = data.get(i).isTentativeCure;
                                }
                                if (data.get(i).lHVID != null) {
                                    patientMaster.LHVID = data.get(i).lHVID;
                                }
                                patientMaster.LHWContactNumber = data.get(i).lHWContactNumber;
                                if (data.get(i).lHWName != null) {
                                    patientMaster.LHWName = data.get(i).lHWName;
                                }
                                if (data.get(i).lastMRNumber != null) {
                                    patientMaster.LastMRNumber = data.get(i).lastMRNumber;
                                }
                                if (data.get(i).latitude != null) {
                                    patientMaster.Latitude = data.get(i).latitude;
                                }
                                if (data.get(i).longitude != null) {
                                    patientMaster.Longitude = data.get(i).longitude;
                                }
                                patientMaster.Name = data.get(i).name;
                                patientMaster.NoOfStepsDone = data.get(i).noOfStepsDone;
                                patientMaster.NoOfVisitsCompleted = data.get(i).noOfVisitsCompleted;
                                patientMaster.Phone = data.get(i).phone;
                                if (data.get(i).reason != null) {
                                    patientMaster.Reason = data.get(i).reason;
                                }
                                patientMaster.ReferTo = data.get(i).referTo;

                                patientMaster.ReferredBy = data.get(i).referredBy;
                                if (data.get(i).remarks != null) {
                                    patientMaster.Remarks = data.get(i).remarks;
                                }
                                if (data.get(i).sCReferenceNumber != null) {
                                    patientMaster.SCReferenceNumber = data.get(i).sCReferenceNumber;
                                }
                                patientMaster.Status = data.get(i).status;
                                patientMaster.StatusAdmitDischarge = data.get(i).statusAdmitDischarge;
                                if (data.get(i).statusOfLastMRNumber != null) {
                                    patientMaster.StatusOfLastMRNumber = data.get(i).statusOfLastMRNumber;
                                }

                                if (data.get(i).tentativeDefaulter != null) {
                                    patientMaster.TentativeDefaulter = data.get(i).tentativeDefaulter;
                                }
                                if (data.get(i).tentativeDefaulterDate != null) {
                                    patientMaster.TentativeDefaulterDate = (long) Double.parseDouble(data.get(i).tentativeDefaulterDate);
                                }
                                if (data.get(i).timestamp != null) {
                                    patientMaster.Timestamp = (long) Double.parseDouble(data.get(i).timestamp);
                                }
                                patientMaster.UniqueKey = data.get(i).uniqueKey;
                                patientMaster.CreatedBy = data.get(i).createdBy;
                                if (data.get(i).updatedon != null) {
                                    patientMaster.Updatedon = (long) Double.parseDouble(data.get(i).updatedon);
                                }

                                if (data.get(i).isAdmissionCompleted != null) {
                                    patientMaster.IsAdmissionCompleted = data.get(i).isAdmissionCompleted;
                                }
                                if (data.get(i).isAdmissionCompletedDate != null) {
                                    patientMaster.IsAdmissionCompletedDate = (long) Double.parseDouble(data.get(i).isAdmissionCompletedDate);
                                }
                                if (data.get(i).isNonCuredDate != null) {
                                    patientMaster.IsNonCuredDate = (long) Double.parseDouble(data.get(i).isNonCuredDate);
                                }

                                if (data.get(i).DeviceIMEI != null) {
                                    patientMaster.DeviceIMEI = data.get(i).DeviceIMEI;
                                }

                                patientMaster.IsRefusal = data.get(i).IsRefusal;

                                // IsReSync = 1 tags every row that came from the resync.
                                // DistrictId comes from the local LHV record, not from the server
                                // record.
                                patientMaster.IsReSync = 1;
                                patientMaster.DistrictId = currentLhv.DistrictId;
                                // The master row is saved before its nested details and forms,
                                // which are written as separate rows that share the server's keys
                                // and ids.
                                patientMaster.save();


                                // Each nested detail becomes its own PatientDetail row with the
                                // same sync markers as the master row.
                                if(data.get(i).getPatientDetails().size() !=0){
                                    for (int j = 0; j < data.get(i).getPatientDetails().size(); j++){
                                        PatientDetail patient_detail = new PatientDetail();
                                        patient_detail.AgeInMonths = data.get(i).getPatientDetails().get(j).AgeInMonths;

                                        // Each "accept null" branch keeps the PatientDetail
                                        // default when the server sends null, the same rule as the
                                        // master fields above.
                                        if(data.get(i).getPatientDetails().get(j).Child6To59== null){
                                            // accept null;
                                        }else{
                                            patient_detail.Child6To59 = data.get(i).getPatientDetails().get(j).Child6To59;
                                        }

                                        patient_detail.Count = data.get(i).getPatientDetails().get(j).Count;

                                        if(data.get(i).getPatientDetails().get(j).DeviceIMEI== null){
                                            // accept null;
                                        }else{
                                            patient_detail.DeviceIMEI = data.get(i).getPatientDetails().get(j).DeviceIMEI;
                                        }

                                        patient_detail.Height= data.get(i).getPatientDetails().get(j).Height;

                                        patient_detail.Id2= data.get(i).getPatientDetails().get(j).Id2;

                                        patient_detail.IsSync=1;
                                        patient_detail.IsUpdate=0;

                                        if(data.get(i).getPatientDetails().get(j).LOrHFAZScore== null){
                                            // accept null;
                                        }else{
                                            patient_detail.LOrHFAZScore = data.get(i).getPatientDetails().get(j).LOrHFAZScore;
                                        }

                                        if(data.get(i).getPatientDetails().get(j).Latitude== null){
                                            // accept null;
                                        }else{
                                            patient_detail.Latitude = data.get(i).getPatientDetails().get(j).Latitude;
                                        }

                                        if(data.get(i).getPatientDetails().get(j).Longitude== null){
                                            // accept null;
                                        }else{
                                            patient_detail.Longitude = data.get(i).getPatientDetails().get(j).Longitude;
                                        }

                                        patient_detail.Muac = data.get(i).getPatientDetails().get(j).Muac;

                                        if(data.get(i).getPatientDetails().get(j).Oedema== null){
                                            // accept null;
                                        }else{
                                            patient_detail.Oedema = data.get(i).getPatientDetails().get(j).Oedema;
                                        }

                                        patient_detail.PatientId = data.get(i).getPatientDetails().get(j).PatientId;

                                        if(data.get(i).getPatientDetails().get(j).ReferTo== null){
                                            // accept null;
                                        }else{
                                            patient_detail.ReferTo = data.get(i).getPatientDetails().get(j).ReferTo;
                                        }

                                        if(data.get(i).getPatientDetails().get(j).Remarks== null){
                                            // accept null;
                                        }else{
                                            patient_detail.Remarks = data.get(i).getPatientDetails().get(j).Remarks;
                                        }

                                        if(data.get(i).getPatientDetails().get(j).Status== null){
                                            // accept null;
                                        }else{
                                            patient_detail.Status = data.get(i).getPatientDetails().get(j).Status;
                                        }

                                        patient_detail.CreatedBy = data.get(i).getPatientDetails().get(j).CreatedBy;

                                        patient_detail.Timestamp = data.get(i).getPatientDetails().get(j).Timestamp;

                                        if(data.get(i).getPatientDetails().get(j).UniqueKey== null){
                                            // accept null;
                                        }else{
                                            patient_detail.UniqueKey = data.get(i).getPatientDetails().get(j).UniqueKey;
                                        }

                                        if(data.get(i).getPatientDetails().get(j).UniqueKeyRecord== null){
                                            // accept null;
                                        }else{
                                            patient_detail.UniqueKeyRecord = data.get(i).getPatientDetails().get(j).UniqueKeyRecord;
                                        }

                                        patient_detail.UpdatedOn = data.get(i).getPatientDetails().get(j).UpdatedOn;

                                        if(data.get(i).getPatientDetails().get(j).VisitDate== null){
                                            // accept null;
                                        }else{
                                            patient_detail.VisitDate = data.get(i).getPatientDetails().get(j).VisitDate;
                                        }

                                        if(data.get(i).getPatientDetails().get(j).WFAZScore== null){
                                            // accept null;
                                        }else{
                                            patient_detail.WFAZScore = data.get(i).getPatientDetails().get(j).WFAZScore;
                                        }

                                        if(data.get(i).getPatientDetails().get(j).WFHOrLZScore== null){
                                            // accept null;
                                        }else{
                                            patient_detail.WFHOrLZScore = data.get(i).getPatientDetails().get(j).WFHOrLZScore;
                                        }

                                        patient_detail.Weight = data.get(i).getPatientDetails().get(j).Weight;

                                        patient_detail.IsAdmissionCompleted = data.get(i).getPatientDetails().get(j).IsAdmissionCompleted;
                                        patient_detail.IsAdmissionCompletedDate = data.get(i).getPatientDetails().get(j).IsAdmissionCompletedDate;
                                        patient_detail.IsReSync = 1;
                                        patient_detail.save();

                                    }

                                }

                                // Nested admission forms are copied field by field into new
                                // AdmissionFormModel rows. Only some getters are null-checked; the
                                // others are assigned directly.
                                if(data.get(i).getAdmissionForms().size() !=0){
                                    for (int k = 0; k < data.get(i).getAdmissionForms().size(); k++){
                                        AdmissionFormModel admission_form = new AdmissionFormModel();

                                        if(data.get(i).getAdmissionForms().get(k).getAmoxicillin()!= null){
                                            admission_form.Amoxicillin =data.get(i).getAdmissionForms().get(k).getAmoxicillin();
                                        }

                                        if(data.get(i).getAdmissionForms().get(k).getAnemia()!= null){
                                            admission_form.Anemia =data.get(i).getAdmissionForms().get(k).getAnemia();
                                        }

                                        if(data.get(i).getAdmissionForms().get(k).getAntiMalaria()!= null){
                                            admission_form.AntiMalaria =data.get(i).getAdmissionForms().get(k).getAntiMalaria();
                                        }

                                        admission_form.Breastfeeding =data.get(i).getAdmissionForms().get(k).getBreastfeeding();
                                        admission_form.ChestIndrawing =data.get(i).getAdmissionForms().get(k).getChestIndrawing();
                                        admission_form.Conjunctiva =data.get(i).getAdmissionForms().get(k).getConjunctiva();
                                        admission_form.Cornea = data.get(i).getAdmissionForms().get(k).getCornea();
                                        admission_form.Cough =data.get(i).getAdmissionForms().get(k).getCough();
                                        admission_form.Dehydration =data.get(i).getAdmissionForms().get(k).getDehydration();
                                        admission_form.Diarrhea =data.get(i).getAdmissionForms().get(k).getDiarrhea();
                                        admission_form.Id2 =data.get(i).getAdmissionForms().get(k).getId2();
                                        admission_form.IronFolicAcid =data.get(i).getAdmissionForms().get(k).getIronFolicAcid();
                                        admission_form.IsSync =1;
                                        admission_form.IsUpdate = 0;

                                        admission_form.Measles =data.get(i).getAdmissionForms().get(k).getMeasles();
                                        admission_form.Mebendazole =data.get(i).getAdmissionForms().get(k).getMebendazole();
                                        admission_form.NoOfSachet =data.get(i).getAdmissionForms().get(k).getNoOfSachet();
                                        admission_form.NoOfStepsDone = data.get(i).getAdmissionForms().get(k).getNoOfStepsDone();
                                        admission_form.NoOfUrinePass =data.get(i).getAdmissionForms().get(k).getNoOfUrinePass();
                                        admission_form.ORS =data.get(i).getAdmissionForms().get(k).getORS();
                                        admission_form.Oedema =data.get(i).getAdmissionForms().get(k).getOedema();
                                        if (data.get(i).getAdmissionForms().get(k).getPallor() != null) {
                                            admission_form.Pallor =data.get(i).getAdmissionForms().get(k).getPallor();
                                        }
                                        admission_form.Paracetamol =data.get(i).getAdmissionForms().get(k).getParacetamol();

                                        admission_form.PatientDetailId =data.get(i).getAdmissionForms().get(k).getPatientDetailId();

                                        admission_form.PatientId = data.get(i).getAdmissionForms().get(k).getPatientId();
                                        admission_form.Pulse = data.get(i).getAdmissionForms().get(k).getPulse();
                                        admission_form.Respiration =data.get(i).getAdmissionForms().get(k).getRespiration();
                                        admission_form.SkinChange =data.get(i).getAdmissionForms().get(k).getSkinChange();
                                        admission_form.Temperature =data.get(i).getAdmissionForms().get(k).getTemperature();
                                        admission_form.Timestamp = data.get(i).getAdmissionForms().get(k).getTimestamp();
                                        admission_form.Treatment =data.get(i).getAdmissionForms().get(k).getTreatment();
                                        admission_form.UniqueKey =data.get(i).getAdmissionForms().get(k).getUniqueKey();
                                        admission_form.UniqueKeyRecord =data.get(i).getAdmissionForms().get(k).getUniqueKeyRecord();
                                        admission_form.UrinePass =data.get(i).getAdmissionForms().get(k).getUrinePass();
                                        admission_form.VisibleThinness = data.get(i).getAdmissionForms().get(k).getVisibleThinness();
                                        admission_form.VisitCount = data.get(i).getAdmissionForms().get(k).getVisitCount();
                                        admission_form.VisitDate = data.get(i).getAdmissionForms().get(k).getVisitDate();


                                        if(data.get(i).getAdmissionForms().get(k).getVitaminA()!= null){
                                            admission_form.VitaminA =data.get(i).getAdmissionForms().get(k).getVitaminA();
                                        }

                                        admission_form.Vomiting = data.get(i).getAdmissionForms().get(k).getVomiting();
                                        admission_form.Zinc = data.get(i).getAdmissionForms().get(k).getZinc();
                                        admission_form.CreatedBy =data.get(i).getAdmissionForms().get(k).getCreatedBy();

                                        if(data.get(i).getAdmissionForms().get(k).getDeviceIMEI() != null){
                                            admission_form.DeviceIMEI = data.get(i).getAdmissionForms().get(k).getDeviceIMEI();
                                        }

                                        if(data.get(i).getAdmissionForms().get(k).getLongitude() != null){
                                            admission_form.Longitude= data.get(i).getAdmissionForms().get(k).getLongitude();
                                        }

                                        if(data.get(i).getAdmissionForms().get(k).getLatitude() != null){
                                            admission_form.Latitude = data.get(i).getAdmissionForms().get(k).getLatitude();
                                        }

                                        admission_form.Updatedon = data.get(i).getAdmissionForms().get(k).getUpdatedon();
                                        admission_form.AquaTablet= data.get(i).getAdmissionForms().get(k).getAquaTablet();

                                        admission_form.IsReSync = 1;
                                        admission_form.save();

                                    }

                                }

                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.d(TAG, "onError: resync");
                        Log.e(TAG, "onFailure: t: getMessage: "+e.getMessage() );
                        Log.e(TAG, "onFailure: t: getCause: "+e.getCause() );
                        Log.e(TAG, "onFailure: t: getLocalizedMessage: "+e.getLocalizedMessage() );
                        Log.e(TAG, "onFailure: t: getStackTrace: "+ExceptionUtils.getStackTrace(e) );

                        if (e instanceof ANError) {
                            ANError anError = (ANError) e;


                            if (anError.getErrorCode() != 0) {
                                // received error from server
                                // error.getErrorCode() - the ANError code from server
                                // error.getErrorBody() - the ANError body from server
                                // error.getErrorDetail() - just a ANError detail
                                Log.d(TAG, "onError: anError.getErrorBody(): " + anError.getErrorBody());
                                // The parsed error, or the fallback text when the body is not
                                // valid JSON, stays inside this block; the user is not shown it.
                                Gson gson = new Gson();
                                pk.fenvinia.irmnch.irmnch_otpapp.model.Error error = new pk.fenvinia.irmnch.irmnch_otpapp.model.Error();
                                try {
                                    error = gson.fromJson(anError.getErrorBody(), pk.fenvinia.irmnch.irmnch_otpapp.model.Error.class);
                                } catch (IllegalStateException | JsonSyntaxException exception) {
                                    // 500 or other internal error
                                    error.setError("Something Went Wrong!");
                                }
                            } else {
                                // ANError.getErrorDetail() returns the ANError type
                                Log.d(TAG, "onError: anError.getErrorDetail(): " + anError.getErrorDetail());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete: resync_completed");
                        resyncCompleted = true;

                        Log.d(TAG, "onComplete: serverIsResyncCompleted: "+serverResyncCompleted);
                        Log.d(TAG, "onComplete: localReSyncIndex: "+serverResyncCompleted);

                        Log.d(TAG, "onComplete: serverPercentCompleted: "+serverPercent);
                        // NumberProgressBar.setProgress only redraws, while incrementProgressBy
                        // also notifies the listener. At 100, the increment pushes past max, so
                        // the progress stays at 100 and onProgressChange is called with current
                        // equal to max. Example: serverPercent 40 only moves the bar to 40.
                        if (serverPercent != 100) {
                            numberbar1.setProgress(serverPercent);
                        } else {
                            numberbar1.setProgress(serverPercent);
                            numberbar1.incrementProgressBy(serverPercent);
                        }
                        if (serverResyncCompleted) {
                            // Once this flag is stored, callProjectSyncAdapter stops starting the
                            // login and resync chain on later runs.
                            SharedPreferenceHelper.setSharedPreferenceString(getApplicationContext(),"resync_complete_uncompleted_flag","resync_completed");
                            Log.d(TAG, "onComplete: completed");
                        }else{
                            SharedPreferenceHelper.setSharedPreferenceString(getApplicationContext(),"resync_complete_uncompleted_flag","resync_uncompleted");

                            // if not completed then call again and index ++
                            resyncIndex++;
                            SharedPreferenceHelper.setSharedPreferenceInt(getApplicationContext(), "localReSyncIndex", resyncIndex);
                            Log.d(TAG, "onComplete:else localReSyncIndex: "+resyncIndex);

                            resyncCompleted = false;
                            // Each page starts with a new login, so every page request uses a
                            // freshly issued token.
                            loginForSyncData();
                        }
                    }
                });
    }

    /**
     * Non-cancelable progress dialog that DeleteAsyncTask shows and dismisses around its
     * background work; onDestroy also dismisses it.
     */
    SweetAlertDialog progressDialog;


    /**
     * Gets a password-grant token with the username and password stored in preferences, saves it
     * to the LHV record, and calls InsertData when the request completes. When both stored values
     * are empty it only shows a toast and writes empty sync values, which makes the error message
     * appear on the next resume; the resync chain stops there. If only one of the two is empty the
     * request is still sent.
     */
    void loginForSyncData(){

        String username = SharedPreferenceHelper.getSharedPreferenceString(getApplicationContext(),
                "username", "");

        String password = SharedPreferenceHelper.getSharedPreferenceString(getApplicationContext(),
                "password", "");

        String accessToken = SharedPreferenceHelper.getSharedPreferenceString(getApplicationContext(),
                "token", "default");


        currentLhv = new Select().from(LHV.class).executeSingle();
        grantType = "password";
        Log.d(TAG, "onPerformSync: username: " + username);
        try {
            if (username.equals("") && password.equals("")) {

                Toast.makeText(getApplicationContext(),
                        "Error: unable to get the updated token!", Toast.LENGTH_LONG).show();

                SharedPreferenceHelper.setSharedPreferenceString(getApplicationContext(), "sync_username_value", username);
                SharedPreferenceHelper.setSharedPreferenceString(getApplicationContext(), "sync_password_value", password);

            } else {
                Log.d(TAG, "onPerformSync: username: " + username);

                // The request runs on the io scheduler and its callbacks on the main thread, so
                // the toasts and the database writes in them run on the UI thread.
                Rx2AndroidNetworking.post(ServerSettings.url("https://otpapi.example/Token"))
                        .addBodyParameter("Username", username)
                        .addBodyParameter("Password", password)
                        .addBodyParameter("grant_type", grantType)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getObjectObservable(LoginRequestToken.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<LoginRequestToken>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                Log.d(TAG, "onSubscribe: d.toString()"+d.toString());
                                Log.d(TAG, "onSubscribe: d.isDisposed()"+d.isDisposed());
                            }

                            @Override
                            public void onNext(@NonNull LoginRequestToken loginRequestToken) {
                                Log.d(TAG, "onNext: login_successful");

                                String dImei = Utility.getDeviceIMEI(getApplicationContext());
                                authorizationToken = "bearer " + loginRequestToken.getAccessToken();

                                currentLhv.getPassword();

                                // The token is saved by username, and the record is then selected
                                // again so that currentLhv and authorizationToken match what is
                                // stored.
                                LHV.updateLHVToken(currentLhv.getUsername(), loginRequestToken.getAccessToken());
                                currentLhv = new Select().from(LHV.class).executeSingle();

                                // use the token stored in the refreshed record
                                if (currentLhv != null) {
                                    authorizationToken = "bearer " + currentLhv.access_token;
                                }

                                // Saving these values clears the error message in onCreate and
                                // onResume, whose check tests these same two keys for emptiness.
                                SharedPreferenceHelper.setSharedPreferenceString(getApplicationContext(), "sync_username_value", username);
                                SharedPreferenceHelper.setSharedPreferenceString(getApplicationContext(), "sync_password_value", password);
                            }

                            @Override
                            public void onError(@NonNull Throwable throwable) {

                                Log.d(TAG, "onFailure: t: getMessage: "+throwable.getMessage() );
                                Log.d(TAG, "onFailure: t: getCause: "+throwable.getCause() );
                                Log.d(TAG, "onFailure: t: getLocalizedMessage: "+throwable.getLocalizedMessage() );
                                Log.d(TAG, "onFailure: t: getStackTrace: "+ExceptionUtils.getStackTrace(throwable) );

                                // A failed login ends the chain; InsertData does not run, and the
                                // resync flag keeps its value for the next attempt.
                                Toast.makeText(getApplicationContext(),
                                        "Token not received from Server!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {
                                Log.d(TAG, "onCompleted: login token request");
                                // Called only after a successful login, so InsertData reads the
                                // token that onNext just stored.
                                InsertData();
                            }
                        });
            }
        } catch (Exception e) {
            // Only failures thrown while building and subscribing the request reach this catch;
            // request failures arrive in onError.
            Log.d(TAG, "onPerformSync: stackTrace: "+e.getStackTrace().toString());
            Log.d(TAG, "onPerformSync: getMessage: "+e.getMessage());
        }
    }

    /**
     * Runs the local bookkeeping off the main thread while a blocking progress dialog is shown,
     * then starts the sync on the main thread. The constructor argument is not stored.
     */
    class DeleteAsyncTask extends AsyncTask<Void,Void,Void>{

        public DeleteAsyncTask(String flag) {
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progressDialog.dismiss();

            // Sync starts only after defaulter marking, final-cure updates and deletions are done,
            // so the sync job works from the updated local data.
            callProjectSyncAdapter();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the main thread before doInBackground, so the dialog is showing
            // before any database work starts.
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // make tentative defaulter list
            makeTentativeAndFinalDefaulterList(21,tentativeDefaulterState);

            // make final defaulter list
            makeTentativeAndFinalDefaulterList(60,finalDefaulterState);

            // update is final cure
            updateIsFinalCure();

            runAllQueries();

            return null;
        }
    }

    /**
     * Boxed Integer holding the last percent reported by the server. It is restored from
     * "serverPercentCompleted" by callProjectSyncAdapter and unboxed when compared with 100.
     */
    Integer serverPercent = 0;

    String lhvFileName;
    String patientMasterFileName;
    String patientDetailFileName;


    /**
     * Milliseconds that onProgressChange waits before hiding the finished progress bar and
     * message.
     */
    int progressHideDelay = 3000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        // Must come right after setContentView; every bound field used below is null before this
        // call.
        ButterKnife.bind(this);

        // [START get_remote_config_instance]
        mFBConfig = FirebaseRemoteConfig.getInstance();
        // With developer mode off, checkRemoteServerConfig keeps the 1800-second cache lifetime.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFBConfig.setConfigSettings(configSettings);
        // FirebaseRemoteConfig.setDefaults, you can specify the default values in an XML resource file
        // by passing its ID, or inline by passing a Map<String, Object>.
        // The XML files are added under the directory res/xml:
        mFBConfig.setDefaults(R.xml.firstlook_config_params);
        // [END get_remote_config_instance]

        // [START shared_app_measurement]
        // Obtain the FirebaseAnalytics instance.
        mFBAnalytics = FirebaseAnalytics.getInstance(this);

        // minimum session length for analytics
        mFBAnalytics.setMinimumSessionDuration(MIN_SESSION_DURATION);
        // [END shared_app_measurement]

        merlinsBeard = new MerlinsBeard.Builder().build(this);
        aboutHelper = new OfficeAboutHelper(this);



        // Created before DeleteAsyncTask is started at the end of this method, because its
        // onPreExecute shows this dialog.
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Working");
        progressDialog.setCancelable(false);

        // fetching the default values from the remote server
        checkRemoteServerConfig();

        try {

            // Expects exactly one LHV row to exist after login; everything that reads currentLhv
            // inside this try is skipped if the select returns null and the first use throws.
            currentLhv = new Select().from(LHV.class).executeSingle();
            Crashlytics.log(Log.ERROR, "SelectionActivity_onCreate_Username", currentLhv.getUsername());

            // [START custom_event_app_measurement]
            Bundle customFBlogs = new Bundle();
            customFBlogs.putString("Username", currentLhv.getUsername());
            customFBlogs.putString("DeviceIMEI", currentLhv.getDeviceIMEI());
            // How To set the Event for the User Events
            mFBAnalytics.logEvent("after_login_update_project_sync", customFBlogs);
            // [END custom_event_app_measurement]

            Utility.setUpToolbar(this, toolbarSelection, "OTP" + " ( " + currentLhv.getUsername() + " )", R.mipmap.ic_launcher);
            alertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            appContext = this;


            sessionStartDate = new Date();
            long sessionStartMillis = sessionStartDate.getTime();


            // Same gson settings as in InsertData, so backup files and resync debug output
            // serialise the same fields.
            gsonBuilder = new GsonBuilder ();
            gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            gsonBuilder.serializeNulls();
            gson = gsonBuilder.create();

            try {
                appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            tvToolbar.setText("App Version: "+appVersion);

            lhvFileName = LHV.class.getSimpleName()+ ".txt";
            patientMasterFileName = PatientMaster.class.getSimpleName() + ".txt";
            patientDetailFileName = PatientDetail.class.getSimpleName() + ".txt";
            String admission_form  = AdmissionFormModel.class.getSimpleName() + ".txt";

            Log.d(TAG, "onCreate: lhvFile: "+lhvFileName);

            // Places the hidden ".OTPBackUp" folder at the external storage root;
            // createBackUpFolder creates it when it is needed.
            backupFolder = new File(Environment.getExternalStorageDirectory(), "/.OTPBackUp/");
            noMediaFile = new File(backupFolder+ File.separator + ".nomedia");

            navigationView = (NavigationView)findViewById(R.id.navigation_view);
            // Handles drawer taps. It toggles the item's checked state, closes the drawer, then
            // acts on the item. Every branch, including the ones that break, ends by returning
            // true, so each tap counts as handled.
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    if(item.isChecked()){
                        item.setChecked(false);
                    }else{
                        item.setChecked(true);
                    }

                    //closing the drawer after a navigation item is selected
                    drawerLayout.closeDrawers();

                    switch(item.getItemId()){
                        case R.id.like_us: {

                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleorg/"));
                            startActivity(i);
                        }


                        break;
                        case R.id.settings:{

                            // Starts a new instance of this same activity on top of the current
                            // one.
                            Intent i = new Intent(SelectionActivity.this.getApplicationContext(), SelectionActivity.class);
                            SelectionActivity.this.startActivity(i);
                        }


                        return true;
                        case R.id.developer_tool:
                            Utility.goToNextActivity(SelectionActivity.this,DeveloperToolActivity.class);

                            return true;

                        case R.id.reports:

                            // Unlike the report buttons, this sets reportType before the slider
                            // opens; the listener reads it only after a date is confirmed, so
                            // either order works.
                            reportType = "monthly_report";
                            Calendar cyd = Calendar.getInstance();
                            // GregorianCalendar counts months from zero, so (2017, 0, 1) is 1
                            // January 2017, the earliest selectable month; today is both the start
                            // and the maximum.
                            GregorianCalendar mindate = new GregorianCalendar(2017, 0, 1);
                            new MonthYearDateSlider(SelectionActivity.this, mMonthYearSetListener,
                                    cyd, mindate, cyd).show();
                            return true;
                        case R.id.clear_sharedpref:

                            alertDialog.changeAlertType( SweetAlertDialog.NORMAL_TYPE);
                            alertDialog.setTitleText("Are you sure?");
                            alertDialog.setContentText(" to delete the SharedPref!");
                            alertDialog.setConfirmText("Yes!");
                            alertDialog.setCancelText("No!");

                            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                    // Clears the preference file named "PREF". Whether that file
                                    // holds the sync and resync keys read elsewhere depends on
                                    // SharedPreferenceHelper.
                                    Utility.clearSharedPreferences(getApplicationContext(),"PREF");

                                    sweetAlertDialog.dismiss();

                                }
                            });

                            alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            });

                            alertDialog.show();


                            return true;
                        case R.id.export_database:

                            alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                            alertDialog.setTitleText("Are you sure?");
                            alertDialog.setContentText("to export database!");
                            alertDialog.setConfirmText("Yes!");
                            alertDialog.setCancelText("No!");

                            // Centres the dialog title and allows it to wrap. setTextAlignment
                            // exists only from API 17, hence the version check. This listener
                            // stays on the shared alertDialog for later confirmations too.
                            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    TextView tv = (TextView) ((SweetAlertDialog) dialog).findViewById(R.id.title_text);
                                    if (Build.VERSION.SDK_INT >= 17) {
                                        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    }
                                    tv.setSingleLine(false);
                                }
                            });

                            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // A new BackupData is made for each export. Its result comes
                                    // back through onFinishExport on this activity, which
                                    // dismisses the dialog on success.
                                    backupData = new BackupData(appContext);
                                    backupData.setOnBackupListener(SelectionActivity.this);
                                    backupData.exportToSD(currentLhv.getUsername());
                                }
                            });

                            alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            });

                            alertDialog.show();

                            return true;


                        case R.id.send_love:
                            // Opens the store listing for this app's own package name.
                            Intent sendLoveToPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(sendLoveToPlayStore);

                            return true;

                        case R.id.google_play_services:
                            Intent playServicesIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
                            startActivity(playServicesIntent);
                            return true;
                        case R.id.invite_friends:


                            break;
                        case R.id.more_apps:
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                            startActivity(intent);
                            return true;
                        case R.id.app_version:
                            VersionInfoDialogFragment
                                    .newInstance(SelectionActivity.this.getString(R.string.app_name), "2.0.8", "Example Author", R.mipmap.ic_launcher)
                                    .show(getFragmentManager(), "version_info");

                            return true;
                        case R.id.about_us:
                            Utility.goToNextActivity(SelectionActivity.this,OfficeTeamActivity.class);

                            return true;
                        case R.id.stock:
                            Utility.goToNextActivity(SelectionActivity.this,StockActivity.class);

                            return true;

                        default:
                            return true;



                    }
                    return true;
                }
            });
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
            // Links the toolbar's navigation icon to the drawer; syncState then draws the icon to
            // match the drawer's current open or closed state.
            ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbarSelection,R.string.openDrawer,R.string.closeDrawer){

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);

                }
            };

            drawerLayout.setDrawerListener(actionBarDrawerToggle);
            actionBarDrawerToggle.syncState();

            View header = navigationView.getHeaderView(0);
            Log.d(TAG, "onCreate: username: "+currentLhv.getUsername());

            tvName = (TextView) header.findViewById(R.id.tv_name);
            // Shows the username and facility id on two lines, for example "user1\n12".
            String nameLhv = currentLhv.getUsername() + "\n"+ currentLhv.getFacilityId();
            tvName.setText(nameLhv);

            tvUsername =(TextView) header.findViewById(R.id.tv_username);
            tvUsername.setText("App Version: "+appVersion);
            Log.d(TAG, "onCreate: deviceIMEI: "+currentLhv.getDeviceIMEI());

            // Tags later crash reports with the device IMEI and username of the logged-in LHV.
            Crashlytics.setUserIdentifier(currentLhv.getDeviceIMEI());
            Crashlytics.setUserName(currentLhv.getUsername());


        } catch (Exception e) {
            Crashlytics.logException(e);
            Crashlytics.setString("SelectionActivity_onCreate_Crash_", currentLhv.getUsername());
        }

        // Runs outside the try, so the sync-value check and the background task still happen even
        // if the LHV-dependent setup failed.
        noOfUnfilledForms = PatientMaster.getNoOfAdmittedUnfilled(1, 1);
        syncUsernameValue = SharedPreferenceHelper.getSharedPreferenceString(SelectionActivity.this, "sync_username_value", "");
        syncPasswordValue = SharedPreferenceHelper.getSharedPreferenceString(SelectionActivity.this, "sync_password_value", "");

        if (syncUsernameValue.equals("") && syncPasswordValue.equals("")) {

            tvErrorMessage.setText("Error: Values are empty!!!");
            tvErrorMessage.setVisibility(View.VISIBLE);


        } else {
            tvErrorMessage.setVisibility(View.GONE);
        }


        // Starts the bookkeeping task, which shows the progress dialog and calls
        // callProjectSyncAdapter when it finishes.
        new DeleteAsyncTask("flag").execute();

        // Calling the device info utility class code

        final String deviceID = DeviceInfoUtility.getDeviceId(this);
        Log.d(TAG, "onCreate: getDeviceId: " + deviceID);

        boolean getDeviceMoreThan5Inch = DeviceInfoUtility.getDeviceMoreThan5Inch(this);
        Log.d(TAG, "onCreate: getDeviceMoreThan5Inch: " + getDeviceMoreThan5Inch);

        String DeviceIMEI = Utility.getDeviceIMEI(this);
        Log.d(TAG, "onCreate: DeviceIMEI: " + DeviceIMEI);

        String DEVICE_HARDWARE_MODEL = DeviceInfoUtility.getDeviceInfo(this, DeviceInfoEnum.DEVICE_HARDWARE_MODEL);
        Log.d(TAG, "onCreate: DEVICE_HARDWARE_MODEL: " + DEVICE_HARDWARE_MODEL);

        String DEVICE_TYPE = DeviceInfoUtility.getDeviceInfo(this, DeviceInfoEnum.DEVICE_TYPE);
        Log.d(TAG, "onCreate: DEVICE_TYPE: " + DEVICE_TYPE);


        String ANDROID_VERSION = Utility.getDeviceAndroidVersionNameSDK(this, DeviceInfoEnum.ANDROID_VERSION);
        Log.d(TAG, "onCreate: ANDROID_VERSION: " + ANDROID_VERSION);

        String ANDROID_VERSION_NAME = Utility.getDeviceAndroidVersionNameSDK(this, DeviceInfoEnum.ANDROID_VERSION_NAME);
        Log.d(TAG, "onCreate: ANDROID_VERSION_NAME: " + ANDROID_VERSION_NAME);

        String ANDROID_SDK_VERSION = Utility.getDeviceAndroidVersionNameSDK(this, DeviceInfoEnum.ANDROID_SDK_VERSION);
        Log.d(TAG, "onCreate: ANDROID_SDK_VERSION: " + ANDROID_SDK_VERSION);


        // With any DeviceInfo row present, the newest by id is checked and posted again only if it
        // was never synced (IsSync 0) or was changed (IsUpdate 1). Otherwise a new row is created
        // as unsynced and posted right away. Either way the post needs confirmed internet access.
        if (new Select().from(DeviceInfo.class).orderBy("id DESC").count() >= 1) {

            DeviceInfo deviceInfo = new Select().from(DeviceInfo.class).orderBy("id DESC").executeSingle();

            // check if data is synced or not
            int IsSync = deviceInfo.getIsSync();
            int IsUpdate = deviceInfo.getIsUpdate();

            if (IsSync == 0 || IsUpdate == 1) {
                postDeviceInfoData();
            }

        } else {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.DeviceIMEI = DeviceIMEI;
            deviceInfo.DeviceHardwareModel = DEVICE_HARDWARE_MODEL;
            deviceInfo.DeviceType = DEVICE_TYPE;
            deviceInfo.AndroidVersion = ANDROID_VERSION;
            deviceInfo.AndroidVersionName = ANDROID_VERSION_NAME;
            deviceInfo.AndroidSDKVersion = ANDROID_SDK_VERSION;
            deviceInfo.IsSync = 0;
            deviceInfo.IsUpdate = 0;
            // The stored login credentials are copied into the device record along with the LHV's
            // facility id.
            deviceInfo.Username = SharedPreferenceHelper.getSharedPreferenceString(this.getApplicationContext(), "username", "");
            deviceInfo.Password = SharedPreferenceHelper.getSharedPreferenceString(this.getApplicationContext(), "password", "");
            deviceInfo.FacilityId = currentLhv.getFacilityId();
            deviceInfo.save();

            postDeviceInfoData();


        }

        // Set last, after the progress bar may already have been changed by the background chain;
        // only later increments reach onProgressChange.
        numberbar1.setOnProgressBarListener(this);

    }// end of on create


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the window goes away keeps Android from reporting a leaked
        // window if the background task is still running.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A date picker fragment restored after a configuration change loses its listener; the tag
        // matches the one used in showDateRange, so the callback is reattached here.
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");

        if (dpd != null) {
            dpd.setOnDateSetListener(this);
        }

        noOfUnfilledForms = PatientMaster.getNoOfAdmittedUnfilled(1, 1);
        syncUsernameValue = SharedPreferenceHelper.getSharedPreferenceString(SelectionActivity.this, "sync_username_value", "");
        syncPasswordValue = SharedPreferenceHelper.getSharedPreferenceString(SelectionActivity.this, "sync_password_value", "");

        if (syncUsernameValue.equals("") && syncPasswordValue.equals("")) {

            tvErrorMessage.setText("Error: values are empty!!!");
            tvErrorMessage.setVisibility(View.VISIBLE);


        } else {
            tvErrorMessage.setVisibility(View.GONE);
        }

        registerConnectable(this);
        registerDisconnectable(this);
        registerBindable(this);

    }

    @OnClick(R.id.btn_Sync)
    public void onBtnSyncClicked(){
        merlinsBeard.hasInternetAccess(new MerlinsBeard.InternetAccessCallback() {
            @Override
            public void onResult(boolean hasInternet) {
                if(!hasInternet){
                    Toast.makeText(getApplicationContext(),
                            "Network Connected but have no internet access!",
                            Toast.LENGTH_LONG).show();
                }else{
                    callProjectSyncAdapter();
                }
            }
        });
    }

    /**
     * Initialises the sync adapter, then checks for internet. When the resync flag reads
     * "resync_uncompleted", it starts the login and resync chain and shows the progress bar with
     * the last saved server percent. In every case with internet it also runs the "sync" job. An
     * empty flag, as on a first run, starts no resync.
     */
    public void callProjectSyncAdapter(){
        ProjectSyncAdapter.initializeSyncAdapter(getApplicationContext());
        merlinsBeard.hasInternetAccess(new MerlinsBeard.InternetAccessCallback() {
            @Override
            public void onResult(boolean hasInternet) {
                if(hasInternet == true){
                    String resyncFlag = SharedPreferenceHelper.getSharedPreferenceString(getApplicationContext(),"resync_complete_uncompleted_flag","");
                    Log.d(TAG, "onResult: resync_flag: "+resyncFlag);
                    if(resyncFlag.equals("resync_uncompleted")){
                        loginForSyncData();

                        // Restoring the saved percent lets a resumed resync continue from where
                        // the bar stood on the previous run instead of 0.
                        serverPercent = SharedPreferenceHelper.getSharedPreferenceInt(SelectionActivity.this, "serverPercentCompleted", 0);
                        tvResyncMessage.setVisibility(View.VISIBLE);
                        tvResyncMessage.setText("ReSyncing The Data From The Server!");
                        numberbar1.setVisibility(View.VISIBLE);
                        numberbar1.setProgress(serverPercent);
                        numberbar1.setMax(100);
                    }

                    // Runs whether or not a resync was started, so local changes are sent even
                    // while a resync is in progress.
                    DemoSyncJob.runJobImmediately("sync");
                }else{
                    Log.d(TAG, "onResult: Network Connected but have no internet access!");
                }
            }
        });
    }

    @OnClick(R.id.btn_admitted_unfilled_form)
    public void onBtnAdmittedUnfilledFormClicked() {

        // RecyclerViewActivity2 picks its list from the string extra; this button and the
        // unfilled-forms tile both pass "admitted_unfilled".
        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity2.class,"admitted_unfilled");

    }


    @OnClick(R.id.btn_crash)
    public void onBtnCrashClicked(){

        Crashlytics.getInstance().crash(); // Force a crash

    }

    @OnClick(R.id.btn_cured_list)
    public void onBtnCuredListClicked() {

        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity2.class,"cured");

    }

    @OnClick(R.id.btn_database_export)
    public void onBtnDatabaseReportClicked() {

        // Same confirmation as the export tile, but without setting a show listener; any listener
        // set earlier by the tile or drawer item still applies to the shared dialog.
        alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
        alertDialog.setTitleText("Are you sure?");
        alertDialog.setContentText("Do you want to export the database!");
        alertDialog.setConfirmText("Yes!");
        alertDialog.setCancelText("No!");

        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                backupData = new BackupData(appContext);
                backupData.setOnBackupListener(SelectionActivity.this);
                backupData.exportToSD(currentLhv.getUsername());
            }
        });

        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });

        alertDialog.show();

    }

    /**
     * Confirms, then exports the database through BackupData under the current username; the
     * result arrives in onFinishExport.
     */
    @OnClick(R.id.cv_export_database)
    public void onCvExportDatabaseClicked() {
        alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
        alertDialog.setTitleText("Are you sure?");
        alertDialog.setContentText("Do you want to export the database!");
        alertDialog.setConfirmText("Yes!");
        alertDialog.setCancelText("No!");


        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView tv = (TextView) ((SweetAlertDialog) dialog).findViewById(R.id.title_text);
                if (Build.VERSION.SDK_INT >= 17) {
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                tv.setSingleLine(false);
            }
        });


        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                backupData = new BackupData(appContext);
                backupData.setOnBackupListener(SelectionActivity.this);
                backupData.exportToSD(currentLhv.getUsername());
            }
        });

        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });

        alertDialog.show();
    }


    @OnClick(R.id.btn_defaulter_list)
    public void onBtnDefaulterListClicked() {

        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity2.class,"defaulter");

    }

    @OnClick(R.id.btn_developer_tool)
    public void onBtnDeveloperToolClicked(){

        Utility.goToNextActivity(SelectionActivity.this, DeveloperToolActivity.class);

    }

    @OnClick(R.id.btn_due_date_list)
    public void onBtnDueDateListClicked() {
        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity.class, "dueDateList");
    }

    @OnClick(R.id.btn_follow_up_mam_admitted_children)
    public void onBtnFollowUpMamAdmittedChildrenClicked() {

        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity2.class, "mam_admitted");

    }

    @OnClick(R.id.btn_follow_up_sam_admitted_children)
    public void onBtnFollowUpSamAdmittedChildrenClicked() {
        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity2.class, "sam_admitted");
    }

    @OnClick(R.id.btn_list_of_children_refer_to_sc)
    public void onBtnListOfChildrenReferToSCClicked() {
        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity2.class, "children_sc");
    }


    /**
     * Opens a month-year slider from January 2017 to today; the chosen month reaches
     * ReportsActivity with reportType set to "monthly_report".
     */
    @OnClick(R.id.btn_monthly_report)
    public void onBtnMonthlyReportClicked() {


        Calendar cyd = Calendar.getInstance();
        GregorianCalendar mindate = new GregorianCalendar(2017, 0, 1);
        new MonthYearDateSlider(SelectionActivity.this, mMonthYearSetListener,
                cyd, mindate, cyd).show();
        reportType = "monthly_report";

    }

    @OnClick(R.id.btn_new_admission)
    public void onBtnNewAdmissionClicked() {
        Utility.goToNextActivity(SelectionActivity.this, ScreeningFormActivity.class,"");
    }

    @OnClick(R.id.btn_non_admitted_unfilled_form)
    public void onBtnNonAdmittedUnfilledFormClicked() {
        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity2.class,"non_admitted_unfilled");

    }

    @OnClick(R.id.btn_screened_list)
    public void onBtnScreenedClicked() {
        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity2.class,"screened");
    }

    @OnClick(R.id.btn_sync_unsycned_report)
    public void onBtnSyncUnsyncedReportClicked() {
        Utility.goToNextActivity(SelectionActivity.this, SyncUnsyncedReportActivity.class);
    }

    /**
     * Same slider as the monthly report, but the report type passed on is "yearly_report".
     */
    @OnClick(R.id.btn_yearly_report)
    public void onBtnYearlyReportClicked() {
        Calendar cyd = Calendar.getInstance();
        GregorianCalendar mindate = new GregorianCalendar(2017, 0, 1);
        new MonthYearDateSlider(SelectionActivity.this, mMonthYearSetListener,
                cyd, mindate, cyd).show();

        reportType = "yearly_report";
    }

    @OnClick(R.id.cv_dashboard)
    public void onCvDashboardClicked() {

        // The dashboard needs real internet, so the web view screen opens only after MerlinsBeard
        // confirms access; the extra "postRequest" is passed along with the address.
        merlinsBeard.hasInternetAccess(new MerlinsBeard.InternetAccessCallback() {
            @Override
            public void onResult(boolean hasInternet) {
                if (hasInternet == true) {
                    Utility.goToNextActivity(SelectionActivity.this,WebViewActivity.class,ServerSettings.url("https://nutrition.example/account/login"),"postRequest");

                } else{
                    Toast.makeText(getApplicationContext(),
                            "Network connected but have no internet access!", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    @OnClick(R.id.cv_defaulter_list)
    public void onCvDefaulterListClicked() {
        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity2.class, "defaulter");
    }


    @OnClick(R.id.cv_monthly_report)
    public void onCvMonthlyReportClicked() {

        Calendar cyd = Calendar.getInstance();
        GregorianCalendar mindate = new GregorianCalendar(2017, 0, 1);
        new MonthYearDateSlider(SelectionActivity.this, mMonthYearSetListener,
                cyd, mindate, cyd).show();

        reportType = "monthly_report";

    }

    @OnClick(R.id.cv_yearly_report)
    public void onCvYearlyReportClicked() {
        Calendar cyd = Calendar.getInstance();
        GregorianCalendar mindate = new GregorianCalendar(2017, 0, 1);
        new MonthYearDateSlider(SelectionActivity.this, mMonthYearSetListener,
                cyd, mindate, cyd).show();

        reportType = "yearly_report";

    }

    @OnClick(R.id.btn_send_sms_list)
    public void onBtnSendSMSList() {

        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity.class, "sms");

    }

    @OnClick(R.id.cv_mam_follow_up)
    public void onCvMamFollowUpClicked() {
        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity2.class, "mam_admitted");
    }

    @OnClick(R.id.cv_new_screening)
    public void onCvNewScreeningClicked() {
        Utility.goToNextActivity(SelectionActivity.this, ScreeningFormActivity.class,"");

    }

    @OnClick(R.id.cv_sam_follow_up)
    public void onCvSamFollowUpClicked() {

        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity2.class, "sam_admitted");
    }

    @OnClick(R.id.cv_sync_unsync_report)
    public void onCvSyncUnsyncReportClicked() {
        Utility.goToNextActivity(SelectionActivity.this, SyncUnsyncedReportActivity.class);
    }

    @OnClick(R.id.cv_unfilled_forms)
    public void onCvUnfilledFormsClicked() {
        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity2.class, "admitted_unfilled");

    }

    @OnClick(R.id.btn_stock)
    public void onBtnStockClicked() {
        Utility.goToNextActivity(SelectionActivity.this, StockActivity.class);
    }

    /**
     * A null result means the import succeeded and is shown as "Import success"; any other string
     * is shown as it is.
     */
    @Override
    public void onFinishImport(String result) {
        if(result == null){
            result = "Import success";

        }

        Toast.makeText(appContext, result, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFinishExport(String result) {
        if(result == null){
            alertDialog.dismiss();
            Utility.goToNextActivity(SelectionActivity.this, ExportDatabaseActivity.class,"");
            Log.d(TAG, "onFinishExport: export_success");
            result = "Export success";
        }

        Toast.makeText(appContext, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {

            case R.id.refresh_app:
                // Uses ConnectivityUtil rather than MerlinsBeard, so this is a synchronous check
                // of the network connection.
                boolean isConnectedToInternet = ConnectivityUtil.isConnected(this);

                if (isConnectedToInternet){
                    // fetching the default values from the remote server

                    mFBConfig = FirebaseRemoteConfig.getInstance();
                    FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                            .setDeveloperModeEnabled(false)
                            .build();
                    mFBConfig.setConfigSettings(firebaseRemoteConfigSettings);
                    mFBConfig.setDefaults(R.xml.firstlook_config_params);

                    // The cache lifetime is still that of the last fetch, so a refresh within 30
                    // minutes of a fetch that succeeded can return the cached values.
                    checkRemoteServerConfig();

                    Snackbar.make(scrollView, "Refreshing the app please wait!", Snackbar.LENGTH_LONG).show();

                }else{
                    // no internet: show an error dialog
                    SweetAlertDialog   dialog = new SweetAlertDialog(SelectionActivity.this,SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Oops...")
                            .setContentText("Please check your internet connection!")
                            .show();

                }
                return true;

            case R.id.exit:

                SweetAlertDialog exitDialog = new SweetAlertDialog(SelectionActivity.this, SweetAlertDialog.WARNING_TYPE);
                exitDialog.setTitleText("Are you sure?")
                        .setContentText("Do you want to logout!")
                        .setConfirmText("Yes,logout!")
                        .setCancelText("No!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Log.d(TAG, "onClick: Session: " + currentLhv.getSession());
                                // Marks the LHV session as "out" by id. currentLhv is not selected
                                // again, so the log after it still prints the in-memory session
                                // value.
                                LHV.updateLHVSession(currentLhv.getLHVId(), "out");


                                Log.d(TAG, "onClick: Session: after " + currentLhv.getSession());

                                sweetAlertDialog.dismiss();

                                // Called after the dialog is dismissed, so the dialog is not left
                                // attached to a closing activity.
                                Utility.closeApplication(SelectionActivity.this);

                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();


                            }
                        }).show();

                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.cv_refer_to_sc)
    public void onViewClicked() {
        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity2.class,"children_sc");
    }


    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        String date = "You picked the following date: From- " + dayOfMonth + "-" + (++monthOfYear) + "-" + year + " To " + dayOfMonthEnd + "-" + (++monthOfYearEnd) + "-" + yearEnd;
        String dateFrom = dayOfMonth + "-" + (++monthOfYear) + "-" + year;
        String dateTo = dayOfMonthEnd + "-" + (++monthOfYearEnd) + "-" + yearEnd;
        Intent intent = new Intent(this, RecyclerViewActivity.class);

        Utility.goToNextActivity(SelectionActivity.this, RecyclerViewActivity.class, "dueDateList");

    }

    /**
     * Takes a View parameter so it can be used as a click handler; it opens the about screen
     * through OfficeAboutHelper.
     */
    public void showAboutActivity(View view) {
        aboutHelper.showAboutActivity();
    }

    @Override
    public void onProgressChange(int current, int max) {

        Log.d(TAG, "onProgressChange: ");
        Log.d(TAG, "onProgressChange: current: "+current);
        Log.d(TAG, "onProgressChange: max: "+max);

        if(current == max){

            Log.d(TAG, "onProgressChange: in max ");
            tvResyncMessage.setVisibility(View.VISIBLE);
            tvResyncMessage.setText("Resyncing Completed!");

            // Created on the main thread, so the delayed runnable also runs on the main thread and
            // can safely change the views.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // resyncing completed, hide the progress bar
                    Log.d(TAG, "run: we are in thread!");
                    numberbar1.setVisibility(View.GONE);
                    tvResyncMessage.setVisibility(View.GONE);
                }
            }, progressHideDelay);

        }

    }

    /**
     * Shows the range date picker starting today, with today as the earliest and three months
     * ahead as the latest selectable date. The fragment tag lets onResume find the dialog and
     * reattach the callback.
     */
    public void showDateRange() {
        Calendar now = Calendar.getInstance();

        Calendar startPoint = new GregorianCalendar();
        startPoint.add(GregorianCalendar.MONTH, -3);

        Calendar endPoint = new GregorianCalendar();
        endPoint.add(GregorianCalendar.MONTH, 3);

        DatePickerDialog dpd = DatePickerDialog.newInstance(SelectionActivity.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        dpd.setMinDate(now);
        dpd.setMaxDate(endPoint);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }
}

/*
 * Builds a read-only report screen. onCreate sets the layout, binds the views with ButterKnife,
 * titles the toolbar with the signed-in LHV's username and the app version, then calls showCounts
 * once. showCounts reads the counts for each table and passes them three at a time to setCounts,
 * which writes them as text into the value views. The figures are read only when the activity is
 * created, so they stay as they were until it is created again. writeToFile is a separate static
 * helper for storing text in the backup folder.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.Discharge;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

/**
 * Shows how many rows of PatientMaster, PatientDetail, AdmissionFormModel and Discharge have
 * reached the server. The insert block counts every row by IsSync (1 synced, 0 not yet sent); the
 * update block counts the rows edited after creation (IsUpdate 1), split the same way; the summary
 * adds up the insert block over the four tables.
 */
public class SyncUnsyncedReportActivity extends AppCompatActivity {

    /**
     * Log tag for the write and close failures reported by writeToFile.
     */
    private static final String TAG = "SyncUnsyncedReportActivity";

    /**
     * Hidden folder on external storage that also holds the local backups.
     */
    private static final String FOLDER_NAME = "/.OTPBackUp/";

    /**
     * Summary row; the last setCounts call in showCounts writes the sums over the four tables into
     * these three value views.
     */
    @BindView(R.id.tv_total_number_of_records_in_all_tables_value)
    TextView tvTotalNumberOfRecordsInAllTablesValue;
    @BindView(R.id.tv_sync_records_value)
    TextView tvSyncRecordsValue;
    @BindView(R.id.tv_unsync_records_value)
    TextView tvUnsyncRecordsValue;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    /**
     * No code in this class sets text on header or table-title views; only the value views change
     * at runtime.
     */
    @BindView(R.id.tv_summary_header_report)
    TextView tvSummaryHeaderReport;
    @BindView(R.id.tv_total_number_of_records_in_all_tables_header)
    TextView tvTotalNumberOfRecordsInAllTablesHeader;
    @BindView(R.id.tv_sync_records_header)
    TextView tvSyncRecordsHeader;
    @BindView(R.id.tv_unsync_records_header)
    TextView tvUnsyncRecordsHeader;
    /**
     * Container of the per-table insert block; the groups below follow the order PatientMaster,
     * PatientDetail, AdmissionFormModel, Discharge, which is also the order of the setCounts
     * calls.
     */
    @BindView(R.id.ll_sync_and_unsyc_report)
    LinearLayout llSyncAndUnsycReport;
    @BindView(R.id.tv_insert_sync_summary_header_report)
    TextView tvInsertSyncSummaryHeaderReport;
    @BindView(R.id.tv_patient_master_table)
    TextView tvPatientMasterTable;
    @BindView(R.id.tv_insert_total_number_of_records_in_patient_master_header)
    TextView tvInsertTotalNumberOfRecordsInPatientMasterHeader;
    @BindView(R.id.tv_insert_sync_records_in_patient_master_header)
    TextView tvInsertSyncRecordsInPatientMasterHeader;
    @BindView(R.id.tv_insert_unsync_records_in_patient_master_header)
    TextView tvInsertUnsyncRecordsInPatientMasterHeader;
    /**
     * Written by the first setCounts call: total, synced and unsynced, in that order.
     */
    @BindView(R.id.tv_insert_total_number_of_records_in_patient_master_value)
    TextView tvInsertTotalNumberOfRecordsInPatientMasterValue;
    @BindView(R.id.tv_insert_sync_records_in_patient_master_value)
    TextView tvInsertSyncRecordsInPatientMasterValue;
    @BindView(R.id.tv_insert_unsync_records_in_patient_master_value)
    TextView tvInsertUnsyncRecordsInPatientMasterValue;
    @BindView(R.id.ll_insert_sync_report_by_patient_master_table)
    LinearLayout llInsertSyncReportByPatientMasterTable;
    @BindView(R.id.tv_patient_detail_table)
    TextView tvPatientDetailTable;
    @BindView(R.id.tv_insert_total_number_of_records_in_patient_detail_header)
    TextView tvInsertTotalNumberOfRecordsInPatientDetailHeader;
    @BindView(R.id.tv_insert_sync_records_in_patient_detail_header)
    TextView tvInsertSyncRecordsInPatientDetailHeader;
    @BindView(R.id.tv_insert_unsync_records_in_patient_detail_header)
    TextView tvInsertUnsyncRecordsInPatientDetailHeader;
    /**
     * Written by the second setCounts call, with PatientDetail figures.
     */
    @BindView(R.id.tv_insert_total_number_of_records_in_patient_detail_value)
    TextView tvInsertTotalNumberOfRecordsInPatientDetailValue;
    @BindView(R.id.tv_insert_sync_records_in_patient_detail_value)
    TextView tvInsertSyncRecordsInPatientDetailValue;
    @BindView(R.id.tv_insert_unsync_records_in_patient_detail_value)
    TextView tvInsertUnsyncRecordsInPatientDetailValue;
    @BindView(R.id.ll_insert_sync_report_by_patient_detail_table)
    LinearLayout llInsertSyncReportByPatientDetailTable;
    @BindView(R.id.tv_admission_form_table)
    TextView tvAdmissionFormTable;
    @BindView(R.id.tv_insert_total_number_of_records_in_admission_form_header)
    TextView tvInsertTotalNumberOfRecordsInAdmissionFormHeader;
    @BindView(R.id.tv_insert_sync_records_in_admission_form_header)
    TextView tvInsertSyncRecordsInAdmissionFormHeader;
    @BindView(R.id.tv_insert_unsync_records_in_admission_form_header)
    TextView tvInsertUnsyncRecordsInAdmissionFormHeader;
    /**
     * Written by the third setCounts call, with AdmissionFormModel figures.
     */
    @BindView(R.id.tv_insert_total_number_of_records_in_admission_form_value)
    TextView tvInsertTotalNumberOfRecordsInAdmissionFormValue;
    @BindView(R.id.tv_insert_sync_records_in_admission_form_value)
    TextView tvInsertSyncRecordsInAdmissionFormValue;
    @BindView(R.id.tv_insert_unsync_records_in_admission_form_value)
    TextView tvInsertUnsyncRecordsInAdmissionFormValue;
    @BindView(R.id.ll_insert_sync_report_by_admission_form_table)
    LinearLayout llInsertSyncReportByAdmissionFormTable;
    @BindView(R.id.tv_patient_discharge_table)
    TextView tvPatientDischargeTable;
    @BindView(R.id.tv_insert_total_number_of_records_in_patient_discharge_header)
    TextView tvInsertTotalNumberOfRecordsInPatientDischargeHeader;
    @BindView(R.id.tv_insert_sync_records_in_patient_discharge_header)
    TextView tvInsertSyncRecordsInPatientDischargeHeader;
    @BindView(R.id.tv_insert_unsync_records_in_patient_discharge_header)
    TextView tvInsertUnsyncRecordsInPatientDischargeHeader;
    /**
     * Written by the fourth setCounts call; unlike the three tables above, these numbers are sizes
     * of loaded lists.
     */
    @BindView(R.id.tv_insert_total_number_of_records_in_patient_discharge_value)
    TextView tvInsertTotalNumberOfRecordsInPatientDischargeValue;
    @BindView(R.id.tv_insert_sync_records_in_patient_discharge_value)
    TextView tvInsertSyncRecordsInPatientDischargeValue;
    @BindView(R.id.tv_insert_unsync_records_in_patient_discharge_value)
    TextView tvInsertUnsyncRecordsInPatientDischargeValue;
    @BindView(R.id.ll_insert_sync_report_by_patient_discharge_table)
    LinearLayout llInsertSyncReportByPatientDischargeTable;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Update block, laid out like the insert block and in the same table order.
     */
    @BindView(R.id.tv_update_sync_summary_header_report)
    TextView tvUpdateSyncSummaryHeaderReport;
    @BindView(R.id.tv_update_patient_master_table)
    TextView tvUpdatePatientMasterTable;
    @BindView(R.id.tv_update_total_number_of_records_in_patient_master_header)
    TextView tvUpdateTotalNumberOfRecordsInPatientMasterHeader;
    @BindView(R.id.tv_update_sync_records_in_patient_master_header)
    TextView tvUpdateSyncRecordsInPatientMasterHeader;
    @BindView(R.id.tv_update_unsync_records_in_patient_master_header)
    TextView tvUpdateUnsyncRecordsInPatientMasterHeader;
    /**
     * Written by the first update-block call; the total here is the size of the list of updated
     * rows.
     */
    @BindView(R.id.tv_update_total_number_of_records_in_patient_master_value)
    TextView tvUpdateTotalNumberOfRecordsInPatientMasterValue;
    @BindView(R.id.tv_update_sync_records_in_patient_master_value)
    TextView tvUpdateSyncRecordsInPatientMasterValue;
    @BindView(R.id.tv_update_unsync_records_in_patient_master_value)
    TextView tvUpdateUnsyncRecordsInPatientMasterValue;
    @BindView(R.id.ll_update_sync_report_by_patient_master_table)
    LinearLayout llUpdateSyncReportByPatientMasterTable;
    @BindView(R.id.tv_update_patient_detail_table)
    TextView tvUpdatePatientDetailTable;
    @BindView(R.id.tv_update_total_number_of_records_in_patient_detail_header)
    TextView tvUpdateTotalNumberOfRecordsInPatientDetailHeader;
    @BindView(R.id.tv_update_sync_records_in_patient_detail_header)
    TextView tvUpdateSyncRecordsInPatientDetailHeader;
    @BindView(R.id.tv_update_unsync_records_in_patient_detail_header)
    TextView tvUpdateUnsyncRecordsInPatientDetailHeader;
    /**
     * Written by the second update-block call, with PatientDetail figures.
     */
    @BindView(R.id.tv_update_total_number_of_records_in_patient_detail_value)
    TextView tvUpdateTotalNumberOfRecordsInPatientDetailValue;
    @BindView(R.id.tv_update_sync_records_in_patient_detail_value)
    TextView tvUpdateSyncRecordsInPatientDetailValue;
    @BindView(R.id.tv_update_unsync_records_in_patient_detail_value)
    TextView tvUpdateUnsyncRecordsInPatientDetailValue;
    @BindView(R.id.ll_update_sync_report_by_patient_detail_table)
    LinearLayout llUpdateSyncReportByPatientDetailTable;
    @BindView(R.id.tv_update_admission_form_table)
    TextView tvUpdateAdmissionFormTable;
    @BindView(R.id.tv_update_total_number_of_records_in_admission_form_header)
    TextView tvUpdateTotalNumberOfRecordsInAdmissionFormHeader;
    @BindView(R.id.tv_update_sync_records_in_admission_form_header)
    TextView tvUpdateSyncRecordsInAdmissionFormHeader;
    @BindView(R.id.tv_update_unsync_records_in_admission_form_header)
    TextView tvUpdateUnsyncRecordsInAdmissionFormHeader;
    /**
     * Written by the third update-block call, with AdmissionFormModel figures.
     */
    @BindView(R.id.tv_update_total_number_of_records_in_admission_form_value)
    TextView tvUpdateTotalNumberOfRecordsInAdmissionFormValue;
    @BindView(R.id.tv_update_sync_records_in_admission_form_value)
    TextView tvUpdateSyncRecordsInAdmissionFormValue;
    @BindView(R.id.tv_update_unsync_records_in_admission_form_value)
    TextView tvUpdateUnsyncRecordsInAdmissionFormValue;
    @BindView(R.id.ll_update_sync_report_by_admission_form_table)
    LinearLayout llUpdateSyncReportByAdmissionFormTable;
    @BindView(R.id.tv_update_patient_discharge_table)
    TextView tvUpdatePatientDischargeTable;
    @BindView(R.id.tv_update_total_number_of_records_in_patient_discharge_header)
    TextView tvUpdateTotalNumberOfRecordsInPatientDischargeHeader;
    @BindView(R.id.tv_update_sync_records_in_patient_discharge_header)
    TextView tvUpdateSyncRecordsInPatientDischargeHeader;
    @BindView(R.id.tv_update_unsync_records_in_patient_discharge_header)
    TextView tvUpdateUnsyncRecordsInPatientDischargeHeader;
    /**
     * Written by the last update-block call; its three numbers come from queries built inline in
     * showCounts.
     */
    @BindView(R.id.tv_update_total_number_of_records_in_patient_discharge_value)
    TextView tvUpdateTotalNumberOfRecordsInPatientDischargeValue;
    @BindView(R.id.tv_update_sync_records_in_patient_discharge_value)
    TextView tvUpdateSyncRecordsInPatientDischargeValue;
    @BindView(R.id.tv_update_unsync_records_in_patient_discharge_value)
    TextView tvUpdateUnsyncRecordsInPatientDischargeValue;
    @BindView(R.id.ll_update_sync_report_by_patient_discharge_table)
    LinearLayout llUpdateSyncReportByPatientDischargeTable;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * One-line footer with username, facility id and version, set in onCreate.
     */
    @BindView(R.id.tv_app_info)
    TextView tvAppInfo;

    /**
     * Keeps data as the only content of FOLDER_NAME/fileName.txt, replacing what an earlier call
     * wrote. A failure to write is logged and otherwise ignored, so a sync never stops over it.
     */
    public static void writeToFile(String data, String fileName) {
        // The file lands under the external storage root; for example fileName "sync_log" gives
        // .OTPBackUp/sync_log.txt there.
        File folder = new File(Environment.getExternalStorageDirectory(), FOLDER_NAME);
        // Creates the folder and any missing parents and does nothing when it already exists; its
        // boolean result is not checked, so if creation fails the FileWriter below throws and that
        // error is logged.
        folder.mkdirs();
        File file = new File(folder, fileName + ".txt");
        FileWriter writer = null;
        try {
            // FileWriter opened without the append flag truncates an existing file, which is how
            // each call replaces the earlier content.
            writer = new FileWriter(file);
            writer.write(data);
        } catch (IOException e) {
            // Logs the full path and the message; the caller gets no sign that the write failed.
            Log.e(TAG, "writeToFile: " + file + ": " + e.getMessage());
        } finally {
            // writer stays null when the constructor threw, so only a writer that was opened gets
            // closed; closing here in finally also releases it when write failed.
            if (writer != null) {
                try {
                    // close flushes the buffered characters, so an error at this point can still
                    // leave the file incomplete; it is only logged.
                    writer.close();
                } catch (IOException e) {
                    Log.e(TAG, "writeToFile: close: " + e.getMessage());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before bind, because bind looks up each @BindView id in
        // it.
        setContentView(R.layout.activity_sync_unsynced_report);
        // Every use of a bound field below has to come after this call.
        ButterKnife.bind(this);

        // Only reached from SelectionActivity, which needs a signed-in LHV row.
        LHV lhv = LHV.getLoginedLHV();
        // For a user "user1" the title reads "Sync Report ( user1 )".
        Utility.setUpToolbar(this, toolbar, "Sync Report ( " + lhv.getUsername() + " )", R.mipmap.ic_launcher);

        // Stays empty if the package lookup fails, so both labels below still show, just without a
        // version.
        String versionName = "";
        try {
            // Flags 0 asks for no extra package data; only versionName is read.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvToolbar.setText("App Version: " + versionName);
        tvAppInfo.setText("Username: " + lhv.getUsername() + " || FacilityId: " + lhv.getFacilityId() + " || AppVersion: " + versionName);

        // Called last, once all views are bound, so the screen first appears with its counts
        // already filled in.
        showCounts();
    }

    /**
     * Fills every value view from the tables' own count queries. Discharge has no count queries,
     * so its rows are counted here.
     */
    private void showCounts() {
        // The argument is the IsSync value asked for, 1 for synced and 0 for not yet sent; each
        // call is its own query.
        int pmSynced = PatientMaster.getCountSyncedOrUnsyncedData(1);
        int pmUnsynced = PatientMaster.getCountSyncedOrUnsyncedData(0);
        int pdSynced = PatientDetail.getCountSyncedOrUnsyncedData(1);
        int pdUnsynced = PatientDetail.getCountSyncedOrUnsyncedData(0);
        int afSynced = AdmissionFormModel.getCountSyncedOrUnsyncedData(1);
        int afUnsynced = AdmissionFormModel.getCountSyncedOrUnsyncedData(0);
        // Discharge counts are taken as the sizes of the returned row lists.
        int dcSynced = Discharge.getSyncedUnSyncedData(1).size();
        int dcUnsynced = Discharge.getSyncedUnSyncedData(0).size();

        // Totals come from their own queries, not from adding the synced and unsynced counts, so
        // each of the three figures for a table is read on its own.
        int pmTotal = PatientMaster.getCountOfAllRecords();
        int pdTotal = PatientDetail.getCountOfAllRecords();
        int afTotal = AdmissionFormModel.getCountOfAllRecords();
        // Loads every Discharge row just to take the list size.
        int dcTotal = Discharge.getAllData().size();

        // Each call pairs the three views with the three numbers by position; swapping two
        // arguments would put a number under the wrong label.
        setCounts(tvInsertTotalNumberOfRecordsInPatientMasterValue, tvInsertSyncRecordsInPatientMasterValue,
                tvInsertUnsyncRecordsInPatientMasterValue, pmTotal, pmSynced, pmUnsynced);
        setCounts(tvInsertTotalNumberOfRecordsInPatientDetailValue, tvInsertSyncRecordsInPatientDetailValue,
                tvInsertUnsyncRecordsInPatientDetailValue, pdTotal, pdSynced, pdUnsynced);
        setCounts(tvInsertTotalNumberOfRecordsInAdmissionFormValue, tvInsertSyncRecordsInAdmissionFormValue,
                tvInsertUnsyncRecordsInAdmissionFormValue, afTotal, afSynced, afUnsynced);
        setCounts(tvInsertTotalNumberOfRecordsInPatientDischargeValue, tvInsertSyncRecordsInPatientDischargeValue,
                tvInsertUnsyncRecordsInPatientDischargeValue, dcTotal, dcSynced, dcUnsynced);

        // The total is the size of the updated-row list; the split reuses the count helper with 1
        // or 0 as the first argument, as in the insert block, and 1 as the second argument in
        // every call.
        setCounts(tvUpdateTotalNumberOfRecordsInPatientMasterValue, tvUpdateSyncRecordsInPatientMasterValue,
                tvUpdateUnsyncRecordsInPatientMasterValue, PatientMaster.getUpdatedRecords(1).size(),
                PatientMaster.getCountSyncedOrUnsyncedData(1, 1), PatientMaster.getCountSyncedOrUnsyncedData(0, 1));
        setCounts(tvUpdateTotalNumberOfRecordsInPatientDetailValue, tvUpdateSyncRecordsInPatientDetailValue,
                tvUpdateUnsyncRecordsInPatientDetailValue, PatientDetail.getUpdatedRecords(1).size(),
                PatientDetail.getCountSyncedOrUnsyncedData(1, 1), PatientDetail.getCountSyncedOrUnsyncedData(0, 1));
        setCounts(tvUpdateTotalNumberOfRecordsInAdmissionFormValue, tvUpdateSyncRecordsInAdmissionFormValue,
                tvUpdateUnsyncRecordsInAdmissionFormValue, AdmissionFormModel.getUpdatedRecords(1).size(),
                AdmissionFormModel.getCountSyncedOrUnsyncedData(1, 1), AdmissionFormModel.getCountSyncedOrUnsyncedData(0, 1));
        // ActiveAndroid joins chained where calls with AND, so the last two queries count IsUpdate
        // 1 rows that have IsSync 1 and IsSync 0; for example 5 updated rows with 2 sent show 5, 2
        // and 3.
        setCounts(tvUpdateTotalNumberOfRecordsInPatientDischargeValue, tvUpdateSyncRecordsInPatientDischargeValue,
                tvUpdateUnsyncRecordsInPatientDischargeValue,
                new Select().from(Discharge.class).where("IsUpdate = ?", 1).count(),
                new Select().from(Discharge.class).where("IsSync = ?", 1).where("IsUpdate = ?", 1).count(),
                new Select().from(Discharge.class).where("IsSync = ?", 0).where("IsUpdate = ?", 1).count());

        // Only insert-block figures are summed. Since the insert block counts every row, an edited
        // row appears in the summary once; for example totals 10, 6, 4 and 2 show 22.
        setCounts(tvTotalNumberOfRecordsInAllTablesValue, tvSyncRecordsValue, tvUnsyncRecordsValue,
                pmTotal + pdTotal + afTotal + dcTotal, pmSynced + pdSynced + afSynced + dcSynced,
                pmUnsynced + pdUnsynced + afUnsynced + dcUnsynced);
    }

    /**
     * Writes each count as decimal text; for example setCounts(a, b, c, 7, 4, 3) shows "7", "4"
     * and "3".
     */
    private void setCounts(TextView total, TextView synced, TextView unsynced, int totalCount, int syncedCount, int unsyncedCount) {
        total.setText(String.valueOf(totalCount));
        synced.setText(String.valueOf(syncedCount));
        unsynced.setText(String.valueOf(unsyncedCount));
    }
}

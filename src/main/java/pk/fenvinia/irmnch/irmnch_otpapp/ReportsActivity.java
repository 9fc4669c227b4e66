/*
 * Builds the OTP monthly or yearly nutrition report screen from the locally saved PatientMaster
 * rows, and lets the user share the screen as an image. onCreate reads the day, month, year and
 * report type from the launching intent and works out the selected period's millisecond bounds. It
 * then walks every earlier month or year, starting from the earliest saved screening, and calls
 * generateOverAllReportOfPreviousMonth once for each period, oldest first. Each of those calls
 * leaves that period's closing under-treatment counts in samUnderTreatmentOfPreviousMonth and
 * mamUnderTreatmentOfPreviousMonth, so the order of the calls carries the balance forward.
 * generateOverAllReportOfCurrentMonth then runs for the selected period, uses those fields as the
 * opening balance and writes every count into the bound views. The menu action captures the scroll
 * view's whole content to a JPEG and offers it through a share chooser.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.activeandroid.query.Select;

import java.io.File;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Global;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.ScreenshotType;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.ScreenshotUtils;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

/**
 * Screen that holds the report. Each ...Value view gets a count written as text by the generate
 * methods, and each ...Header view holds a label; the yearly branch of onCreate rewrites four of
 * those labels.
 */
public class ReportsActivity extends AppCompatActivity {

    /**
     * Tag for every Log.d call in this activity.
     */
    private static String TAG = "ReportsActivity";
    @BindView(R.id.tv_screening_header_report)
    TextView tvScreeningHeaderReport;
    @BindView(R.id.tv_total_screening_value)
    TextView tvTotalScreeningValue;
    @BindView(R.id.tv_total_screening_header)
    TextView tvTotalScreeningHeader;
    @BindView(R.id.tv_screening_normal_value)
    TextView tvScreeningNormalValue;
    @BindView(R.id.tv_screening_normal_header)
    TextView tvScreeningNormalHeader;
    @BindView(R.id.tv_screening_refer_to_doctor_value)
    TextView tvScreeningReferToDoctorValue;
    @BindView(R.id.tv_screening_refer_to_doctor_header)
    TextView tvScreeningReferToDoctorHeader;
    @BindView(R.id.tv_mam_admission_header_report)
    TextView tvMamAdmissionHeaderReport;
    @BindView(R.id.tv_mam_transferred_to_otp_value)
    TextView tvMamTransferredToOtpValue;
    @BindView(R.id.tv_mam_transferred_to_otp_header)
    TextView tvMamTransferredToOtpHeader;
    @BindView(R.id.tv_sam_admission_header_report)
    TextView tvSamAdmissionHeaderReport;
    @BindView(R.id.tv_sam_transferred_to_otp_value)
    TextView tvSamTransferredToOtpValue;
    @BindView(R.id.tv_sam_transferred_to_otp_header)
    TextView tvSamTransferredToOtpHeader;
    @BindView(R.id.ll_screening_values_report)
    LinearLayout llScreeningValuesReport;
    @BindView(R.id.ll_mam_admission_report)
    LinearLayout llMamAdmissionReport;
    @BindView(R.id.ll_sam_admission_report)
    LinearLayout llSamAdmissionReport;

    @BindView(R.id.ll_sync_and_unsyc_report)
    LinearLayout llSyncAndUnsycReport;

    @BindView(R.id.ll_sam_exit_report)
    LinearLayout llSamExitReport;

    @BindView(R.id.ll_mam_exit_report)
    LinearLayout llMamExitReport;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;

    @BindView(R.id.scrollView)
    ScrollView scrollView;


    @BindView(R.id.tv_report_for_the_month_of)
    TextView tvReportForTheMonthOf;

    @BindView(R.id.tv_sync_records_value)
    TextView tvSyncRecordsValue;

    @BindView(R.id.tv_unsync_records_value)
    TextView tvUnsyncRecordsValue;

    @BindView(R.id.tv_sam_return_after_defaulter_value)
    TextView tvSamReturnAfterDefaulterValue;

    @BindView(R.id.tv_sam_new_admissions_value)
    TextView tvSamNewAdmissionsValue;

    @BindView(R.id.tv_sam_relapsed_value)
    TextView tvSamRelapsedValue;

    @BindView(R.id.tv_sam_exit_defaulter_value)
    TextView tvSamExitDefaulterValue;

    @BindView(R.id.tv_sam_exit_non_cured_16_visits_value)
    TextView tvSamExitNonCured16VisitsValue;

    @BindView(R.id.tv_sam_exit_as_normal_as_without_mc_to_home_value)
    TextView tvSamExitAsNormalAsWithoutMcToHomeValue;

    @BindView(R.id.tv_sam_exit_as_normal_as_with_mc_to_doctor_value)
    TextView tvSamExitAsNormalAsWithMcToDoctorValue;

    @BindView(R.id.tv_sam_exit_transferred_to_mam_value)
    TextView tvSamExitTransferredToMamValue;

    @BindView(R.id.tv_sam_exit_transferred_to_sc_value)
    TextView tvSamExitTransferredToScValue;

    @BindView(R.id.tv_sam_under_treatment_start_month_value)
    TextView tvSamUnderTreatmentStartMonthValue;

    @BindView(R.id.tv_sam_under_treatment_end_month_value)
    TextView tvSamUnderTreatmentEndMonthValue;

    /**
     * The single LHV row loaded in onCreate. Its username and facility id feed the toolbar title,
     * the app-info line, the shared text and the screenshot file name.
     */
    LHV lhv;


    @BindView(R.id.tv_sam_under_treatment_start_month_header)
    TextView tvSamUnderTreatmentStartMonthHeader;

    @BindView(R.id.tv_sam_under_treatment_end_month_header)
    TextView tvSamUnderTreatmentEndMonthHeader;

    @BindView(R.id.tv_direct_mam_from_screening_header)
    TextView tvDirectMamFromScreeningHeader;

    @BindView(R.id.tv_direct_mam_from_screening_value)
    TextView tvDirectMamFromScreeningValue;

    @BindView(R.id.tv_from_sam_to_mam_header)
    TextView tvFromSamToMamHeader;

    @BindView(R.id.tv_from_sam_to_mam_value)
    TextView tvFromSamToMamValue;

    @BindView(R.id.tv_mam_exist_header_report)
    TextView tvMamExistHeaderReport;

    @BindView(R.id.tv_mam_exit_exit_without_treatment_header)
    TextView tvMamExitExitWithoutTreatmentHeader;

    @BindView(R.id.tv_mam_exit_exit_without_treatment_value)
    TextView tvMamExitExitWithoutTreatmentValue;


    @BindView(R.id.tv_mam_exit_as_normal_as_without_mc_to_home_header)
    TextView tvMamExitAsNormalAsWithoutMcToHomeHeader;

    @BindView(R.id.tv_mam_exit_as_normal_as_without_mc_to_home_value)
    TextView tvMamExitAsNormalAsWithoutMcToHomeValue;

    @BindView(R.id.tv_mam_exit_as_normal_as_with_mc_to_doctor_header)
    TextView tvMamExitAsNormalAsWithMcToDoctorHeader;

    @BindView(R.id.tv_mam_exit_as_normal_as_with_mc_to_doctor_value)
    TextView tvMamExitAsNormalAsWithMcToDoctorValue;

    @BindView(R.id.tv_mam_exit_as_non_cured_header)
    TextView tvMamExitAsNonCuredHeader;

    @BindView(R.id.tv_mam_exit_as_non_cured_value)
    TextView tvMamExitAsNonCuredValue;

    @BindView(R.id.tv_mam_return_defaulter_header)
    TextView tvMamReturnDefaulterHeader;

    @BindView(R.id.tv_mam_return_defaulter_value)
    TextView tvMamReturnDefaulterValue;

    @BindView(R.id.tv_transferred_to_sc_as_mam_header)
    TextView tvTransferredToScAsMamHeader;

    @BindView(R.id.tv_transferred_to_sc_as_mam_value)
    TextView tvTransferredToScAsMamValue;

    @BindView(R.id.tv_transferred_to_otp_as_sam_header)
    TextView tvTransferredToOtpAsSamHeader;

    @BindView(R.id.tv_transferred_to_otp_as_sam_value)
    TextView tvTransferredToOtpAsSamValue;

    @BindView(R.id.tv_mam_exit_transferred_to_sc_header)
    TextView tvMamExitTransferredToScHeader;

    @BindView(R.id.tv_mam_exit_transferred_to_sc_value)
    TextView tvMamExitTransferredToScValue;

    @BindView(R.id.tv_mam_under_treatment_start_month_header)
    TextView tvMamUnderTreatmentStartMonthHeader;

    @BindView(R.id.tv_mam_under_treatment_start_month_value)
    TextView tvMamUnderTreatmentStartMonthValue;

    @BindView(R.id.tv_mam_under_treatment_end_month_header)
    TextView tvMamUnderTreatmentEndMonthHeader;

    @BindView(R.id.tv_mam_under_treatment_end_month_value)
    TextView tvMamUnderTreatmentEndMonthValue;

    @BindView(R.id.tv_mam_transferred_to_sc_header)
    TextView tvMamTransferredToScHeader;

    @BindView(R.id.tv_mam_transferred_to_sc_value)
    TextView tvMamTransferredToScValue;

    @BindView(R.id.tv_sam_transferred_to_sc_value)
    TextView tvSamTransferredToScValue;

    @BindView(R.id.tv_sam_exit_defaulter_header)
    TextView tvSamExitDefaulterHeader;

    @BindView(R.id.tv_sam_exit_non_cured_16_visits_header)
    TextView tvSamExitNonCured16VisitsHeader;

    @BindView(R.id.tv_sam_exit_as_normal_as_without_mc_to_home_header)
    TextView tvSamExitAsNormalAsWithoutMcToHomeHeader;

    @BindView(R.id.tv_sam_exit_as_normal_as_with_mc_to_doctor_header)
    TextView tvSamExitAsNormalAsWithMcToDoctorHeader;

    @BindView(R.id.tv_sam_exit_transferred_to_mam_header)
    TextView tvSamExitTransferredToMamHeader;

    @BindView(R.id.tv_sam_exit_transferred_to_sc_header)
    TextView tvSamExitTransferredToScHeader;

    @BindView(R.id.tv_sam_return_after_defaulter_header)
    TextView tvSamReturnAfterDefaulterHeader;

    @BindView(R.id.tv_sam_new_admissions_header)
    TextView tvSamNewAdmissionsHeader;

    @BindView(R.id.tv_sam_relapsed_header)
    TextView tvSamRelapsedHeader;


    @BindView(R.id.tv_app_info)
    TextView tvAppInfo;

    /**
     * Raw strings taken from the launching intent. day, month and year must hold digits because
     * onCreate passes them to Integer.parseInt. reportType picks the monthly or yearly branch and
     * also starts the shared text. totalScreeningCount keeps the result of whichever generate
     * method ran last.
     */
    String day, month, year, totalScreeningCount, reportType;

    /**
     * monthName and yearLabel are formatted from the period start for the heading. versionName
     * starts empty, so the version labels still get built if the package lookup fails.
     */
    String monthName, yearLabel, versionName = "";

    /**
     * Bounds of the earlier period that the carry-over loop is working on. Each pass of the loop
     * reassigns them.
     */
    DateTime monthEnd, yearStart, monthStart, yearEnd;

    /**
     * Running opening balances. They start at 0, each generateOverAllReportOfPreviousMonth call
     * replaces them with that period's closing count, and generateOverAllReportOfCurrentMonth
     * shows them as the selected period's opening count. Nothing in this class resets them, so
     * each activity instance must run the loop only once, oldest period first.
     */
    Integer samUnderTreatmentOfPreviousMonth = 0, mamUnderTreatmentOfPreviousMonth = 0;

    @BindView(R.id.tv_total_number_of_records_in_all_tables_header)
    TextView tvTotalNumberOfRecordsInAllTablesHeader;

    @BindView(R.id.tv_sam_exist_header_report)
    TextView tvSamExistHeaderReport;

    @BindView(R.id.tv_sam_admission_exit_header_report)
    TextView tvSamAdmissionExitHeaderReport;

    @BindView(R.id.tv_mam_admission_exit_header_report)
    TextView tvMamAdmissionExitHeaderReport;

    @BindView(R.id.tv_total_number_of_records_in_all_tables_value)
    TextView tvTotalNumberOfRecordsInAllTablesValue;

    @BindView(R.id.tv_sync_and_unsyc_report)
    TextView tvSyncAndUnsycReport;

    @BindView(R.id.tv_sync_records_header)
    TextView tvSyncRecordsHeader;

    @BindView(R.id.tv_unsync_records_header)
    TextView tvUnsyncRecordsHeader;


    /**
     * Closes the soft keyboard attached to the focused view's window. getCurrentFocus() is
     * dereferenced directly, so the caller must first check that some view has focus, as
     * dispatchTouchEvent does.
     */
    private void hideSoftKeyboard() {

        InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Installs the bound toolbar as the action bar, with the text "Reports" and the app logo shown
     * beside it.
     */
    private void setUpToolbar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("  Reports");
        getSupportActionBar().setLogo(R.mipmap.ic_launcher_my);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
    }


    private void shareScreenshot(File mPath) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        final Uri uri = Uri.fromFile(mPath);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "");
        // Joins the values with underscores: reportType, then the username, then the facility id.
        // The report type comes first, for example "monthly_report_" followed by the username.
        share.putExtra(Intent.EXTRA_TEXT, reportType + "_" + lhv.getUsername() + "_" + lhv.getFacilityId());
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser lets the user pick the receiving app. Its title comes from the share_title
        // string resource.
        startActivity(Intent.createChooser(share, getString(R.string.share_title)));
    }

    /**
     * Renders the scroll view's first child at that child's full height and width, so the image
     * holds the whole report, not only the part on screen. The image is stored in the directory
     * from ScreenshotUtils and then shared. The name depends only on username and facility id, not
     * on the period, so every capture by the same user uses the same file name.
     */
    private void takeScreenshot(ScreenshotType screenshotType) {


        //get and save screenshot
        Bitmap bitmap = ScreenshotUtils.getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());
        try {

            File path = ScreenshotUtils.getMainDirectoryName(this);
            File location = ScreenshotUtils.store(bitmap, "screenshot_" + lhv.getUsername() + "_" + lhv.getFacilityId() + ".jpg", path);

            //send intent to open dialog for sharing or viewing the screenshot
            shareScreenshot(location);

        } catch (Exception e) {
            // If storing or sharing fails, the stack trace is printed and the method returns; the
            // share chooser does not appear.
            e.printStackTrace();
        }
    }


    /**
     * Hides the soft keyboard on every touch while some view has focus. The null check is required
     * because hideSoftKeyboard reads the focused view's window token directly.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getCurrentFocus() != null) {
            hideSoftKeyboard();
        }

        // The event is still passed to the normal dispatch, so taps and scrolls keep working after
        // the keyboard closes.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Counts the selected period and writes every figure to the views. start and end are inclusive
     * epoch-millisecond bounds, and the same bounds go to each PatientMaster query. The opening
     * under-treatment counts come from the fields that the earlier-period passes filled, so
     * onCreate must run those passes first. Each closing count is the opening count plus the
     * period's inflows minus its exits.
     */
    public void generateOverAllReportOfCurrentMonth(long start, long end) {
        Log.d(TAG, "generateOverAllReportOfCurrentMonth: startOfMonth: " + start);
        Log.d(TAG, "generateOverAllReportOfCurrentMonth: endOfMonth: " + end);
        Integer patientMasterSavedRecords = 0;
        patientMasterSavedRecords = PatientMaster.getNoOfPMRecord(start, end);
        totalScreeningCount = Integer.toString(patientMasterSavedRecords);
        // totalScreeningCount is kept in a field as well as shown, and it holds the count for this
        // selected period.
        tvTotalScreeningValue.setText(totalScreeningCount);

        /*SAM admissions In OTP Reports  Start*/

        Integer samAdmissionsInOTP = PatientMaster.getNoOfSAMOrMAMAndReferTo(start, end, Global.SAM, Global.ReferToOTP);
        // Children screened as SAM and referred to OTP. The line after counts the same for MAM.
        tvSamTransferredToOtpValue.setText(Integer.toString(samAdmissionsInOTP));

        Integer mamAdmissionsInOTP = PatientMaster.getNoOfSAMOrMAMAndReferTo(start, end, Global.MAM, Global.ReferToOTP);
        tvMamTransferredToOtpValue.setText(Integer.toString(mamAdmissionsInOTP));

        /*SAM admissions In OTP Reports  End*/


        /*MAM/SAM admissions In SC Reports  Start*/

        Integer samAdmissionsInf = PatientMaster.getNoOfSAMOrMAMAndReferTo(start, end, Global.SAM, Global.ReferToSC);
        // The two SC counts use the same query with ReferToSC; Inf in the variable names stands
        // for these SC referrals.
        tvSamTransferredToScValue.setText(Integer.toString(samAdmissionsInf));

        Integer mamAdmissionsInf = PatientMaster.getNoOfSAMOrMAMAndReferTo(start, end, Global.MAM, Global.ReferToSC);
        tvMamTransferredToScValue.setText(Integer.toString(mamAdmissionsInf));

        /*MAM/SAM admissions In SC Reports  End*/


        Integer normalCount = PatientMaster.getNoOfSAMOrMAMAndReferTo(start, end, Global.NORMAL, Global.ReferToHome);
        // Children screened as NORMAL and sent home. The next count is children screened as MC and
        // referred to a doctor.
        tvScreeningNormalValue.setText(Integer.toString(normalCount));

        Integer mcCount = PatientMaster.getNoOfSAMOrMAMAndReferTo(start, end, Global.MC, Global.ReferToDoctor);
        tvScreeningReferToDoctorValue.setText(Integer.toString(mcCount));

        // executeSingle returns one PatientMaster row, and its date is read at once. Both callers
        // run this method only when at least one row exists. The DateUtility built from this date
        // is used here only for the log lines.
        PatientMaster pm = new Select().from(PatientMaster.class).executeSingle();
        String date = pm.getCreatedOn();

        DateUtility dateUtility = new DateUtility(date, "dd-MM-yyyy");
        Log.d(TAG, "onCreate: getMonthWithoutMinus: " + dateUtility.getMonthWithoutMinus());
        Log.d(TAG, "onCreate: getMonthWithMinus: " + dateUtility.getMonth());

        dateUtility.getMonthWithoutMinus();

        // The SAM opening balance is whatever the last earlier-period pass left in the field. It
        // stays 0 when the earliest screening falls in or after the selected period.
        tvSamUnderTreatmentStartMonthValue.setText(Integer.toString(samUnderTreatmentOfPreviousMonth));
        Log.d(TAG, "generateOverAllReportOfCurrentMonth: samUnderTreatmentOfPreviousMonth: " + samUnderTreatmentOfPreviousMonth);


        //sam admissions in otp ...+++++
        Integer samAdmission = PatientMaster.getNoOfSAMOrMAMAdmittedInOTP(start, end, Global.SAM, Global.ReferToOTP);
        // New SAM admissions to OTP; first of the three SAM inflows added into the closing balance
        // at samUnderTreatmentEnd.
        tvSamNewAdmissionsValue.setText(Integer.toString(samAdmission));

        //samReturnAfterDefaulter ...+++++
        Integer samReturnAfterDefaulter = PatientMaster.getNoOfReturnAfterDefaulter(start, end, Global.ReferToOTP, Global.SAM);
        // SAM children who returned to OTP after defaulting; second SAM inflow.
        tvSamReturnAfterDefaulterValue.setText(Integer.toString(samReturnAfterDefaulter));


        //sam relapsed value ...+++++
        Integer samRelapsedValue = PatientMaster.getNoOfRelapsed(start, end, Global.SAM, Global.ReferToOTP);
        // SAM relapses readmitted to OTP; third SAM inflow.
        tvSamRelapsedValue.setText(Integer.toString(samRelapsedValue));

        //sam exit as defaulter
        Integer samDefaulters = PatientMaster.getNoOfTentativeDefaulter(start, end, Global.SAM, Global.ReferToOTP);
        // Tentative defaulters among SAM OTP children. This count is one of the exits subtracted
        // from the closing balance.
        tvSamExitDefaulterValue.setText(Integer.toString(samDefaulters));

        //sam to mam transferred ...+++++

        //SAM to MAM result from Direct Screening ......
        Integer samToMamTransferredValueFromDirect = PatientMaster.getNoOfSAMToMAMFromDirect(start, end, Global.SAM, Global.ReferToOTP, Global.MAM, Global.ReferToOTP);

        //SAM to MAM result from SAM return after defaulter .....
        Integer samToMamTransferredValueFromReturn = PatientMaster.getNoOfSAMToMAMFromReturnAfterDefaulter(start, end, Global.MAM, Global.ReferToOTP, Global.SAM);

        //SAM to MAM Total Result .......
        Integer samToMamTransferredValue = samToMamTransferredValueFromDirect + samToMamTransferredValueFromReturn;


        PatientMaster.getNoOfSAMToMAMFromDirectList(start, end, Global.SAM, Global.ReferToOTP, Global.MAM, Global.ReferToOTP);
        PatientMaster.getNoOfSAMToMAMFromReturnAfterDefaulterList(start, end, Global.MAM, Global.ReferToOTP, Global.SAM);


        // SAM children who moved to MAM in OTP, summed over two paths: straight from a SAM
        // admission and after a return from defaulting.
        tvSamExitTransferredToMamValue.setText(Integer.toString(samToMamTransferredValue));


        //SAM to Normal from Direct .....
        Integer samNormalAsWithoutMcToHomeValueFromDirect = PatientMaster.getNoOfSAMOrMAMToNormalOrMCFromDirect(start, end, Global.SAM, Global.ReferToOTP, Global.NORMAL, Global.ReferToHome);

        //SAM  to Normal from Return After Defaulter .....
        Integer samNormalAsWithoutMcToHomeValueFromReturn = PatientMaster.getNoOfSAMToMAMFromReturnAfterDefaulter(start, end, Global.NORMAL, Global.ReferToHome, Global.SAM);

        //SAM  Total to Normal (end of month)
        Integer samNormalAsWithoutMcToHomeValue = samNormalAsWithoutMcToHomeValueFromDirect + samNormalAsWithoutMcToHomeValueFromReturn;

        // The return-after-defaulter helper is reused with a different target status. Passing
        // NORMAL and ReferToHome counts SAM returners who ended normal and were sent home, which
        // is then added to the direct count.
        tvSamExitAsNormalAsWithoutMcToHomeValue.setText(Integer.toString(samNormalAsWithoutMcToHomeValue));

        //SAM to MC from Direct .....
        Integer samMcAsWithMcToHomeValueFromDirect = PatientMaster.getNoOfSAMOrMAMToNormalOrMCFromDirect(start, end, Global.SAM, Global.ReferToOTP, Global.MC, Global.ReferToDoctor);


        //SAM to MC from Return After Defaulter ....
        Integer samMcAsWithMcToHomeValueFromReturn = PatientMaster.getNoOfSAMToMAMFromReturnAfterDefaulter(start, end, Global.MC, Global.ReferToDoctor, Global.SAM);

        //SAM to MC Total (End of the Month)
        Integer samMcAsWithMcToHomeValue = samMcAsWithMcToHomeValueFromDirect + samMcAsWithMcToHomeValueFromReturn;
        // The same pattern with MC and ReferToDoctor as the target gives the SAM exits referred to
        // a doctor.
        tvSamExitAsNormalAsWithMcToDoctorValue.setText(Integer.toString(samMcAsWithMcToHomeValue));

        //SAM Transferred to SC ...+++++

        //SAM to SAM from Direct .....
        Integer samToSamTransferredToScValueFromDirect = PatientMaster.getNoOfSAMToMAMFromDirect(start, end, Global.SAM, Global.ReferToOTP, Global.SAM, Global.ReferToSC);

        //MAM to SAM from Direct .....
        Integer mamToSamTransferredToScValueFromDirect = PatientMaster.getNoOfSAMToMAMFromDirect(start, end, Global.SAM, Global.ReferToOTP, Global.MAM, Global.ReferToSC);


        //SAM to SAM from Return After Defaulter ....
        Integer samToSamTransferredToScValueFromReturn = PatientMaster.getNoOfSAMToMAMFromReturnAfterDefaulter(start, end, Global.SAM, Global.ReferToSC, Global.SAM);

        //MAM to SAM from Return After Defaulter ....
        Integer mamToSamTransferredToScValueFromReturn = PatientMaster.getNoOfSAMToMAMFromReturnAfterDefaulter(start, end, Global.MAM, Global.ReferToSC, Global.SAM);

        //SAM to SAM from Total (End of the Month)
        Integer samToSamTransferredToScValue = samToSamTransferredToScValueFromDirect + mamToSamTransferredToScValueFromDirect + samToSamTransferredToScValueFromReturn + mamToSamTransferredToScValueFromReturn;
        // SAM exits to SC add four counts: SAM or MAM referred to SC, each reached either directly
        // from a SAM OTP admission or after a return from defaulting.
        tvSamExitTransferredToScValue.setText(Integer.toString(samToSamTransferredToScValue));


        //SAM to SAM (non-cured)
        Integer samNonCuredValue = PatientMaster.getNoOfSAMToSAMNonCured(start, end, Global.SAM, Global.ReferToOTP);
        // SAM children still SAM in OTP, counted as non-cured; the header names a 16-visit limit.
        tvSamExitNonCured16VisitsValue.setText(Integer.toString(samNonCuredValue));

        //SAM under treatment end of month
        Integer samUnderTreatmentEnd = (samUnderTreatmentOfPreviousMonth + samAdmission + samReturnAfterDefaulter + samRelapsedValue) - (samNormalAsWithoutMcToHomeValue + samMcAsWithMcToHomeValue + samToMamTransferredValue + samToSamTransferredToScValue + samNonCuredValue + samDefaulters);
        // Closing SAM balance equals the opening count plus three inflows minus six exits. For
        // example, an opening of 5 with 4 admissions, 1 return and 0 relapses gives 10.
        // Subtracting 2 normal, 1 MC, 1 to MAM, 0 to SC, 0 non-cured and 1 defaulter leaves 5.
        // Nothing bounds the result at zero.
        tvSamUnderTreatmentEndMonthValue.setText(Integer.toString(samUnderTreatmentEnd));

        //MAM Under Treatment
        tvMamUnderTreatmentStartMonthValue.setText(Integer.toString(mamUnderTreatmentOfPreviousMonth));

        //MAM Direct from screening
        Integer mamAdmittedValueFromScreening = PatientMaster.getNoOfSAMOrMAMAdmittedInOTP(start, end, Global.MAM, Global.ReferToOTP);
        // MAM children admitted to OTP straight from screening; first MAM inflow.
        tvDirectMamFromScreeningValue.setText(Integer.toString(mamAdmittedValueFromScreening));


        //MAM Admission from SAM + Return AFTER DEFAULTER
        Integer mamFromSAMReturnResult = PatientMaster.getNoOfSAMToMAMReturnAfterDefaulter(start, end, Global.SAM, Global.MAM, Global.ReferToOTP);
        // Second MAM inflow: SAM children who became MAM. It adds the count after a return from
        // defaulting to the count from follow-up visits.
        Integer mamFromSAMFollowUpResult = PatientMaster.getNoOfSAMToMAMFromFollowUp(start, end, Global.SAM, Global.MAM, Global.ReferToOTP);
        Integer mamFromSAM = mamFromSAMReturnResult + mamFromSAMFollowUpResult;
        tvFromSamToMamValue.setText(Integer.toString(mamFromSAM));


        //MAM Exit Record


        //Exit From OTP Value
        Integer mamExisFromOTPValue = PatientMaster.getNoOfTentativeDefaulter(start, end, Global.MAM, Global.ReferToOTP);
        // Tentative defaulters among MAM OTP children, shown under the exit-without-treatment
        // heading and subtracted from the closing MAM balance.
        tvMamExitExitWithoutTreatmentValue.setText(Integer.toString(mamExisFromOTPValue));

        //MAM Exit from normal ...
        Integer mamNormalAsWithoutMcToHomeValueFromDirect = PatientMaster.getNoOfSAMOrMAMToNormalOrMCFromDirect(start, end, Global.MAM, Global.ReferToOTP, Global.NORMAL, Global.ReferToHome);

        Integer mamNormalAsWithoutMcToHomeValueFromFollowUp = PatientMaster.getNoOfSAMOrMAMToNormalOrMCFromFollowUp(start, end, Global.MAM, Global.ReferToOTP, Global.NORMAL, Global.ReferToHome);

        // The normal exit that is shown and used in the balance is the direct count alone.
        Integer mamNormalAsWithoutMcToHomeValue = mamNormalAsWithoutMcToHomeValueFromDirect;
        tvMamExitAsNormalAsWithoutMcToHomeValue.setText(Integer.toString(mamNormalAsWithoutMcToHomeValue));


        //Exit From Mc...
        Integer mamMcAsWithMcToHomeValueFromDirect = PatientMaster.getNoOfSAMOrMAMToNormalOrMCFromDirect(start, end, Global.MAM, Global.ReferToOTP, Global.MC, Global.ReferToDoctor);

        // The MC exit likewise takes only the direct MAM to MC count.
        Integer mamMcAsWithMcToHomeValue = mamMcAsWithMcToHomeValueFromDirect;
        tvMamExitAsNormalAsWithMcToDoctorValue.setText(Integer.toString(mamMcAsWithMcToHomeValue));

        //EXIT From Non-cured
        Integer mamNonCuredAsWithMcToHomeValue = PatientMaster.getNoOfSAMToSAMNonCured(start, end, Global.MAM, Global.ReferToOTP);
        // MAM children still MAM in OTP, counted with the non-cured helper and subtracted as an
        // exit.
        tvMamExitAsNonCuredValue.setText(Integer.toString(mamNonCuredAsWithMcToHomeValue));

        //MAM loss to follow up (transferred back to otp)
        Integer mamLossToFollowUp = PatientMaster.getNoOfSAMToMAMFromDirect(start, end, Global.MAM, Global.ReferToOTP, Global.SAM, Global.ReferToOTP);
        // MAM OTP children who became SAM and stayed in OTP. The count is shown in the
        // transferred-to-OTP-as-SAM view and subtracted as an exit.
        tvTransferredToOtpAsSamValue.setText(Integer.toString(mamLossToFollowUp));


        //MAM Exit From TRANSFERRED TO SC
        //MAM to MAM end of month from Direct ...
        Integer mamToMamTransferredToScValueFromDirect = PatientMaster.getNoOfSAMToMAMFromDirect(start, end, Global.MAM, Global.ReferToOTP, Global.MAM, Global.ReferToSC);

        //MAM to SAM Transferred to SC ...
        Integer mamToSamTransferredToMcValueFromDirect = PatientMaster.getNoOfSAMToMAMFromDirect(start, end, Global.MAM, Global.ReferToOTP, Global.SAM, Global.ReferToSC);

        // MAM exits to SC are MAM OTP children later recorded as MAM or as SAM with an SC
        // referral.
        Integer mamToSamAndMamTransferredToScValue = mamToMamTransferredToScValueFromDirect + mamToSamTransferredToMcValueFromDirect;
        tvMamExitTransferredToScValue.setText(Integer.toString(mamToSamAndMamTransferredToScValue));


        //Under Treatment At end of month
        Integer mamUnderTreatmentEndOfMonth = (mamUnderTreatmentOfPreviousMonth + mamAdmittedValueFromScreening + mamFromSAM) - (mamNormalAsWithoutMcToHomeValue + mamMcAsWithMcToHomeValue + mamNonCuredAsWithMcToHomeValue + mamLossToFollowUp + mamToSamAndMamTransferredToScValue + mamExisFromOTPValue);
        // Closing MAM balance equals the opening count plus direct admissions plus those from SAM,
        // minus six exits. For example, 3 + 2 + 1 = 6, and taking away 1 normal, 0 MC, 1
        // non-cured, 0 to SAM in OTP, 1 to SC and 1 without treatment leaves 2.
        tvMamUnderTreatmentEndMonthValue.setText(Integer.toString(mamUnderTreatmentEndOfMonth));

    }


    /**
     * Runs the same queries and balance formulas as generateOverAllReportOfCurrentMonth for one
     * earlier period, and stores the SAM and MAM closing counts in the carry-over fields. onCreate
     * calls it once per earlier month or year, in time order, so each call starts from the
     * previous call's closing balance. Most results stay in local variables and only the two
     * balances leave the method.
     */
    public void generateOverAllReportOfPreviousMonth(long start, long end) {
        Log.d(TAG, "generateOverAllReportOfPreviousMonth: startOfMonth: " + start);
        Log.d(TAG, "generateOverAllReportOfPreviousMonth: endOfMonth: " + end);

        Integer patientMasterSavedRecords = 0;
        patientMasterSavedRecords = PatientMaster.getNoOfPMRecord(start, end);
        // Overwritten when the current-period pass runs later.
        totalScreeningCount = Integer.toString(patientMasterSavedRecords);

        /*SAM admissions In OTP Reports*/

        Integer samAdmissionsInOTP = PatientMaster.getNoOfSAMOrMAMAndReferTo(start, end, Global.SAM, Global.ReferToOTP);


        Integer mamAdmissionsInOTP = PatientMaster.getNoOfSAMOrMAMAndReferTo(start, end, Global.MAM, Global.ReferToOTP);


        /*MAM/SAM admissions In SC Reports  Start*/

        Integer samAdmissionsInf = PatientMaster.getNoOfSAMOrMAMAndReferTo(start, end, Global.SAM, Global.ReferToSC);
        // The few views written in this pass are all written again by the current-period pass that
        // follows, so only that pass's values stay on screen.
        tvSamTransferredToScValue.setText(Integer.toString(samAdmissionsInf));

        Integer mamAdmissionsInf = PatientMaster.getNoOfSAMOrMAMAndReferTo(start, end, Global.MAM, Global.ReferToSC);
        tvMamTransferredToScValue.setText(Integer.toString(mamAdmissionsInf));

        /*MAM/SAM admissions In SC Reports  End*/


        Integer normalCount = PatientMaster.getNoOfSAMOrMAMAndReferTo(start, end, Global.NORMAL, Global.ReferToHome);
        tvScreeningNormalValue.setText(Integer.toString(normalCount));


        Integer mcCount = PatientMaster.getNoOfSAMOrMAMAndReferTo(start, end, Global.MC, Global.ReferToDoctor);
        tvScreeningReferToDoctorValue.setText(Integer.toString(mcCount));


        // Needs at least one saved row, like the same step in the current-period method; onCreate
        // checks this before any of the loops start.
        PatientMaster pm = new Select().from(PatientMaster.class).executeSingle();
        String date = pm.getCreatedOn();

        DateUtility dateUtility = new DateUtility(date, "dd-MM-yyyy");
        Log.d(TAG, "onCreate: getMonthWithoutMinus: " + dateUtility.getMonthWithoutMinus());
        Log.d(TAG, "onCreate: getMonthWithMinus: " + dateUtility.getMonth());

        dateUtility.getMonthWithoutMinus();

        //sam admissions in otp ...+++++
        Integer samAdmission = PatientMaster.getNoOfSAMOrMAMAdmittedInOTP(start, end, Global.SAM, Global.ReferToOTP);

        //samReturnAfterDefaulter ...+++++
        Integer samReturnAfterDefaulter = PatientMaster.getNoOfReturnAfterDefaulter(start, end, Global.ReferToOTP, Global.SAM);


        //sam relapsed value ...+++++
        Integer samRelapsedValue = PatientMaster.getNoOfRelapsed(start, end, Global.SAM, Global.ReferToOTP);


        //sam exit as defaulter
        Integer samDefaulters = PatientMaster.getNoOfTentativeDefaulter(start, end, Global.SAM, Global.ReferToOTP);


        //sam to mam transferred ...+++++

        //SAM to MAM result from Direct Screening ......
        Integer samToMamTransferredValueFromDirect = PatientMaster.getNoOfSAMToMAMFromDirect(start, end, Global.SAM, Global.ReferToOTP, Global.MAM, Global.ReferToOTP);

        //SAM to MAM result from SAM return after defaulter .....
        Integer samToMamTransferredValueFromReturn = PatientMaster.getNoOfSAMToMAMFromReturnAfterDefaulter(start, end, Global.MAM, Global.ReferToOTP, Global.SAM);

        //SAM to MAM Total Result .......
        Integer samToMamTransferredValue = samToMamTransferredValueFromDirect + samToMamTransferredValueFromReturn;


        //SAM Normal ,,,,
        //SAM to Normal from Direct .....
        Integer samNormalAsWithoutMcToHomeValueFromDirect = PatientMaster.getNoOfSAMOrMAMToNormalOrMCFromDirect(start, end, Global.SAM, Global.ReferToOTP, Global.NORMAL, Global.ReferToHome);

        //SAM  to Normal from Return After Defaulter .....
        Integer samNormalAsWithoutMcToHomeValueFromReturn = PatientMaster.getNoOfSAMToMAMFromReturnAfterDefaulter(start, end, Global.NORMAL, Global.ReferToHome, Global.SAM);

        //SAM  Total to Normal (end of month)
        Integer samNormalAsWithoutMcToHomeValue = samNormalAsWithoutMcToHomeValueFromDirect + samNormalAsWithoutMcToHomeValueFromReturn;

        //SAM to MC from Direct .....
        Integer samMcAsWithMcToHomeValueFromDirect = PatientMaster.getNoOfSAMOrMAMToNormalOrMCFromDirect(start, end, Global.SAM, Global.ReferToOTP, Global.MC, Global.ReferToDoctor);


        //SAM to MC from Return After Defaulter ....
        Integer samMcAsWithMcToHomeValueFromReturn = PatientMaster.getNoOfSAMToMAMFromReturnAfterDefaulter(start, end, Global.MC, Global.ReferToDoctor, Global.SAM);

        //SAM to MC Total (End of the Month)
        Integer samMcAsWithMcToHomeValue = samMcAsWithMcToHomeValueFromDirect + samMcAsWithMcToHomeValueFromReturn;

        //SAM Transferred to SC ...+++++

        //SAM to SAM from Direct .....
        Integer samToSamTransferredToScValueFromDirect = PatientMaster.getNoOfSAMToMAMFromDirect(start, end, Global.SAM, Global.ReferToOTP, Global.SAM, Global.ReferToSC);

        //MAM to SAM from Direct .....
        Integer mamToSamTransferredToScValueFromDirect = PatientMaster.getNoOfSAMToMAMFromDirect(start, end, Global.SAM, Global.ReferToOTP, Global.MAM, Global.ReferToSC);


        //SAM to SAM from Return After Defaulter ....
        Integer samToSamTransferredToScValueFromReturn = PatientMaster.getNoOfSAMToMAMFromReturnAfterDefaulter(start, end, Global.SAM, Global.ReferToSC, Global.SAM);

        //MAM to SAM from Return After Defaulter ....
        Integer mamToSamTransferredToScValueFromReturn = PatientMaster.getNoOfSAMToMAMFromReturnAfterDefaulter(start, end, Global.MAM, Global.ReferToSC, Global.SAM);

        //SAM to SAM from Total (End of the Month)
        Integer samToSamTransferredToScValue = samToSamTransferredToScValueFromDirect + mamToSamTransferredToScValueFromDirect + samToSamTransferredToScValueFromReturn + mamToSamTransferredToScValueFromReturn;


        //SAM to SAM (non-cured)
        Integer samNonCuredValue = PatientMaster.getNoOfSAMToSAMNonCured(start, end, Global.SAM, Global.ReferToOTP);


        //SAM under treatment end of month
        Integer samUnderTreatmentEnd = (samAdmission + samReturnAfterDefaulter + samRelapsedValue + samUnderTreatmentOfPreviousMonth) - (samNormalAsWithoutMcToHomeValue + samMcAsWithMcToHomeValue + samToMamTransferredValue + samToSamTransferredToScValue + samNonCuredValue + samDefaulters);

        // Hands this period's SAM closing count to the next call as its opening count.
        samUnderTreatmentOfPreviousMonth = samUnderTreatmentEnd;

/////////////////////////////////////////--------------MAM-------------////////////////////////////


        //MAM Direct from screening
        Integer mamAdmittedValueFromScreening = PatientMaster.getNoOfSAMOrMAMAdmittedInOTP(start, end, Global.MAM, Global.ReferToOTP);

        //MAM Admission from SAM + Return AFTER DEFAULTER
        Integer mamFromSAMReturnResult = PatientMaster.getNoOfSAMToMAMReturnAfterDefaulter(start, end, Global.SAM, Global.MAM, Global.ReferToOTP);
        Integer mamFromSAMFollowUpResult = PatientMaster.getNoOfSAMToMAMFromFollowUp(start, end, Global.SAM, Global.MAM, Global.ReferToOTP);
        Integer mamFromSAM = mamFromSAMReturnResult + mamFromSAMFollowUpResult;


        //MAM Exit Record


        //Exit From OTP Value
        Integer mamExisFromOTPValue = PatientMaster.getNoOfTentativeDefaulter(start, end, Global.MAM, Global.ReferToOTP);
        tvMamExitExitWithoutTreatmentValue.setText(Integer.toString(mamExisFromOTPValue));


        //MAM Exit from normal ...
        Integer mamNormalAsWithoutMcToHomeValueFromDirect = PatientMaster.getNoOfSAMOrMAMToNormalOrMCFromDirect(start, end, Global.MAM, Global.ReferToOTP, Global.NORMAL, Global.ReferToHome);

        Integer mamNormalAsWithoutMcToHomeValueFromFollowUp = PatientMaster.getNoOfSAMOrMAMToNormalOrMCFromFollowUp(start, end, Global.MAM, Global.ReferToOTP, Global.NORMAL, Global.ReferToHome);

        Integer mamNormalAsWithoutMcToHomeValue = mamNormalAsWithoutMcToHomeValueFromDirect;

        //Exit From Mc...
        Integer mamMcAsWithMcToHomeValueFromDirect = PatientMaster.getNoOfSAMOrMAMToNormalOrMCFromDirect(start, end, Global.MAM, Global.ReferToOTP, Global.MC, Global.ReferToDoctor);

        Integer mamMcAsWithMcToHomeValue = mamMcAsWithMcToHomeValueFromDirect;

        //EXIT From Non-cured
        Integer mamNonCuredAsWithMcToHomeValue = PatientMaster.getNoOfSAMToSAMNonCured(start, end, Global.MAM, Global.ReferToOTP);


        //MAM loss to follow up (transferred back to otp)
        Integer mamLossToFollowUp = PatientMaster.getNoOfSAMToMAMFromDirect(start, end, Global.MAM, Global.ReferToOTP, Global.SAM, Global.ReferToOTP);


        //MAM Exit From TRANSFERRED TO SC
        //MAM to MAM end of month from Direct ...
        Integer mamToMamTransferredToScValueFromDirect = PatientMaster.getNoOfSAMToMAMFromDirect(start, end, Global.MAM, Global.ReferToOTP, Global.MAM, Global.ReferToSC);

        //MAM to SAM Transferred to SC ...
        Integer mamToSamTransferredToMcValueFromDirect = PatientMaster.getNoOfSAMToMAMFromDirect(start, end, Global.MAM, Global.ReferToOTP, Global.SAM, Global.ReferToSC);

        Integer mamToSamAndMamTransferredToScValue = mamToMamTransferredToScValueFromDirect + mamToSamTransferredToMcValueFromDirect;


        //Under Treatment At end of month
        Integer mamUnderTreatmentEndOfMonth = (mamUnderTreatmentOfPreviousMonth + mamAdmittedValueFromScreening + mamFromSAM) - (mamNormalAsWithoutMcToHomeValue + mamMcAsWithMcToHomeValue + mamNonCuredAsWithMcToHomeValue + mamLossToFollowUp + mamToSamAndMamTransferredToScValue + mamExisFromOTPValue);

        // Hands this period's MAM closing count on in the same way. After the last earlier period,
        // both fields hold the selected period's opening balances.
        mamUnderTreatmentOfPreviousMonth = mamUnderTreatmentEndOfMonth;

    }


    /**
     * Loads every PatientMaster row and keeps the smallest creation date, parsed by
     * DateUtility.getDateTimeObj. It returns null when there are no rows, so onCreate calls it
     * only after its own count is at least 1.
     */
    private DateTime getEarliestScreeningDate() {
        List<PatientMaster> records = new Select().from(PatientMaster.class).execute();
        DateTime earliest = null;
        for (PatientMaster record : records) {
            DateTime visitDate = DateUtility.getDateTimeObj(record.getCreatedOn());
            // The null test lets the first row seed the minimum. A later row replaces it only when
            // strictly earlier, so ties keep the first row seen.
            if (earliest == null || visitDate.isBefore(earliest)) {
                earliest = visitDate;
            }
        }
        return earliest;
    }

    /**
     * Binds the views and loads the LHV row and intent extras. It then fills the report for the
     * chosen month or year, first running the carry-over passes for every earlier period back to
     * the earliest saved screening. With no saved rows it shows an error dialog, and the views
     * keep their layout defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        ButterKnife.bind(this);

        // executeSingle returns the one LHV row, and its getters are called right away, so a row
        // must already be saved before this screen opens.
        lhv = new Select().from(LHV.class).executeSingle();
        Utility.setUpToolbar(this, toolbar, "OTP Report ( " + lhv.getUsername() + " )", R.mipmap.ic_launcher);

        // getExtras() is dereferenced directly, so the launching intent must carry extras. A
        // missing key yields the fallback text "defaultKey".
        day = getIntent().getExtras().getString("day", "defaultKey");
        month = getIntent().getExtras().getString("month", "defaultKey");
        year = getIntent().getExtras().getString("year", "defaultKey");
        reportType = getIntent().getExtras().getString("report_type", "defaultKey");


        // Joined as day-month-year, which matches the dd-MM-yy pattern used to parse it below.
        String date = day + "-" + month + "-" + year;

        Log.d(TAG, "onCreate: strDay: " + day);
        Log.d(TAG, "onCreate: strMonth: " + month);
        Log.d(TAG, "onCreate: strYear: " + year);
        Log.d(TAG, "onCreate: date: " + date);


        // Integer.parseInt throws NumberFormatException on a non-numeric extra, which stops
        // onCreate.
        Integer intDay = Integer.parseInt(day);
        Integer intMonth = Integer.parseInt(month);
        Integer intYear = Integer.parseInt(year);


        // If the package lookup fails, the trace is printed and versionName stays empty.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvToolbar.setText("App Version: " + versionName);
        tvAppInfo.setText("FacilityName: " + lhv.getUsername() + " || FacilityId: " + lhv.getFacilityId() + " || AppVersion: " + versionName);


        // Both report branches parse the joined date with this formatter.
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd-MM-yy");
        DateTimeFormatter dateTimeFormatter2 = DateTimeFormat.forPattern("dd-MM-YY");


        // Loads every saved PatientMaster row only to count them. A count of at least 1 lets the
        // report run.
        int noOFSavedRecords = new Select().from(PatientMaster.class).execute().size();

        if (reportType.equals("monthly_report")) {

            DateTime jodatime = dateTimeFormatter.parseDateTime(date);
            Log.d(TAG, "onCreate: jodatime: " + jodatime);

            // Moves the parsed date back to midnight on day 1 of its month.
            DateTime startOfTheMonth = jodatime.withDayOfMonth(1).withTimeAtStartOfDay();
            Log.d(TAG, "onCreate: start: " + startOfTheMonth);


            // The end is inclusive: one millisecond before the next month starts. For a June date,
            // start is the first midnight of June and end is the last millisecond of June 30.
            DateTime endOfTheMonth = startOfTheMonth.plusMonths(1).minusMillis(1);
            Log.d(TAG, "onCreate: end: " + endOfTheMonth.toString());

            // MMMM gives the full month name, and YYYY, Joda's year-of-era field, gives the year
            // for the heading.
            monthName = startOfTheMonth.toString("MMMM");
            yearLabel = startOfTheMonth.toString("YYYY");

            Log.d(TAG, "onCreate: month: " + monthName);
            Log.d(TAG, "onCreate: year: " + yearLabel);

            tvReportForTheMonthOf.setText("Report for the month of " + monthName + ", " + yearLabel);

            // Both queries below assume saved rows, so they run only inside this check.
            if (noOFSavedRecords >= 1) {


                // The first-visit date, where the carry-over walk begins, is the earliest
                // screening date among the saved rows.
                DateTime firstVisitDate = getEarliestScreeningDate();


                // accumulate the under-treatment carry-over from every month before the selected one
                while (firstVisitDate.isBefore(startOfTheMonth)) {
                    // Each pass covers the whole calendar month that holds firstVisitDate, from
                    // midnight on day 1 to its last millisecond. If the earliest screening is in
                    // March and June is chosen, passes run for March, April and May. plusMonths
                    // keeps the day where it can and clamps it to the month's last day otherwise,
                    // so a late start day still lands in every month.
                    monthStart = firstVisitDate.withDayOfMonth(1).withTimeAtStartOfDay();
                    monthEnd = monthStart.plusMonths(1).minusMillis(1);

                    generateOverAllReportOfPreviousMonth(monthStart.getMillis(), monthEnd.getMillis());
                    firstVisitDate = firstVisitDate.plusMonths(1);
                }


                // Runs after the loop, so the selected month opens with the balance carried
                // through every earlier month.
                generateOverAllReportOfCurrentMonth(startOfTheMonth.getMillis(), endOfTheMonth.getMillis());

            } else {
                // With no records, no generate method runs and every count view keeps its layout
                // text.
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("You don't have any record!")
                        .show();
            }
        } else if (reportType.equals("yearly_report")) {

            DateTime jodatime = dateTimeFormatter.parseDateTime(date);
            Log.d(TAG, "onCreate: jodatime1: " + jodatime.toString());

            // Jumps to January 1 of the parsed date's year. The time of day stays as parsed, since
            // no withTimeAtStartOfDay call is made here.
            DateTime startOfTheYear = jodatime.withMonthOfYear(1).withDayOfYear(1);
            Log.d(TAG, "onCreate: startOfTheYear: " + startOfTheYear);

            // Inclusive end: one millisecond before January 1 of the next year.
            BaseDateTime endOfTheYear = startOfTheYear.plusYears(1).minusMillis(1);
            Log.d(TAG, "onCreate: endOfTheYear: " + endOfTheYear);

            monthName = startOfTheYear.toString("MMMM");

            Log.d(TAG, "onCreate: month: " + monthName);

            yearLabel = startOfTheYear.toString("YYYY");
            Log.d(TAG, "onCreate: year: " + yearLabel);


            tvReportForTheMonthOf.setText("Report for the year of " + yearLabel);
            // The yearly report reuses the monthly views, so only these four balance headings are
            // reworded.
            tvSamUnderTreatmentStartMonthHeader.setText("Under treatment at start of year");
            tvSamUnderTreatmentEndMonthHeader.setText("Under treatment at end of year");
            tvMamUnderTreatmentStartMonthHeader.setText("Under treatment at start of year");
            tvMamUnderTreatmentEndMonthHeader.setText("Under treatment at end of year");


            // Same guard as the monthly branch; it keeps getEarliestScreeningDate from returning
            // null and executeSingle from returning no row.
            if (noOFSavedRecords >= 1) {

                DateTime firstVisitDate = getEarliestScreeningDate();


                // accumulate the under-treatment carry-over from every year before the selected one
                while (firstVisitDate.isBefore(startOfTheYear)) {

                    // Each earlier year's span runs from 1 January to the end of 31 December.
                    yearStart = firstVisitDate.withDayOfYear(1);
                    // Each earlier year runs from the first day of firstVisitDate's year, at
                    // firstVisitDate's time of day, to one millisecond before the same point a
                    // year later. If the earliest screening is two years before the selected year,
                    // the loop makes two passes.
                    yearEnd = yearStart.plusYears(1).minusMillis(1);

                    generateOverAllReportOfPreviousMonth(yearStart.getMillis(), yearEnd.getMillis());
                    firstVisitDate = firstVisitDate.plusYears(1);
                }


                // The current-period method does not depend on a month length, so the year bounds
                // produce year totals and a year-end balance.
                generateOverAllReportOfCurrentMonth(startOfTheYear.getMillis(), endOfTheYear.getMillis());

            } else {
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("You don't have any record!")
                        .show();
            }
        }
    }

    /**
     * Fills the action bar from menu_report; returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_report, menu);
        return true;
    }

    /**
     * The screenshot item asks for confirmation first. Confirming captures and shares the report,
     * while cancelling only closes the dialog. Other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.mobile_screenshot) {

            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Do you want to share the screenshot?")
                    .setConfirmText("Share!")
                    .setCancelText("No!")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            try {
                                // Any exception from the capture is printed here, so the dialog is
                                // still dismissed on the next line.
                                takeScreenshot(ScreenshotType.FULL);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Dismissed after takeScreenshot returns, so the dialog stays up while
                            // the chooser is being started.
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();


            // Returning true marks the click as handled, so the superclass does not act on it.
            return true;
        }

        // Items other than the screenshot item fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}

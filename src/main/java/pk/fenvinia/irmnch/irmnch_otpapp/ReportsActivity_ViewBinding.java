/*
 * Attaches 84 views of the report screen to ReportsActivity's fields in a single pass and detaches
 * them in unbind. Binding runs top to bottom with one lookup per field. If a lookup fails, the
 * fields above it are already filled and those below it are never set. No view here gets a
 * listener, so unbind only has to null fields, which it does in the same order they were set. Any
 * field added to the constructor needs a matching null in unbind, or the activity keeps that view
 * after unbinding.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the report screen's views to ReportsActivity's fields. Every id must exist in
 * activity_reports, or binding fails at once naming the missing field.
 */
public class ReportsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. unbind sets this to null first, which makes a second unbind throw
   * rather than repeat the clearing.
   */
  private ReportsActivity target;

  @UiThread
  public ReportsActivity_ViewBinding(ReportsActivity target) {
    // The decor view is the root of the whole window, so these lookups only find views once the
    // activity has inflated its layout with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so binding can run against a view other than the window, as long as
   * that view contains every id below.
   */
  @UiThread
  public ReportsActivity_ViewBinding(ReportsActivity target, View source) {
    this.target = target;

    // Screening block: the section header, then value and header views for the total, normal and
    // refer-to-doctor counts, each value bound just before its header.
    target.tvScreeningHeaderReport = Utils.findRequiredViewAsType(source, R.id.tv_screening_header_report, "field 'tvScreeningHeaderReport'", TextView.class);
    // Because the value comes before its header, if both ids were missing the exception would name
    // tvTotalScreeningValue and not the header.
    target.tvTotalScreeningValue = Utils.findRequiredViewAsType(source, R.id.tv_total_screening_value, "field 'tvTotalScreeningValue'", TextView.class);
    target.tvTotalScreeningHeader = Utils.findRequiredViewAsType(source, R.id.tv_total_screening_header, "field 'tvTotalScreeningHeader'", TextView.class);
    target.tvScreeningNormalValue = Utils.findRequiredViewAsType(source, R.id.tv_screening_normal_value, "field 'tvScreeningNormalValue'", TextView.class);
    target.tvScreeningNormalHeader = Utils.findRequiredViewAsType(source, R.id.tv_screening_normal_header, "field 'tvScreeningNormalHeader'", TextView.class);
    target.tvScreeningReferToDoctorValue = Utils.findRequiredViewAsType(source, R.id.tv_screening_refer_to_doctor_value, "field 'tvScreeningReferToDoctorValue'", TextView.class);
    target.tvScreeningReferToDoctorHeader = Utils.findRequiredViewAsType(source, R.id.tv_screening_refer_to_doctor_header, "field 'tvScreeningReferToDoctorHeader'", TextView.class);
    // Section header plus the transferred-to-OTP value and header for the ids that start with mam.
    target.tvMamAdmissionHeaderReport = Utils.findRequiredViewAsType(source, R.id.tv_mam_admission_header_report, "field 'tvMamAdmissionHeaderReport'", TextView.class);
    target.tvMamTransferredToOtpValue = Utils.findRequiredViewAsType(source, R.id.tv_mam_transferred_to_otp_value, "field 'tvMamTransferredToOtpValue'", TextView.class);
    target.tvMamTransferredToOtpHeader = Utils.findRequiredViewAsType(source, R.id.tv_mam_transferred_to_otp_header, "field 'tvMamTransferredToOtpHeader'", TextView.class);
    // The same shape for the ids that start with sam: a section header and the transferred-to-OTP
    // pair.
    target.tvSamAdmissionHeaderReport = Utils.findRequiredViewAsType(source, R.id.tv_sam_admission_header_report, "field 'tvSamAdmissionHeaderReport'", TextView.class);
    target.tvSamTransferredToOtpValue = Utils.findRequiredViewAsType(source, R.id.tv_sam_transferred_to_otp_value, "field 'tvSamTransferredToOtpValue'", TextView.class);
    target.tvSamTransferredToOtpHeader = Utils.findRequiredViewAsType(source, R.id.tv_sam_transferred_to_otp_header, "field 'tvSamTransferredToOtpHeader'", TextView.class);
    // Six LinearLayout containers follow, one per report section. Each id must resolve to a
    // LinearLayout or a subclass, because the lookup checks the class as well as the id.
    target.llScreeningValuesReport = Utils.findRequiredViewAsType(source, R.id.ll_screening_values_report, "field 'llScreeningValuesReport'", LinearLayout.class);
    target.llMamAdmissionReport = Utils.findRequiredViewAsType(source, R.id.ll_mam_admission_report, "field 'llMamAdmissionReport'", LinearLayout.class);
    target.llSamAdmissionReport = Utils.findRequiredViewAsType(source, R.id.ll_sam_admission_report, "field 'llSamAdmissionReport'", LinearLayout.class);
    // The id keeps the spelling "unsyc" as the layout declares it, so renaming it in the layout
    // alone would make this lookup throw.
    target.llSyncAndUnsycReport = Utils.findRequiredViewAsType(source, R.id.ll_sync_and_unsyc_report, "field 'llSyncAndUnsycReport'", LinearLayout.class);
    target.llSamExitReport = Utils.findRequiredViewAsType(source, R.id.ll_sam_exit_report, "field 'llSamExitReport'", LinearLayout.class);
    target.llMamExitReport = Utils.findRequiredViewAsType(source, R.id.ll_mam_exit_report, "field 'llMamExitReport'", LinearLayout.class);
    // This is the androidx Toolbar, so the layout must use that class here. The framework Toolbar
    // is not a subclass of it and would fail the type check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    // Unlike the other ids, this one is camel case, and the lookup needs it exactly as the layout
    // declares it.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Label for the month the report covers. It is bound alone, with no header view paired to it.
    target.tvReportForTheMonthOf = Utils.findRequiredViewAsType(source, R.id.tv_report_for_the_month_of, "field 'tvReportForTheMonthOf'", TextView.class);
    // Value views for the synced and unsynced record counts. Their header views are only bound in
    // the constructor's last two lines.
    target.tvSyncRecordsValue = Utils.findRequiredViewAsType(source, R.id.tv_sync_records_value, "field 'tvSyncRecordsValue'", TextView.class);
    target.tvUnsyncRecordsValue = Utils.findRequiredViewAsType(source, R.id.tv_unsync_records_value, "field 'tvUnsyncRecordsValue'", TextView.class);
    // The sam values for return after defaulter, new admissions and relapsed come first. Their
    // headers are bound much lower, after the mam block.
    target.tvSamReturnAfterDefaulterValue = Utils.findRequiredViewAsType(source, R.id.tv_sam_return_after_defaulter_value, "field 'tvSamReturnAfterDefaulterValue'", TextView.class);
    target.tvSamNewAdmissionsValue = Utils.findRequiredViewAsType(source, R.id.tv_sam_new_admissions_value, "field 'tvSamNewAdmissionsValue'", TextView.class);
    target.tvSamRelapsedValue = Utils.findRequiredViewAsType(source, R.id.tv_sam_relapsed_value, "field 'tvSamRelapsedValue'", TextView.class);
    // Sam exit value views, one per exit kind. Their matching header views are bound near the end
    // of the constructor.
    target.tvSamExitDefaulterValue = Utils.findRequiredViewAsType(source, R.id.tv_sam_exit_defaulter_value, "field 'tvSamExitDefaulterValue'", TextView.class);
    target.tvSamExitNonCured16VisitsValue = Utils.findRequiredViewAsType(source, R.id.tv_sam_exit_non_cured_16_visits_value, "field 'tvSamExitNonCured16VisitsValue'", TextView.class);
    target.tvSamExitAsNormalAsWithoutMcToHomeValue = Utils.findRequiredViewAsType(source, R.id.tv_sam_exit_as_normal_as_without_mc_to_home_value, "field 'tvSamExitAsNormalAsWithoutMcToHomeValue'", TextView.class);
    target.tvSamExitAsNormalAsWithMcToDoctorValue = Utils.findRequiredViewAsType(source, R.id.tv_sam_exit_as_normal_as_with_mc_to_doctor_value, "field 'tvSamExitAsNormalAsWithMcToDoctorValue'", TextView.class);
    target.tvSamExitTransferredToMamValue = Utils.findRequiredViewAsType(source, R.id.tv_sam_exit_transferred_to_mam_value, "field 'tvSamExitTransferredToMamValue'", TextView.class);
    target.tvSamExitTransferredToScValue = Utils.findRequiredViewAsType(source, R.id.tv_sam_exit_transferred_to_sc_value, "field 'tvSamExitTransferredToScValue'", TextView.class);
    // Start-month and end-month under-treatment values. Here the two headers follow right after
    // them, unlike the other sam pairs.
    target.tvSamUnderTreatmentStartMonthValue = Utils.findRequiredViewAsType(source, R.id.tv_sam_under_treatment_start_month_value, "field 'tvSamUnderTreatmentStartMonthValue'", TextView.class);
    target.tvSamUnderTreatmentEndMonthValue = Utils.findRequiredViewAsType(source, R.id.tv_sam_under_treatment_end_month_value, "field 'tvSamUnderTreatmentEndMonthValue'", TextView.class);
    target.tvSamUnderTreatmentStartMonthHeader = Utils.findRequiredViewAsType(source, R.id.tv_sam_under_treatment_start_month_header, "field 'tvSamUnderTreatmentStartMonthHeader'", TextView.class);
    target.tvSamUnderTreatmentEndMonthHeader = Utils.findRequiredViewAsType(source, R.id.tv_sam_under_treatment_end_month_header, "field 'tvSamUnderTreatmentEndMonthHeader'", TextView.class);
    // From here on, the mam lines bind each header immediately before its value, the reverse of
    // the screening block's value-then-header order.
    target.tvDirectMamFromScreeningHeader = Utils.findRequiredViewAsType(source, R.id.tv_direct_mam_from_screening_header, "field 'tvDirectMamFromScreeningHeader'", TextView.class);
    target.tvDirectMamFromScreeningValue = Utils.findRequiredViewAsType(source, R.id.tv_direct_mam_from_screening_value, "field 'tvDirectMamFromScreeningValue'", TextView.class);
    // Header and value for the ids named from_sam_to_mam.
    target.tvFromSamToMamHeader = Utils.findRequiredViewAsType(source, R.id.tv_from_sam_to_mam_header, "field 'tvFromSamToMamHeader'", TextView.class);
    target.tvFromSamToMamValue = Utils.findRequiredViewAsType(source, R.id.tv_from_sam_to_mam_value, "field 'tvFromSamToMamValue'", TextView.class);
    // Section header for the mam exit block. The spelling "exist" in this id and field must match
    // the layout as written.
    target.tvMamExistHeaderReport = Utils.findRequiredViewAsType(source, R.id.tv_mam_exist_header_report, "field 'tvMamExistHeaderReport'", TextView.class);
    target.tvMamExitExitWithoutTreatmentHeader = Utils.findRequiredViewAsType(source, R.id.tv_mam_exit_exit_without_treatment_header, "field 'tvMamExitExitWithoutTreatmentHeader'", TextView.class);
    target.tvMamExitExitWithoutTreatmentValue = Utils.findRequiredViewAsType(source, R.id.tv_mam_exit_exit_without_treatment_value, "field 'tvMamExitExitWithoutTreatmentValue'", TextView.class);
    target.tvMamExitAsNormalAsWithoutMcToHomeHeader = Utils.findRequiredViewAsType(source, R.id.tv_mam_exit_as_normal_as_without_mc_to_home_header, "field 'tvMamExitAsNormalAsWithoutMcToHomeHeader'", TextView.class);
    target.tvMamExitAsNormalAsWithoutMcToHomeValue = Utils.findRequiredViewAsType(source, R.id.tv_mam_exit_as_normal_as_without_mc_to_home_value, "field 'tvMamExitAsNormalAsWithoutMcToHomeValue'", TextView.class);
    target.tvMamExitAsNormalAsWithMcToDoctorHeader = Utils.findRequiredViewAsType(source, R.id.tv_mam_exit_as_normal_as_with_mc_to_doctor_header, "field 'tvMamExitAsNormalAsWithMcToDoctorHeader'", TextView.class);
    target.tvMamExitAsNormalAsWithMcToDoctorValue = Utils.findRequiredViewAsType(source, R.id.tv_mam_exit_as_normal_as_with_mc_to_doctor_value, "field 'tvMamExitAsNormalAsWithMcToDoctorValue'", TextView.class);
    target.tvMamExitAsNonCuredHeader = Utils.findRequiredViewAsType(source, R.id.tv_mam_exit_as_non_cured_header, "field 'tvMamExitAsNonCuredHeader'", TextView.class);
    target.tvMamExitAsNonCuredValue = Utils.findRequiredViewAsType(source, R.id.tv_mam_exit_as_non_cured_value, "field 'tvMamExitAsNonCuredValue'", TextView.class);
    // Returning-defaulter pair for the mam group, followed by the two transfer pairs whose ids
    // name SC and OTP.
    target.tvMamReturnDefaulterHeader = Utils.findRequiredViewAsType(source, R.id.tv_mam_return_defaulter_header, "field 'tvMamReturnDefaulterHeader'", TextView.class);
    target.tvMamReturnDefaulterValue = Utils.findRequiredViewAsType(source, R.id.tv_mam_return_defaulter_value, "field 'tvMamReturnDefaulterValue'", TextView.class);
    target.tvTransferredToScAsMamHeader = Utils.findRequiredViewAsType(source, R.id.tv_transferred_to_sc_as_mam_header, "field 'tvTransferredToScAsMamHeader'", TextView.class);
    target.tvTransferredToScAsMamValue = Utils.findRequiredViewAsType(source, R.id.tv_transferred_to_sc_as_mam_value, "field 'tvTransferredToScAsMamValue'", TextView.class);
    target.tvTransferredToOtpAsSamHeader = Utils.findRequiredViewAsType(source, R.id.tv_transferred_to_otp_as_sam_header, "field 'tvTransferredToOtpAsSamHeader'", TextView.class);
    target.tvTransferredToOtpAsSamValue = Utils.findRequiredViewAsType(source, R.id.tv_transferred_to_otp_as_sam_value, "field 'tvTransferredToOtpAsSamValue'", TextView.class);
    target.tvMamExitTransferredToScHeader = Utils.findRequiredViewAsType(source, R.id.tv_mam_exit_transferred_to_sc_header, "field 'tvMamExitTransferredToScHeader'", TextView.class);
    target.tvMamExitTransferredToScValue = Utils.findRequiredViewAsType(source, R.id.tv_mam_exit_transferred_to_sc_value, "field 'tvMamExitTransferredToScValue'", TextView.class);
    // Under-treatment start-month and end-month pairs for the mam group, matching the sam ones
    // bound further up.
    target.tvMamUnderTreatmentStartMonthHeader = Utils.findRequiredViewAsType(source, R.id.tv_mam_under_treatment_start_month_header, "field 'tvMamUnderTreatmentStartMonthHeader'", TextView.class);
    target.tvMamUnderTreatmentStartMonthValue = Utils.findRequiredViewAsType(source, R.id.tv_mam_under_treatment_start_month_value, "field 'tvMamUnderTreatmentStartMonthValue'", TextView.class);
    target.tvMamUnderTreatmentEndMonthHeader = Utils.findRequiredViewAsType(source, R.id.tv_mam_under_treatment_end_month_header, "field 'tvMamUnderTreatmentEndMonthHeader'", TextView.class);
    target.tvMamUnderTreatmentEndMonthValue = Utils.findRequiredViewAsType(source, R.id.tv_mam_under_treatment_end_month_value, "field 'tvMamUnderTreatmentEndMonthValue'", TextView.class);
    target.tvMamTransferredToScHeader = Utils.findRequiredViewAsType(source, R.id.tv_mam_transferred_to_sc_header, "field 'tvMamTransferredToScHeader'", TextView.class);
    target.tvMamTransferredToScValue = Utils.findRequiredViewAsType(source, R.id.tv_mam_transferred_to_sc_value, "field 'tvMamTransferredToScValue'", TextView.class);
    target.tvSamTransferredToScValue = Utils.findRequiredViewAsType(source, R.id.tv_sam_transferred_to_sc_value, "field 'tvSamTransferredToScValue'", TextView.class);
    // Headers for the sam values bound further up. A header and its value are separate fields and
    // are looked up independently, so either one can fail alone.
    target.tvSamExitDefaulterHeader = Utils.findRequiredViewAsType(source, R.id.tv_sam_exit_defaulter_header, "field 'tvSamExitDefaulterHeader'", TextView.class);
    target.tvSamExitNonCured16VisitsHeader = Utils.findRequiredViewAsType(source, R.id.tv_sam_exit_non_cured_16_visits_header, "field 'tvSamExitNonCured16VisitsHeader'", TextView.class);
    target.tvSamExitAsNormalAsWithoutMcToHomeHeader = Utils.findRequiredViewAsType(source, R.id.tv_sam_exit_as_normal_as_without_mc_to_home_header, "field 'tvSamExitAsNormalAsWithoutMcToHomeHeader'", TextView.class);
    target.tvSamExitAsNormalAsWithMcToDoctorHeader = Utils.findRequiredViewAsType(source, R.id.tv_sam_exit_as_normal_as_with_mc_to_doctor_header, "field 'tvSamExitAsNormalAsWithMcToDoctorHeader'", TextView.class);
    target.tvSamExitTransferredToMamHeader = Utils.findRequiredViewAsType(source, R.id.tv_sam_exit_transferred_to_mam_header, "field 'tvSamExitTransferredToMamHeader'", TextView.class);
    target.tvSamExitTransferredToScHeader = Utils.findRequiredViewAsType(source, R.id.tv_sam_exit_transferred_to_sc_header, "field 'tvSamExitTransferredToScHeader'", TextView.class);
    target.tvSamReturnAfterDefaulterHeader = Utils.findRequiredViewAsType(source, R.id.tv_sam_return_after_defaulter_header, "field 'tvSamReturnAfterDefaulterHeader'", TextView.class);
    target.tvSamNewAdmissionsHeader = Utils.findRequiredViewAsType(source, R.id.tv_sam_new_admissions_header, "field 'tvSamNewAdmissionsHeader'", TextView.class);
    target.tvSamRelapsedHeader = Utils.findRequiredViewAsType(source, R.id.tv_sam_relapsed_header, "field 'tvSamRelapsedHeader'", TextView.class);
    // tv_app_info is a single text view with no paired header.
    target.tvAppInfo = Utils.findRequiredViewAsType(source, R.id.tv_app_info, "field 'tvAppInfo'", TextView.class);
    // The header and value for the total over all tables are bound four lines apart, with three
    // section headers in between.
    target.tvTotalNumberOfRecordsInAllTablesHeader = Utils.findRequiredViewAsType(source, R.id.tv_total_number_of_records_in_all_tables_header, "field 'tvTotalNumberOfRecordsInAllTablesHeader'", TextView.class);
    target.tvSamExistHeaderReport = Utils.findRequiredViewAsType(source, R.id.tv_sam_exist_header_report, "field 'tvSamExistHeaderReport'", TextView.class);
    target.tvSamAdmissionExitHeaderReport = Utils.findRequiredViewAsType(source, R.id.tv_sam_admission_exit_header_report, "field 'tvSamAdmissionExitHeaderReport'", TextView.class);
    target.tvMamAdmissionExitHeaderReport = Utils.findRequiredViewAsType(source, R.id.tv_mam_admission_exit_header_report, "field 'tvMamAdmissionExitHeaderReport'", TextView.class);
    target.tvTotalNumberOfRecordsInAllTablesValue = Utils.findRequiredViewAsType(source, R.id.tv_total_number_of_records_in_all_tables_value, "field 'tvTotalNumberOfRecordsInAllTablesValue'", TextView.class);
    // Sync section header, then the two headers whose values were bound near the top. These are
    // the last lookups, so a missing one fails only after all the other fields are set.
    target.tvSyncAndUnsycReport = Utils.findRequiredViewAsType(source, R.id.tv_sync_and_unsyc_report, "field 'tvSyncAndUnsycReport'", TextView.class);
    target.tvSyncRecordsHeader = Utils.findRequiredViewAsType(source, R.id.tv_sync_records_header, "field 'tvSyncRecordsHeader'", TextView.class);
    target.tvUnsyncRecordsHeader = Utils.findRequiredViewAsType(source, R.id.tv_unsync_records_header, "field 'tvUnsyncRecordsHeader'", TextView.class);
  }

  /**
   * Call this at most once. Afterwards every field bound above is null in the activity, so code
   * that reads those fields must not run after it.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the fields can still be cleared after this.target has been nulled.
    ReportsActivity target = this.target;
    // A null target means unbind already ran; throwing here prevents a silent second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each line undoes one constructor assignment in the same order, so adding or removing a field
    // means editing both lists at matching positions.
    target.tvScreeningHeaderReport = null;
    target.tvTotalScreeningValue = null;
    target.tvTotalScreeningHeader = null;
    target.tvScreeningNormalValue = null;
    target.tvScreeningNormalHeader = null;
    target.tvScreeningReferToDoctorValue = null;
    target.tvScreeningReferToDoctorHeader = null;
    target.tvMamAdmissionHeaderReport = null;
    target.tvMamTransferredToOtpValue = null;
    target.tvMamTransferredToOtpHeader = null;
    target.tvSamAdmissionHeaderReport = null;
    target.tvSamTransferredToOtpValue = null;
    target.tvSamTransferredToOtpHeader = null;
    // The six container fields. Nulling them drops only the activity's references; the views
    // themselves stay in the layout.
    target.llScreeningValuesReport = null;
    target.llMamAdmissionReport = null;
    target.llSamAdmissionReport = null;
    target.llSyncAndUnsycReport = null;
    target.llSamExitReport = null;
    target.llMamExitReport = null;
    // The toolbar and its title label are cleared like the rest, and this class holds no listener
    // for either of them.
    target.toolbar = null;
    target.tvToolbar = null;
    target.scrollView = null;
    target.tvReportForTheMonthOf = null;
    target.tvSyncRecordsValue = null;
    target.tvUnsyncRecordsValue = null;
    target.tvSamReturnAfterDefaulterValue = null;
    target.tvSamNewAdmissionsValue = null;
    target.tvSamRelapsedValue = null;
    target.tvSamExitDefaulterValue = null;
    target.tvSamExitNonCured16VisitsValue = null;
    target.tvSamExitAsNormalAsWithoutMcToHomeValue = null;
    target.tvSamExitAsNormalAsWithMcToDoctorValue = null;
    target.tvSamExitTransferredToMamValue = null;
    target.tvSamExitTransferredToScValue = null;
    target.tvSamUnderTreatmentStartMonthValue = null;
    target.tvSamUnderTreatmentEndMonthValue = null;
    target.tvSamUnderTreatmentStartMonthHeader = null;
    target.tvSamUnderTreatmentEndMonthHeader = null;
    target.tvDirectMamFromScreeningHeader = null;
    target.tvDirectMamFromScreeningValue = null;
    target.tvFromSamToMamHeader = null;
    target.tvFromSamToMamValue = null;
    target.tvMamExistHeaderReport = null;
    target.tvMamExitExitWithoutTreatmentHeader = null;
    target.tvMamExitExitWithoutTreatmentValue = null;
    target.tvMamExitAsNormalAsWithoutMcToHomeHeader = null;
    target.tvMamExitAsNormalAsWithoutMcToHomeValue = null;
    target.tvMamExitAsNormalAsWithMcToDoctorHeader = null;
    target.tvMamExitAsNormalAsWithMcToDoctorValue = null;
    target.tvMamExitAsNonCuredHeader = null;
    target.tvMamExitAsNonCuredValue = null;
    target.tvMamReturnDefaulterHeader = null;
    target.tvMamReturnDefaulterValue = null;
    target.tvTransferredToScAsMamHeader = null;
    target.tvTransferredToScAsMamValue = null;
    target.tvTransferredToOtpAsSamHeader = null;
    target.tvTransferredToOtpAsSamValue = null;
    target.tvMamExitTransferredToScHeader = null;
    target.tvMamExitTransferredToScValue = null;
    target.tvMamUnderTreatmentStartMonthHeader = null;
    target.tvMamUnderTreatmentStartMonthValue = null;
    target.tvMamUnderTreatmentEndMonthHeader = null;
    target.tvMamUnderTreatmentEndMonthValue = null;
    target.tvMamTransferredToScHeader = null;
    target.tvMamTransferredToScValue = null;
    target.tvSamTransferredToScValue = null;
    target.tvSamExitDefaulterHeader = null;
    target.tvSamExitNonCured16VisitsHeader = null;
    target.tvSamExitAsNormalAsWithoutMcToHomeHeader = null;
    target.tvSamExitAsNormalAsWithMcToDoctorHeader = null;
    target.tvSamExitTransferredToMamHeader = null;
    target.tvSamExitTransferredToScHeader = null;
    target.tvSamReturnAfterDefaulterHeader = null;
    target.tvSamNewAdmissionsHeader = null;
    target.tvSamRelapsedHeader = null;
    // Because the order mirrors the constructor, tvAppInfo is nulled between the sam headers and
    // the totals header, exactly where it was bound.
    target.tvAppInfo = null;
    target.tvTotalNumberOfRecordsInAllTablesHeader = null;
    target.tvSamExistHeaderReport = null;
    target.tvSamAdmissionExitHeaderReport = null;
    target.tvMamAdmissionExitHeaderReport = null;
    target.tvTotalNumberOfRecordsInAllTablesValue = null;
    target.tvSyncAndUnsycReport = null;
    target.tvSyncRecordsHeader = null;
    // Last field cleared. No listener or saved view exists here to reset, so the method ends once
    // every field is null.
    target.tvUnsyncRecordsHeader = null;
  }
}

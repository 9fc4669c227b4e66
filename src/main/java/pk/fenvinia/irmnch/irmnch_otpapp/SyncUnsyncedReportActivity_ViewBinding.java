/*
 * Connects a report screen's view fields to the views in its layout, and later disconnects them.
 * The constructor searches a root view for each resource id and stores the match in the matching
 * field of the activity. The fields cover overall totals, an insert section and an update section,
 * plus the toolbar, scroll view, root layout and an info label. unbind() sets every one of those
 * fields back to null and drops the activity reference. Construct the binding only after the
 * layout is in place, and call unbind() exactly once.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Holds the activity between binding and unbinding. Besides its own target field it keeps no
 * state, so all of its effect lands on the activity's package-visible view fields. Those fields
 * must stay non-private and keep exactly these names and types, or the assignments below will not
 * compile.
 */
public class SyncUnsyncedReportActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind() runs. Its null state is also the only record that
   * unbinding has already happened, which is why unbind() checks it before doing anything else.
   */
  private SyncUnsyncedReportActivity target;

  @UiThread
  public SyncUnsyncedReportActivity_ViewBinding(SyncUnsyncedReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does the actual binding against any root view, such as a fragment's or dialog's inflated view,
   * not only the window. Each Utils.findRequiredViewAsType call looks up one id under source and
   * casts the result to the given class. If the id is missing or the view has another type, it
   * throws an IllegalStateException whose message includes the quoted field description. A failure
   * part-way leaves the earlier fields assigned and the later ones untouched, because the calls
   * run strictly in order.
   */
  @UiThread
  public SyncUnsyncedReportActivity_ViewBinding(SyncUnsyncedReportActivity target, View source) {
    // Stored before any lookup runs. If a lookup then throws, the constructor never returns, so no
    // caller holds this binding and its unbind() can never be called to clear the fields that were
    // already set.
    this.target = target;

    // Overall totals block: three value labels for the total record count, the synced count and
    // the unsynced count across all tables. Their captions are bound a few lines further down.
    target.tvTotalNumberOfRecordsInAllTablesValue = Utils.findRequiredViewAsType(source, R.id.tv_total_number_of_records_in_all_tables_value, "field 'tvTotalNumberOfRecordsInAllTablesValue'", TextView.class);
    target.tvSyncRecordsValue = Utils.findRequiredViewAsType(source, R.id.tv_sync_records_value, "field 'tvSyncRecordsValue'", TextView.class);
    target.tvUnsyncRecordsValue = Utils.findRequiredViewAsType(source, R.id.tv_unsync_records_value, "field 'tvUnsyncRecordsValue'", TextView.class);
    // Typed as the AndroidX Toolbar. If the layout declares a platform or other toolbar class
    // under this id, the cast fails at bind time rather than when the toolbar is used.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    // Header and caption views for the overall summary, followed by the LinearLayout that contains
    // them. The activity can show or hide that layout as a whole.
    target.tvSummaryHeaderReport = Utils.findRequiredViewAsType(source, R.id.tv_summary_header_report, "field 'tvSummaryHeaderReport'", TextView.class);
    target.tvTotalNumberOfRecordsInAllTablesHeader = Utils.findRequiredViewAsType(source, R.id.tv_total_number_of_records_in_all_tables_header, "field 'tvTotalNumberOfRecordsInAllTablesHeader'", TextView.class);
    target.tvSyncRecordsHeader = Utils.findRequiredViewAsType(source, R.id.tv_sync_records_header, "field 'tvSyncRecordsHeader'", TextView.class);
    target.tvUnsyncRecordsHeader = Utils.findRequiredViewAsType(source, R.id.tv_unsync_records_header, "field 'tvUnsyncRecordsHeader'", TextView.class);
    target.llSyncAndUnsycReport = Utils.findRequiredViewAsType(source, R.id.ll_sync_and_unsyc_report, "field 'llSyncAndUnsycReport'", LinearLayout.class);
    // Insert section title. After it come four per-table groups: patient master, patient detail,
    // admission form and patient discharge. Each group follows the same eight-view pattern of a
    // table title, three headers (total, synced, unsynced), three matching values and a containing
    // LinearLayout.
    target.tvInsertSyncSummaryHeaderReport = Utils.findRequiredViewAsType(source, R.id.tv_insert_sync_summary_header_report, "field 'tvInsertSyncSummaryHeaderReport'", TextView.class);
    // Start of the patient master insert group. Its header and value ids differ only in the
    // _header or _value suffix, so each caption pairs with exactly one count.
    target.tvPatientMasterTable = Utils.findRequiredViewAsType(source, R.id.tv_patient_master_table, "field 'tvPatientMasterTable'", TextView.class);
    target.tvInsertTotalNumberOfRecordsInPatientMasterHeader = Utils.findRequiredViewAsType(source, R.id.tv_insert_total_number_of_records_in_patient_master_header, "field 'tvInsertTotalNumberOfRecordsInPatientMasterHeader'", TextView.class);
    target.tvInsertSyncRecordsInPatientMasterHeader = Utils.findRequiredViewAsType(source, R.id.tv_insert_sync_records_in_patient_master_header, "field 'tvInsertSyncRecordsInPatientMasterHeader'", TextView.class);
    target.tvInsertUnsyncRecordsInPatientMasterHeader = Utils.findRequiredViewAsType(source, R.id.tv_insert_unsync_records_in_patient_master_header, "field 'tvInsertUnsyncRecordsInPatientMasterHeader'", TextView.class);
    target.tvInsertTotalNumberOfRecordsInPatientMasterValue = Utils.findRequiredViewAsType(source, R.id.tv_insert_total_number_of_records_in_patient_master_value, "field 'tvInsertTotalNumberOfRecordsInPatientMasterValue'", TextView.class);
    target.tvInsertSyncRecordsInPatientMasterValue = Utils.findRequiredViewAsType(source, R.id.tv_insert_sync_records_in_patient_master_value, "field 'tvInsertSyncRecordsInPatientMasterValue'", TextView.class);
    target.tvInsertUnsyncRecordsInPatientMasterValue = Utils.findRequiredViewAsType(source, R.id.tv_insert_unsync_records_in_patient_master_value, "field 'tvInsertUnsyncRecordsInPatientMasterValue'", TextView.class);
    // Container for the patient master insert group. Binding it as a LinearLayout lets the
    // activity toggle the visibility of the whole row block with a single field.
    target.llInsertSyncReportByPatientMasterTable = Utils.findRequiredViewAsType(source, R.id.ll_insert_sync_report_by_patient_master_table, "field 'llInsertSyncReportByPatientMasterTable'", LinearLayout.class);
    // Patient detail insert group, built the same way as the patient master group above with
    // patient_detail in every id.
    target.tvPatientDetailTable = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail_table, "field 'tvPatientDetailTable'", TextView.class);
    target.tvInsertTotalNumberOfRecordsInPatientDetailHeader = Utils.findRequiredViewAsType(source, R.id.tv_insert_total_number_of_records_in_patient_detail_header, "field 'tvInsertTotalNumberOfRecordsInPatientDetailHeader'", TextView.class);
    target.tvInsertSyncRecordsInPatientDetailHeader = Utils.findRequiredViewAsType(source, R.id.tv_insert_sync_records_in_patient_detail_header, "field 'tvInsertSyncRecordsInPatientDetailHeader'", TextView.class);
    target.tvInsertUnsyncRecordsInPatientDetailHeader = Utils.findRequiredViewAsType(source, R.id.tv_insert_unsync_records_in_patient_detail_header, "field 'tvInsertUnsyncRecordsInPatientDetailHeader'", TextView.class);
    target.tvInsertTotalNumberOfRecordsInPatientDetailValue = Utils.findRequiredViewAsType(source, R.id.tv_insert_total_number_of_records_in_patient_detail_value, "field 'tvInsertTotalNumberOfRecordsInPatientDetailValue'", TextView.class);
    target.tvInsertSyncRecordsInPatientDetailValue = Utils.findRequiredViewAsType(source, R.id.tv_insert_sync_records_in_patient_detail_value, "field 'tvInsertSyncRecordsInPatientDetailValue'", TextView.class);
    target.tvInsertUnsyncRecordsInPatientDetailValue = Utils.findRequiredViewAsType(source, R.id.tv_insert_unsync_records_in_patient_detail_value, "field 'tvInsertUnsyncRecordsInPatientDetailValue'", TextView.class);
    target.llInsertSyncReportByPatientDetailTable = Utils.findRequiredViewAsType(source, R.id.ll_insert_sync_report_by_patient_detail_table, "field 'llInsertSyncReportByPatientDetailTable'", LinearLayout.class);
    // Admission form insert group. Same title, headers, values and container order as the groups
    // before it.
    target.tvAdmissionFormTable = Utils.findRequiredViewAsType(source, R.id.tv_admission_form_table, "field 'tvAdmissionFormTable'", TextView.class);
    target.tvInsertTotalNumberOfRecordsInAdmissionFormHeader = Utils.findRequiredViewAsType(source, R.id.tv_insert_total_number_of_records_in_admission_form_header, "field 'tvInsertTotalNumberOfRecordsInAdmissionFormHeader'", TextView.class);
    target.tvInsertSyncRecordsInAdmissionFormHeader = Utils.findRequiredViewAsType(source, R.id.tv_insert_sync_records_in_admission_form_header, "field 'tvInsertSyncRecordsInAdmissionFormHeader'", TextView.class);
    target.tvInsertUnsyncRecordsInAdmissionFormHeader = Utils.findRequiredViewAsType(source, R.id.tv_insert_unsync_records_in_admission_form_header, "field 'tvInsertUnsyncRecordsInAdmissionFormHeader'", TextView.class);
    target.tvInsertTotalNumberOfRecordsInAdmissionFormValue = Utils.findRequiredViewAsType(source, R.id.tv_insert_total_number_of_records_in_admission_form_value, "field 'tvInsertTotalNumberOfRecordsInAdmissionFormValue'", TextView.class);
    target.tvInsertSyncRecordsInAdmissionFormValue = Utils.findRequiredViewAsType(source, R.id.tv_insert_sync_records_in_admission_form_value, "field 'tvInsertSyncRecordsInAdmissionFormValue'", TextView.class);
    target.tvInsertUnsyncRecordsInAdmissionFormValue = Utils.findRequiredViewAsType(source, R.id.tv_insert_unsync_records_in_admission_form_value, "field 'tvInsertUnsyncRecordsInAdmissionFormValue'", TextView.class);
    target.llInsertSyncReportByAdmissionFormTable = Utils.findRequiredViewAsType(source, R.id.ll_insert_sync_report_by_admission_form_table, "field 'llInsertSyncReportByAdmissionFormTable'", LinearLayout.class);
    // Patient discharge insert group, the last of the four insert groups.
    target.tvPatientDischargeTable = Utils.findRequiredViewAsType(source, R.id.tv_patient_discharge_table, "field 'tvPatientDischargeTable'", TextView.class);
    target.tvInsertTotalNumberOfRecordsInPatientDischargeHeader = Utils.findRequiredViewAsType(source, R.id.tv_insert_total_number_of_records_in_patient_discharge_header, "field 'tvInsertTotalNumberOfRecordsInPatientDischargeHeader'", TextView.class);
    target.tvInsertSyncRecordsInPatientDischargeHeader = Utils.findRequiredViewAsType(source, R.id.tv_insert_sync_records_in_patient_discharge_header, "field 'tvInsertSyncRecordsInPatientDischargeHeader'", TextView.class);
    target.tvInsertUnsyncRecordsInPatientDischargeHeader = Utils.findRequiredViewAsType(source, R.id.tv_insert_unsync_records_in_patient_discharge_header, "field 'tvInsertUnsyncRecordsInPatientDischargeHeader'", TextView.class);
    target.tvInsertTotalNumberOfRecordsInPatientDischargeValue = Utils.findRequiredViewAsType(source, R.id.tv_insert_total_number_of_records_in_patient_discharge_value, "field 'tvInsertTotalNumberOfRecordsInPatientDischargeValue'", TextView.class);
    target.tvInsertSyncRecordsInPatientDischargeValue = Utils.findRequiredViewAsType(source, R.id.tv_insert_sync_records_in_patient_discharge_value, "field 'tvInsertSyncRecordsInPatientDischargeValue'", TextView.class);
    target.tvInsertUnsyncRecordsInPatientDischargeValue = Utils.findRequiredViewAsType(source, R.id.tv_insert_unsync_records_in_patient_discharge_value, "field 'tvInsertUnsyncRecordsInPatientDischargeValue'", TextView.class);
    target.llInsertSyncReportByPatientDischargeTable = Utils.findRequiredViewAsType(source, R.id.ll_insert_sync_report_by_patient_discharge_table, "field 'llInsertSyncReportByPatientDischargeTable'", LinearLayout.class);
    // The ScrollView is bound between the insert and update sections only because of the order of
    // these statements. The order of lookups has no effect on the layout, which is decided
    // entirely by the layout file.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Update section title. The update section mirrors the insert section view for view: the same
    // four tables, each with a title, three headers, three values and a LinearLayout. Every field
    // name begins with tvUpdate or llUpdate, and every id begins with update_ or carries _update_.
    target.tvUpdateSyncSummaryHeaderReport = Utils.findRequiredViewAsType(source, R.id.tv_update_sync_summary_header_report, "field 'tvUpdateSyncSummaryHeaderReport'", TextView.class);
    // Update group for the patient master table. Its title field is tvUpdatePatientMasterTable,
    // while the insert title is tvPatientMasterTable with no prefix, so the two titles are not
    // named symmetrically.
    target.tvUpdatePatientMasterTable = Utils.findRequiredViewAsType(source, R.id.tv_update_patient_master_table, "field 'tvUpdatePatientMasterTable'", TextView.class);
    target.tvUpdateTotalNumberOfRecordsInPatientMasterHeader = Utils.findRequiredViewAsType(source, R.id.tv_update_total_number_of_records_in_patient_master_header, "field 'tvUpdateTotalNumberOfRecordsInPatientMasterHeader'", TextView.class);
    target.tvUpdateSyncRecordsInPatientMasterHeader = Utils.findRequiredViewAsType(source, R.id.tv_update_sync_records_in_patient_master_header, "field 'tvUpdateSyncRecordsInPatientMasterHeader'", TextView.class);
    target.tvUpdateUnsyncRecordsInPatientMasterHeader = Utils.findRequiredViewAsType(source, R.id.tv_update_unsync_records_in_patient_master_header, "field 'tvUpdateUnsyncRecordsInPatientMasterHeader'", TextView.class);
    target.tvUpdateTotalNumberOfRecordsInPatientMasterValue = Utils.findRequiredViewAsType(source, R.id.tv_update_total_number_of_records_in_patient_master_value, "field 'tvUpdateTotalNumberOfRecordsInPatientMasterValue'", TextView.class);
    target.tvUpdateSyncRecordsInPatientMasterValue = Utils.findRequiredViewAsType(source, R.id.tv_update_sync_records_in_patient_master_value, "field 'tvUpdateSyncRecordsInPatientMasterValue'", TextView.class);
    target.tvUpdateUnsyncRecordsInPatientMasterValue = Utils.findRequiredViewAsType(source, R.id.tv_update_unsync_records_in_patient_master_value, "field 'tvUpdateUnsyncRecordsInPatientMasterValue'", TextView.class);
    target.llUpdateSyncReportByPatientMasterTable = Utils.findRequiredViewAsType(source, R.id.ll_update_sync_report_by_patient_master_table, "field 'llUpdateSyncReportByPatientMasterTable'", LinearLayout.class);
    // Update group for patient detail. As with the master group, only the title field uses
    // tvUpdate where its insert counterpart has no prefix.
    target.tvUpdatePatientDetailTable = Utils.findRequiredViewAsType(source, R.id.tv_update_patient_detail_table, "field 'tvUpdatePatientDetailTable'", TextView.class);
    target.tvUpdateTotalNumberOfRecordsInPatientDetailHeader = Utils.findRequiredViewAsType(source, R.id.tv_update_total_number_of_records_in_patient_detail_header, "field 'tvUpdateTotalNumberOfRecordsInPatientDetailHeader'", TextView.class);
    target.tvUpdateSyncRecordsInPatientDetailHeader = Utils.findRequiredViewAsType(source, R.id.tv_update_sync_records_in_patient_detail_header, "field 'tvUpdateSyncRecordsInPatientDetailHeader'", TextView.class);
    target.tvUpdateUnsyncRecordsInPatientDetailHeader = Utils.findRequiredViewAsType(source, R.id.tv_update_unsync_records_in_patient_detail_header, "field 'tvUpdateUnsyncRecordsInPatientDetailHeader'", TextView.class);
    target.tvUpdateTotalNumberOfRecordsInPatientDetailValue = Utils.findRequiredViewAsType(source, R.id.tv_update_total_number_of_records_in_patient_detail_value, "field 'tvUpdateTotalNumberOfRecordsInPatientDetailValue'", TextView.class);
    target.tvUpdateSyncRecordsInPatientDetailValue = Utils.findRequiredViewAsType(source, R.id.tv_update_sync_records_in_patient_detail_value, "field 'tvUpdateSyncRecordsInPatientDetailValue'", TextView.class);
    target.tvUpdateUnsyncRecordsInPatientDetailValue = Utils.findRequiredViewAsType(source, R.id.tv_update_unsync_records_in_patient_detail_value, "field 'tvUpdateUnsyncRecordsInPatientDetailValue'", TextView.class);
    target.llUpdateSyncReportByPatientDetailTable = Utils.findRequiredViewAsType(source, R.id.ll_update_sync_report_by_patient_detail_table, "field 'llUpdateSyncReportByPatientDetailTable'", LinearLayout.class);
    // Update group for the admission form table, in the same eight-view order.
    target.tvUpdateAdmissionFormTable = Utils.findRequiredViewAsType(source, R.id.tv_update_admission_form_table, "field 'tvUpdateAdmissionFormTable'", TextView.class);
    target.tvUpdateTotalNumberOfRecordsInAdmissionFormHeader = Utils.findRequiredViewAsType(source, R.id.tv_update_total_number_of_records_in_admission_form_header, "field 'tvUpdateTotalNumberOfRecordsInAdmissionFormHeader'", TextView.class);
    target.tvUpdateSyncRecordsInAdmissionFormHeader = Utils.findRequiredViewAsType(source, R.id.tv_update_sync_records_in_admission_form_header, "field 'tvUpdateSyncRecordsInAdmissionFormHeader'", TextView.class);
    target.tvUpdateUnsyncRecordsInAdmissionFormHeader = Utils.findRequiredViewAsType(source, R.id.tv_update_unsync_records_in_admission_form_header, "field 'tvUpdateUnsyncRecordsInAdmissionFormHeader'", TextView.class);
    target.tvUpdateTotalNumberOfRecordsInAdmissionFormValue = Utils.findRequiredViewAsType(source, R.id.tv_update_total_number_of_records_in_admission_form_value, "field 'tvUpdateTotalNumberOfRecordsInAdmissionFormValue'", TextView.class);
    target.tvUpdateSyncRecordsInAdmissionFormValue = Utils.findRequiredViewAsType(source, R.id.tv_update_sync_records_in_admission_form_value, "field 'tvUpdateSyncRecordsInAdmissionFormValue'", TextView.class);
    target.tvUpdateUnsyncRecordsInAdmissionFormValue = Utils.findRequiredViewAsType(source, R.id.tv_update_unsync_records_in_admission_form_value, "field 'tvUpdateUnsyncRecordsInAdmissionFormValue'", TextView.class);
    target.llUpdateSyncReportByAdmissionFormTable = Utils.findRequiredViewAsType(source, R.id.ll_update_sync_report_by_admission_form_table, "field 'llUpdateSyncReportByAdmissionFormTable'", LinearLayout.class);
    // Update group for patient discharge, the last table group in the layout.
    target.tvUpdatePatientDischargeTable = Utils.findRequiredViewAsType(source, R.id.tv_update_patient_discharge_table, "field 'tvUpdatePatientDischargeTable'", TextView.class);
    target.tvUpdateTotalNumberOfRecordsInPatientDischargeHeader = Utils.findRequiredViewAsType(source, R.id.tv_update_total_number_of_records_in_patient_discharge_header, "field 'tvUpdateTotalNumberOfRecordsInPatientDischargeHeader'", TextView.class);
    target.tvUpdateSyncRecordsInPatientDischargeHeader = Utils.findRequiredViewAsType(source, R.id.tv_update_sync_records_in_patient_discharge_header, "field 'tvUpdateSyncRecordsInPatientDischargeHeader'", TextView.class);
    target.tvUpdateUnsyncRecordsInPatientDischargeHeader = Utils.findRequiredViewAsType(source, R.id.tv_update_unsync_records_in_patient_discharge_header, "field 'tvUpdateUnsyncRecordsInPatientDischargeHeader'", TextView.class);
    target.tvUpdateTotalNumberOfRecordsInPatientDischargeValue = Utils.findRequiredViewAsType(source, R.id.tv_update_total_number_of_records_in_patient_discharge_value, "field 'tvUpdateTotalNumberOfRecordsInPatientDischargeValue'", TextView.class);
    target.tvUpdateSyncRecordsInPatientDischargeValue = Utils.findRequiredViewAsType(source, R.id.tv_update_sync_records_in_patient_discharge_value, "field 'tvUpdateSyncRecordsInPatientDischargeValue'", TextView.class);
    target.tvUpdateUnsyncRecordsInPatientDischargeValue = Utils.findRequiredViewAsType(source, R.id.tv_update_unsync_records_in_patient_discharge_value, "field 'tvUpdateUnsyncRecordsInPatientDischargeValue'", TextView.class);
    target.llUpdateSyncReportByPatientDischargeTable = Utils.findRequiredViewAsType(source, R.id.ll_update_sync_report_by_patient_discharge_table, "field 'llUpdateSyncReportByPatientDischargeTable'", LinearLayout.class);
    // Root RelativeLayout of the screen. Because it is bound like any other view, the id must
    // exist inside source, so passing the root itself as source still works since a view's id
    // lookup includes itself.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // Last lookup. If this id were missing from the layout, every field above would already be set
    // when the exception is thrown, which is the worst case of the partial binding described
    // earlier.
    target.tvAppInfo = Utils.findRequiredViewAsType(source, R.id.tv_app_info, "field 'tvAppInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared right away while the method still has the
    // activity to work on.
    SyncUnsyncedReportActivity target = this.target;
    // A second call finds the field already null and fails with IllegalStateException instead of
    // silently doing nothing, which exposes a double unbind in the caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the view fields means this binding no longer keeps the activity
    // reachable, even if the binding object itself lives on.
    this.target = null;

    // Every field assigned in the constructor is set to null here, in the same order. Code in the
    // activity that reads these views after unbind() gets null and has to check for it, for
    // example in callbacks that arrive late. When a field is added to or removed from the
    // constructor, the same change must be made in this list.
    target.tvTotalNumberOfRecordsInAllTablesValue = null;
    target.tvSyncRecordsValue = null;
    target.tvUnsyncRecordsValue = null;
    target.toolbar = null;
    target.tvToolbar = null;
    target.tvSummaryHeaderReport = null;
    target.tvTotalNumberOfRecordsInAllTablesHeader = null;
    target.tvSyncRecordsHeader = null;
    target.tvUnsyncRecordsHeader = null;
    target.llSyncAndUnsycReport = null;
    target.tvInsertSyncSummaryHeaderReport = null;
    target.tvPatientMasterTable = null;
    target.tvInsertTotalNumberOfRecordsInPatientMasterHeader = null;
    target.tvInsertSyncRecordsInPatientMasterHeader = null;
    target.tvInsertUnsyncRecordsInPatientMasterHeader = null;
    target.tvInsertTotalNumberOfRecordsInPatientMasterValue = null;
    target.tvInsertSyncRecordsInPatientMasterValue = null;
    target.tvInsertUnsyncRecordsInPatientMasterValue = null;
    target.llInsertSyncReportByPatientMasterTable = null;
    target.tvPatientDetailTable = null;
    target.tvInsertTotalNumberOfRecordsInPatientDetailHeader = null;
    target.tvInsertSyncRecordsInPatientDetailHeader = null;
    target.tvInsertUnsyncRecordsInPatientDetailHeader = null;
    target.tvInsertTotalNumberOfRecordsInPatientDetailValue = null;
    target.tvInsertSyncRecordsInPatientDetailValue = null;
    target.tvInsertUnsyncRecordsInPatientDetailValue = null;
    target.llInsertSyncReportByPatientDetailTable = null;
    target.tvAdmissionFormTable = null;
    target.tvInsertTotalNumberOfRecordsInAdmissionFormHeader = null;
    target.tvInsertSyncRecordsInAdmissionFormHeader = null;
    target.tvInsertUnsyncRecordsInAdmissionFormHeader = null;
    target.tvInsertTotalNumberOfRecordsInAdmissionFormValue = null;
    target.tvInsertSyncRecordsInAdmissionFormValue = null;
    target.tvInsertUnsyncRecordsInAdmissionFormValue = null;
    target.llInsertSyncReportByAdmissionFormTable = null;
    target.tvPatientDischargeTable = null;
    target.tvInsertTotalNumberOfRecordsInPatientDischargeHeader = null;
    target.tvInsertSyncRecordsInPatientDischargeHeader = null;
    target.tvInsertUnsyncRecordsInPatientDischargeHeader = null;
    target.tvInsertTotalNumberOfRecordsInPatientDischargeValue = null;
    target.tvInsertSyncRecordsInPatientDischargeValue = null;
    target.tvInsertUnsyncRecordsInPatientDischargeValue = null;
    target.llInsertSyncReportByPatientDischargeTable = null;
    target.scrollView = null;
    // The update section's fields are cleared in the same block order as they were bound: section
    // title first, then the master, detail, admission form and discharge groups.
    target.tvUpdateSyncSummaryHeaderReport = null;
    target.tvUpdatePatientMasterTable = null;
    target.tvUpdateTotalNumberOfRecordsInPatientMasterHeader = null;
    target.tvUpdateSyncRecordsInPatientMasterHeader = null;
    target.tvUpdateUnsyncRecordsInPatientMasterHeader = null;
    target.tvUpdateTotalNumberOfRecordsInPatientMasterValue = null;
    target.tvUpdateSyncRecordsInPatientMasterValue = null;
    target.tvUpdateUnsyncRecordsInPatientMasterValue = null;
    target.llUpdateSyncReportByPatientMasterTable = null;
    target.tvUpdatePatientDetailTable = null;
    target.tvUpdateTotalNumberOfRecordsInPatientDetailHeader = null;
    target.tvUpdateSyncRecordsInPatientDetailHeader = null;
    target.tvUpdateUnsyncRecordsInPatientDetailHeader = null;
    target.tvUpdateTotalNumberOfRecordsInPatientDetailValue = null;
    target.tvUpdateSyncRecordsInPatientDetailValue = null;
    target.tvUpdateUnsyncRecordsInPatientDetailValue = null;
    target.llUpdateSyncReportByPatientDetailTable = null;
    target.tvUpdateAdmissionFormTable = null;
    target.tvUpdateTotalNumberOfRecordsInAdmissionFormHeader = null;
    target.tvUpdateSyncRecordsInAdmissionFormHeader = null;
    target.tvUpdateUnsyncRecordsInAdmissionFormHeader = null;
    target.tvUpdateTotalNumberOfRecordsInAdmissionFormValue = null;
    target.tvUpdateSyncRecordsInAdmissionFormValue = null;
    target.tvUpdateUnsyncRecordsInAdmissionFormValue = null;
    target.llUpdateSyncReportByAdmissionFormTable = null;
    target.tvUpdatePatientDischargeTable = null;
    target.tvUpdateTotalNumberOfRecordsInPatientDischargeHeader = null;
    target.tvUpdateSyncRecordsInPatientDischargeHeader = null;
    target.tvUpdateUnsyncRecordsInPatientDischargeHeader = null;
    target.tvUpdateTotalNumberOfRecordsInPatientDischargeValue = null;
    target.tvUpdateSyncRecordsInPatientDischargeValue = null;
    target.tvUpdateUnsyncRecordsInPatientDischargeValue = null;
    target.llUpdateSyncReportByPatientDischargeTable = null;
    // The root layout and the info label are cleared last, which matches the last two lookups in
    // the constructor.
    target.rlRoot = null;
    target.tvAppInfo = null;
  }
}

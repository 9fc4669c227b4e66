/*
 * Binds a SelectionActivity's layout views to the activity's fields and sends clicks on thirty
 * buttons and cards to that activity's handler methods, then undoes all of it on unbind. The
 * constructor looks up each view by resource id under a root view and casts it to the field's
 * declared type. For each clickable view it also keeps the raw View in a private field of this
 * binder and installs a debouncing listener that calls the matching target method. unbind may run
 * only once after a complete construction: it nulls every bound field on the activity, detaches
 * every listener and drops the held views.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds the bound activity plus one View per clicked element, so that unbind can later reach the
 * exact instances whose listeners it installed.
 */
public class SelectionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its "already unbound" marker
   * and throws on a second call.
   */
  private SelectionActivity target;

  /**
   * This and the next eighteen fields keep the button instances that received click listeners.
   * They are needed because unbind nulls the activity's button fields before it detaches the
   * listeners, so it cannot reach the views through the activity at that point.
   */
  private View newAdmissionClickView;

  private View dueDateListClickView;

  private View syncClickView;

  private View sendSmsListClickView;

  private View screenedListClickView;

  private View defaulterListClickView;

  private View curedListClickView;

  private View stockClickView;

  private View followUpSamClickView;

  private View followUpMamClickView;

  private View monthlyReportClickView;

  private View yearlyReportClickView;

  private View listOfChildrenReferToScClickView;

  private View syncUnsyncedReportClickView;

  private View admittedUnfilledFormClickView;

  private View nonAdmittedUnfilledFormClickView;

  private View developerToolClickView;

  private View databaseExportClickView;

  private View crashClickView;

  /**
   * This and the following card fields play the same role for the CardView tiles: each holds the
   * card whose listener must be removed in unbind.
   */
  private View cvNewScreeningClickView;

  private View cvUnfilledFormsClickView;

  private View cvSamFollowUpClickView;

  private View cvMamFollowUpClickView;

  private View cvSyncUnsyncReportClickView;

  private View cvDefaulterListClickView;

  private View cvExportDatabaseClickView;

  private View cvDashboardClickView;

  private View cvReferToScClickView;

  private View cvMonthlyReportClickView;

  private View cvYearlyReportClickView;

  /**
   * Convenience form that uses the activity window's decor view as the search root, so the content
   * view must already be set on the activity; otherwise every required lookup below fails on the
   * first id.
   */
  @UiThread
  public SelectionActivity_ViewBinding(SelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. If any required view is absent or has the wrong type, the
   * constructor throws partway through. Fields and listeners bound before that point stay in
   * place, and no binder exists to unbind them, so bindings are all-or-nothing only when the
   * layout matches.
   */
  @UiThread
  public SelectionActivity_ViewBinding(final SelectionActivity target, View source) {
    this.target = target;

    // Scratch reference reused for every clickable element: it carries the untyped view from
    // lookup to cast, to the held click field, and to listener installation.
    View view;
    // findRequiredViewAsType finds the view by id and casts it in one step. It throws
    // IllegalStateException when the id is missing or the view is not of the given class, and the
    // quoted description is used only in that error message.
    target.toolbarSelection = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarSelection'", Toolbar.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    // Clickable elements are looked up untyped first and cast separately, because the untyped View
    // must also be stored for unbind and receive the listener. The description names both the
    // field and the handler so a failure message points at both.
    view = Utils.findRequiredView(source, R.id.btn_new_admission, "field 'btnNewAdmission' and method 'onBtnNewAdmissionClicked'");
    target.btnNewAdmission = Utils.castView(view, R.id.btn_new_admission, "field 'btnNewAdmission'", Button.class);
    newAdmissionClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // posted a re-enable. Its enabled flag is shared by all such listeners, so a quick double tap,
    // or taps on two different tiles within the same frame, runs only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the final constructor parameter, not this.target, so nulling the
        // field in unbind does not silence it; only removing the listener in unbind stops clicks
        // from reaching the activity.
        target.onBtnNewAdmissionClicked();
      }
    });
    // Each following button repeats the same four steps: find untyped, cast into the activity
    // field, remember the view for unbind, attach a debounced call to its handler.
    view = Utils.findRequiredView(source, R.id.btn_due_date_list, "field 'btnDueDateList' and method 'onBtnDueDateListClicked'");
    target.btnDueDateList = Utils.castView(view, R.id.btn_due_date_list, "field 'btnDueDateList'", Button.class);
    dueDateListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDueDateListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Sync, "field 'btn_Sync' and method 'onBtnSyncClicked'");
    target.btn_Sync = Utils.castView(view, R.id.btn_Sync, "field 'btn_Sync'", Button.class);
    syncClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSyncClicked();
      }
    });
    // Handler names are bound by direct calls here, so renaming a handler method on the activity
    // requires the same change in the matching doClick body, such as onBtnSendSMSList for this
    // button.
    view = Utils.findRequiredView(source, R.id.btn_send_sms_list, "field 'btnSendSmsList' and method 'onBtnSendSMSList'");
    target.btnSendSmsList = Utils.castView(view, R.id.btn_send_sms_list, "field 'btnSendSmsList'", Button.class);
    sendSmsListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendSMSList();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screened_list, "field 'btnScreenedList' and method 'onBtnScreenedClicked'");
    target.btnScreenedList = Utils.castView(view, R.id.btn_screened_list, "field 'btnScreenedList'", Button.class);
    screenedListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnScreenedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_defaulter_list, "field 'btnDefaulterList' and method 'onBtnDefaulterListClicked'");
    target.btnDefaulterList = Utils.castView(view, R.id.btn_defaulter_list, "field 'btnDefaulterList'", Button.class);
    defaulterListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDefaulterListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cured_list, "field 'btnCuredList' and method 'onBtnCuredListClicked'");
    target.btnCuredList = Utils.castView(view, R.id.btn_cured_list, "field 'btnCuredList'", Button.class);
    curedListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCuredListClicked();
      }
    });
    // Plain layout fields get no listener and no held click view; unbind only nulls them on the
    // activity. The cast checks the actual layout element, so rl_container must be a LinearLayout
    // despite its id prefix.
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", LinearLayout.class);
    // The drawer and navigation view are bound for the activity's own use; nothing in this binder
    // opens or closes the drawer.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_stock, "field 'btnStock' and method 'onBtnStockClicked'");
    target.btnStock = Utils.castView(view, R.id.btn_stock, "field 'btnStock'", Button.class);
    stockClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnStockClicked();
      }
    });
    // SAM and MAM follow-up buttons are separate ids with separate handlers; each must exist in
    // the layout even if hidden.
    view = Utils.findRequiredView(source, R.id.btn_follow_up_sam_admitted_children, "field 'btnFollowUpSamAdmittedChildren' and method 'onBtnFollowUpSamAdmittedChildrenClicked'");
    target.btnFollowUpSamAdmittedChildren = Utils.castView(view, R.id.btn_follow_up_sam_admitted_children, "field 'btnFollowUpSamAdmittedChildren'", Button.class);
    followUpSamClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFollowUpSamAdmittedChildrenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow_up_mam_admitted_children, "field 'btnFollowUpMamAdmittedChildren' and method 'onBtnFollowUpMamAdmittedChildrenClicked'");
    target.btnFollowUpMamAdmittedChildren = Utils.castView(view, R.id.btn_follow_up_mam_admitted_children, "field 'btnFollowUpMamAdmittedChildren'", Button.class);
    followUpMamClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFollowUpMamAdmittedChildrenClicked();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_monthly_report, "field 'btnMonthlyReport' and method 'onBtnMonthlyReportClicked'");
    target.btnMonthlyReport = Utils.castView(view, R.id.btn_monthly_report, "field 'btnMonthlyReport'", Button.class);
    monthlyReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMonthlyReportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yearly_report, "field 'btnYearlyReport' and method 'onBtnYearlyReportClicked'");
    target.btnYearlyReport = Utils.castView(view, R.id.btn_yearly_report, "field 'btnYearlyReport'", Button.class);
    yearlyReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnYearlyReportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_of_children_refer_to_sc, "field 'btnListOfChildrenReferToSc' and method 'onBtnListOfChildrenReferToSCClicked'");
    target.btnListOfChildrenReferToSc = Utils.castView(view, R.id.btn_list_of_children_refer_to_sc, "field 'btnListOfChildrenReferToSc'", Button.class);
    listOfChildrenReferToScClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnListOfChildrenReferToSCClicked();
      }
    });
    // Resource ids are matched exactly as written, so the layout must declare
    // btn_sync_unsycned_report with this spelling or binding fails here.
    view = Utils.findRequiredView(source, R.id.btn_sync_unsycned_report, "field 'btnSyncUnsycnedReport' and method 'onBtnSyncUnsyncedReportClicked'");
    target.btnSyncUnsycnedReport = Utils.castView(view, R.id.btn_sync_unsycned_report, "field 'btnSyncUnsycnedReport'", Button.class);
    syncUnsyncedReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSyncUnsyncedReportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_admitted_unfilled_form, "field 'btnAdmittedUnfilledForm' and method 'onBtnAdmittedUnfilledFormClicked'");
    target.btnAdmittedUnfilledForm = Utils.castView(view, R.id.btn_admitted_unfilled_form, "field 'btnAdmittedUnfilledForm'", Button.class);
    admittedUnfilledFormClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAdmittedUnfilledFormClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_non_admitted_unfilled_form, "field 'btnNonAdmittedUnfilledForm' and method 'onBtnNonAdmittedUnfilledFormClicked'");
    target.btnNonAdmittedUnfilledForm = Utils.castView(view, R.id.btn_non_admitted_unfilled_form, "field 'btnNonAdmittedUnfilledForm'", Button.class);
    nonAdmittedUnfilledFormClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNonAdmittedUnfilledFormClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_developer_tool, "field 'btnDeveloperTool' and method 'onBtnDeveloperToolClicked'");
    target.btnDeveloperTool = Utils.castView(view, R.id.btn_developer_tool, "field 'btnDeveloperTool'", Button.class);
    developerToolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDeveloperToolClicked();
      }
    });
    // The database export button is wired to onBtnDatabaseReportClicked, and the card at
    // cv_export_database goes to a different handler, onCvExportDatabaseClicked.
    view = Utils.findRequiredView(source, R.id.btn_database_export, "field 'btnDatabaseExport' and method 'onBtnDatabaseReportClicked'");
    target.btnDatabaseExport = Utils.castView(view, R.id.btn_database_export, "field 'btnDatabaseExport'", Button.class);
    databaseExportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDatabaseReportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_crash, "field 'btnCrash' and method 'onBtnCrashClicked'");
    target.btnCrash = Utils.castView(view, R.id.btn_crash, "field 'btnCrash'", Button.class);
    crashClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCrashClicked();
      }
    });
    // From here the layout has tile pairs: an ImageView bound as a plain field, followed by the
    // CardView around it, which carries the click listener. Clicks go to the card, not the image.
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.ivNewScreeningTile = Utils.findRequiredViewAsType(source, R.id.iv_new_screening_tile, "field 'ivNewScreeningTile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_new_screening, "field 'cvNewScreening' and method 'onCvNewScreeningClicked'");
    target.cvNewScreening = Utils.castView(view, R.id.cv_new_screening, "field 'cvNewScreening'", CardView.class);
    cvNewScreeningClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCvNewScreeningClicked();
      }
    });
    target.ivUnfilledFormsTile = Utils.findRequiredViewAsType(source, R.id.iv_unfilled_forms_tile, "field 'ivUnfilledFormsTile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_unfilled_forms, "field 'cvUnfilledForms' and method 'onCvUnfilledFormsClicked'");
    target.cvUnfilledForms = Utils.castView(view, R.id.cv_unfilled_forms, "field 'cvUnfilledForms'", CardView.class);
    cvUnfilledFormsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCvUnfilledFormsClicked();
      }
    });
    target.ivSamFollowUpTile = Utils.findRequiredViewAsType(source, R.id.iv_sam_follow_up_tile, "field 'ivSamFollowUpTile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_sam_follow_up, "field 'cvSamFollowUp' and method 'onCvSamFollowUpClicked'");
    target.cvSamFollowUp = Utils.castView(view, R.id.cv_sam_follow_up, "field 'cvSamFollowUp'", CardView.class);
    cvSamFollowUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCvSamFollowUpClicked();
      }
    });
    target.ivMamFollowUpTile = Utils.findRequiredViewAsType(source, R.id.iv_mam_follow_up_tile, "field 'ivMamFollowUpTile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_mam_follow_up, "field 'cvMamFollowUp' and method 'onCvMamFollowUpClicked'");
    target.cvMamFollowUp = Utils.castView(view, R.id.cv_mam_follow_up, "field 'cvMamFollowUp'", CardView.class);
    cvMamFollowUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCvMamFollowUpClicked();
      }
    });
    target.ivSyncUnsyncReportTiles = Utils.findRequiredViewAsType(source, R.id.iv_sync_unsync_report_tiles, "field 'ivSyncUnsyncReportTiles'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_sync_unsync_report, "field 'cvSyncUnsyncReport' and method 'onCvSyncUnsyncReportClicked'");
    target.cvSyncUnsyncReport = Utils.castView(view, R.id.cv_sync_unsync_report, "field 'cvSyncUnsyncReport'", CardView.class);
    cvSyncUnsyncReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCvSyncUnsyncReportClicked();
      }
    });
    target.ivDefaulterListTiles = Utils.findRequiredViewAsType(source, R.id.iv_defaulter_list_tiles, "field 'ivDefaulterListTiles'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_defaulter_list, "field 'cvDefaulterList' and method 'onCvDefaulterListClicked'");
    target.cvDefaulterList = Utils.castView(view, R.id.cv_defaulter_list, "field 'cvDefaulterList'", CardView.class);
    cvDefaulterListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCvDefaulterListClicked();
      }
    });
    target.ivExportDatabaseTile = Utils.findRequiredViewAsType(source, R.id.iv_export_database_tile, "field 'ivExportDatabaseTile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_export_database, "field 'cvExportDatabase' and method 'onCvExportDatabaseClicked'");
    target.cvExportDatabase = Utils.castView(view, R.id.cv_export_database, "field 'cvExportDatabase'", CardView.class);
    cvExportDatabaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCvExportDatabaseClicked();
      }
    });
    target.ivDashboardTile = Utils.findRequiredViewAsType(source, R.id.iv_dashboard_tile, "field 'ivDashboardTile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_dashboard, "field 'cvDashboard' and method 'onCvDashboardClicked'");
    target.cvDashboard = Utils.castView(view, R.id.cv_dashboard, "field 'cvDashboard'", CardView.class);
    cvDashboardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCvDashboardClicked();
      }
    });
    // Two distinct scroll views are bound, scrollView and scrollView1, each required under its own
    // id.
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", ScrollView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    // The five row containers (ll_row_1 to ll_row_5) must be PercentRelativeLayout instances; row
    // 5 is bound last, after the remaining cards.
    target.llRow1 = Utils.findRequiredViewAsType(source, R.id.ll_row_1, "field 'llRow1'", PercentRelativeLayout.class);
    target.llRow2 = Utils.findRequiredViewAsType(source, R.id.ll_row_2, "field 'llRow2'", PercentRelativeLayout.class);
    target.llRow3 = Utils.findRequiredViewAsType(source, R.id.ll_row_3, "field 'llRow3'", PercentRelativeLayout.class);
    target.llRow4 = Utils.findRequiredViewAsType(source, R.id.ll_row_4, "field 'llRow4'", PercentRelativeLayout.class);
    target.ivReferToScTiles = Utils.findRequiredViewAsType(source, R.id.iv_refer_to_sc_tiles, "field 'ivReferToScTiles'", ImageView.class);
    // This card routes to the generically named onViewClicked rather than a card-specific handler,
    // so that activity method is tied to cv_refer_to_sc.
    view = Utils.findRequiredView(source, R.id.cv_refer_to_sc, "field 'cvReferToSc' and method 'onViewClicked'");
    target.cvReferToSc = Utils.castView(view, R.id.cv_refer_to_sc, "field 'cvReferToSc'", CardView.class);
    cvReferToScClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // numberbar1 is a NumberProgressBar from the daimajia library; it is bound like any other
    // typed view and must be that class in the layout.
    target.numberbar1 = Utils.findRequiredViewAsType(source, R.id.numberbar1, "field 'numberbar1'", NumberProgressBar.class);
    target.tvResyncMessage = Utils.findRequiredViewAsType(source, R.id.tv_resync_message, "field 'tvResyncMessage'", TextView.class);
    target.ivMonthlyReportTiles = Utils.findRequiredViewAsType(source, R.id.iv_monthly_report_tiles, "field 'ivMonthlyReportTiles'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_monthly_report, "field 'cvMonthlyReport' and method 'onCvMonthlyReportClicked'");
    target.cvMonthlyReport = Utils.castView(view, R.id.cv_monthly_report, "field 'cvMonthlyReport'", CardView.class);
    cvMonthlyReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCvMonthlyReportClicked();
      }
    });
    // Yearly report has both a button (btn_yearly_report) and a card (cv_yearly_report), each with
    // its own handler; the monthly report pairs the same way.
    target.ivYearlyReportTile = Utils.findRequiredViewAsType(source, R.id.iv_yearly_report_tile, "field 'ivYearlyReportTile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_yearly_report, "field 'cvYearlyReport' and method 'onCvYearlyReportClicked'");
    target.cvYearlyReport = Utils.castView(view, R.id.cv_yearly_report, "field 'cvYearlyReport'", CardView.class);
    cvYearlyReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCvYearlyReportClicked();
      }
    });
    target.llRow5 = Utils.findRequiredViewAsType(source, R.id.ll_row_5, "field 'llRow5'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a second call sees null
    // and throws instead of running the teardown again.
    SelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned on the activity is nulled, including plain layout
    // fields with no listener. Afterwards any activity code that touches these fields gets null,
    // so unbind must come after the activity's last use of its views.
    target.toolbarSelection = null;
    target.tvToolbar = null;
    target.btnNewAdmission = null;
    target.btnDueDateList = null;
    target.btn_Sync = null;
    target.btnSendSmsList = null;
    target.btnScreenedList = null;
    target.btnDefaulterList = null;
    target.btnCuredList = null;
    target.rlContainer = null;
    target.drawer = null;
    target.btnStock = null;
    target.btnFollowUpSamAdmittedChildren = null;
    target.btnFollowUpMamAdmittedChildren = null;
    target.scrollView = null;
    target.btnMonthlyReport = null;
    target.btnYearlyReport = null;
    target.btnListOfChildrenReferToSc = null;
    target.btnSyncUnsycnedReport = null;
    target.btnAdmittedUnfilledForm = null;
    target.btnNonAdmittedUnfilledForm = null;
    target.btnDeveloperTool = null;
    target.btnDatabaseExport = null;
    target.btnCrash = null;
    target.tvErrorMessage = null;
    target.ivNewScreeningTile = null;
    target.cvNewScreening = null;
    target.ivUnfilledFormsTile = null;
    target.cvUnfilledForms = null;
    target.ivSamFollowUpTile = null;
    target.cvSamFollowUp = null;
    target.ivMamFollowUpTile = null;
    target.cvMamFollowUp = null;
    target.ivSyncUnsyncReportTiles = null;
    target.cvSyncUnsyncReport = null;
    target.ivDefaulterListTiles = null;
    target.cvDefaulterList = null;
    target.ivExportDatabaseTile = null;
    target.cvExportDatabase = null;
    target.ivDashboardTile = null;
    target.cvDashboard = null;
    target.scrollView1 = null;
    target.navigationView = null;
    target.llRow1 = null;
    target.llRow2 = null;
    target.llRow3 = null;
    target.llRow4 = null;
    target.ivReferToScTiles = null;
    target.cvReferToSc = null;
    target.numberbar1 = null;
    target.tvResyncMessage = null;
    target.ivMonthlyReportTiles = null;
    target.cvMonthlyReport = null;
    target.ivYearlyReportTile = null;
    target.cvYearlyReport = null;
    target.llRow5 = null;

    // Listeners are removed through the held views rather than the activity fields, which are
    // already null at this point. Each setOnClickListener(null) detaches the debouncing listener
    // that captured the activity. Then the held view is dropped, so the binder keeps no reference
    // to the layout either.
    newAdmissionClickView.setOnClickListener(null);
    newAdmissionClickView = null;
    dueDateListClickView.setOnClickListener(null);
    dueDateListClickView = null;
    syncClickView.setOnClickListener(null);
    syncClickView = null;
    sendSmsListClickView.setOnClickListener(null);
    sendSmsListClickView = null;
    screenedListClickView.setOnClickListener(null);
    screenedListClickView = null;
    defaulterListClickView.setOnClickListener(null);
    defaulterListClickView = null;
    curedListClickView.setOnClickListener(null);
    curedListClickView = null;
    stockClickView.setOnClickListener(null);
    stockClickView = null;
    followUpSamClickView.setOnClickListener(null);
    followUpSamClickView = null;
    followUpMamClickView.setOnClickListener(null);
    followUpMamClickView = null;
    monthlyReportClickView.setOnClickListener(null);
    monthlyReportClickView = null;
    yearlyReportClickView.setOnClickListener(null);
    yearlyReportClickView = null;
    listOfChildrenReferToScClickView.setOnClickListener(null);
    listOfChildrenReferToScClickView = null;
    syncUnsyncedReportClickView.setOnClickListener(null);
    syncUnsyncedReportClickView = null;
    admittedUnfilledFormClickView.setOnClickListener(null);
    admittedUnfilledFormClickView = null;
    nonAdmittedUnfilledFormClickView.setOnClickListener(null);
    nonAdmittedUnfilledFormClickView = null;
    developerToolClickView.setOnClickListener(null);
    developerToolClickView = null;
    databaseExportClickView.setOnClickListener(null);
    databaseExportClickView = null;
    crashClickView.setOnClickListener(null);
    crashClickView = null;
    // The card listeners are cleared the same way, one per card bound with a handler, ending with
    // the yearly report card.
    cvNewScreeningClickView.setOnClickListener(null);
    cvNewScreeningClickView = null;
    cvUnfilledFormsClickView.setOnClickListener(null);
    cvUnfilledFormsClickView = null;
    cvSamFollowUpClickView.setOnClickListener(null);
    cvSamFollowUpClickView = null;
    cvMamFollowUpClickView.setOnClickListener(null);
    cvMamFollowUpClickView = null;
    cvSyncUnsyncReportClickView.setOnClickListener(null);
    cvSyncUnsyncReportClickView = null;
    cvDefaulterListClickView.setOnClickListener(null);
    cvDefaulterListClickView = null;
    cvExportDatabaseClickView.setOnClickListener(null);
    cvExportDatabaseClickView = null;
    cvDashboardClickView.setOnClickListener(null);
    cvDashboardClickView = null;
    cvReferToScClickView.setOnClickListener(null);
    cvReferToScClickView = null;
    cvMonthlyReportClickView.setOnClickListener(null);
    cvMonthlyReportClickView = null;
    cvYearlyReportClickView.setOnClickListener(null);
    cvYearlyReportClickView = null;
  }
}

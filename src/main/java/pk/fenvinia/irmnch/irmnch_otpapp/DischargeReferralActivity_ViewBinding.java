/*
 * Binds the activity's views for ButterKnife by looking up each required view by id, casting it,
 * and assigning it to the matching activity field. The eleven clickable views also get a
 * debouncing click listener that forwards to the activity's handler. A reference to each clickable
 * view is kept so that unbind can detach those listeners and then clear every field. Construction
 * must happen after the layout is set, because the lookups search the decor view; unbind may be
 * called once only.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the target only until unbind, which is the sole point where the activity's bound fields
 * are cleared.
 */
public class DischargeReferralActivity_ViewBinding implements Unbinder {
  private DischargeReferralActivity target;

  /**
   * Only views that carry a click handler are kept here, so the toolbar, section bodies and plain
   * text fields have no entry.
   */
  private View viewAnthropometryGroup;

  private View viewVitalsGroup;

  private View viewTreatmentGroup;

  private View viewReferralGroup;

  private View viewZScore;

  private View viewOedema;

  private View viewJaundice;

  private View viewDehydration;

  private View viewDischargeAs;

  private View viewReferAt;

  private View viewNextFollowupDate;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public DischargeReferralActivity_ViewBinding(DischargeReferralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception carrying the given description if the id is missing, so a
   * layout without one of these ids stops binding at that point.
   */
  @UiThread
  public DischargeReferralActivity_ViewBinding(final DischargeReferralActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarDischargeReferral = Utils.findRequiredViewAsType(source, R.id.toolbar_discharge_referral, "field 'toolbarDischargeReferral'", Toolbar.class);
    // One lookup serves both the field and the click handler; the description names both so that a
    // failure identifies them.
    view = Utils.findRequiredView(source, R.id.ll_anthropometry_group, "field 'llAnthropometryGroup' and method 'onLlAnthropometryGroupClicked'");
    target.llAnthropometryGroup = Utils.castView(view, R.id.ll_anthropometry_group, "field 'llAnthropometryGroup'", LinearLayout.class);
    viewAnthropometryGroup = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLlAnthropometryGroupClicked();
      }
    });
    // Section bodies are only shown or hidden by the header handlers, so no listener is attached.
    target.rlAnthropometryGroup = Utils.findRequiredViewAsType(source, R.id.rl_anthropometry_group, "field 'rlAnthropometryGroup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_vitals_group, "field 'llVitalsGroup' and method 'onLlVitalsGroupClicked'");
    target.llVitalsGroup = Utils.castView(view, R.id.ll_vitals_group, "field 'llVitalsGroup'", LinearLayout.class);
    viewVitalsGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLlVitalsGroupClicked();
      }
    });
    target.rlVitalsGroup = Utils.findRequiredViewAsType(source, R.id.rl_vitals_group, "field 'rlVitalsGroup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_treatment_group, "field 'llTreatmentGroup' and method 'onLlTreatmentGroupClicked'");
    target.llTreatmentGroup = Utils.castView(view, R.id.ll_treatment_group, "field 'llTreatmentGroup'", LinearLayout.class);
    viewTreatmentGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLlTreatmentGroupClicked();
      }
    });
    target.rlTreatmentGroup = Utils.findRequiredViewAsType(source, R.id.rl_treatment_group, "field 'rlTreatmentGroup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_referral_group, "field 'llReferralGroup' and method 'onLlReferralGroupClicked'");
    target.llReferralGroup = Utils.castView(view, R.id.ll_referral_group, "field 'llReferralGroup'", LinearLayout.class);
    viewReferralGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLlReferralGroupClicked();
      }
    });
    target.rlReferralGroup = Utils.findRequiredViewAsType(source, R.id.rl_referral_group, "field 'rlReferralGroup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_z_score, "field 'etZScore' and method 'onEtZScoreClicked'");
    target.etZScore = Utils.castView(view, R.id.et_z_score, "field 'etZScore'", EditText.class);
    viewZScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtZScoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_oedema, "field 'etOedema' and method 'onEtOedemaClicked'");
    target.etOedema = Utils.castView(view, R.id.et_oedema, "field 'etOedema'", EditText.class);
    viewOedema = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtOedemaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_jaundice, "field 'etJaundice' and method 'onEtJaundiceClicked'");
    target.etJaundice = Utils.castView(view, R.id.et_jaundice, "field 'etJaundice'", EditText.class);
    viewJaundice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtJaundiceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_dehydration, "field 'etDehydration' and method 'onEtDehydrationClicked'");
    target.etDehydration = Utils.castView(view, R.id.et_dehydration, "field 'etDehydration'", EditText.class);
    viewDehydration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtDehydrationClicked();
      }
    });
    // These three fields only take typed input, so they are bound without listeners.
    target.etTreatmentAdvisedOnDischarge = Utils.findRequiredViewAsType(source, R.id.et_treatment_advised_on_discharge, "field 'etTreatmentAdvisedOnDischarge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_discharge_as, "field 'etDischargeAs' and method 'onEtDischargeAsClicked'");
    target.etDischargeAs = Utils.castView(view, R.id.et_discharge_as, "field 'etDischargeAs'", EditText.class);
    viewDischargeAs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtDischargeAsClicked();
      }
    });
    target.etRutf = Utils.findRequiredViewAsType(source, R.id.et_rutf, "field 'etRutf'", EditText.class);
    target.etAntibiotic = Utils.findRequiredViewAsType(source, R.id.et_antibiotic, "field 'etAntibiotic'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_refer_at, "field 'etReferAt' and method 'onEtReferAtClicked'");
    target.etReferAt = Utils.castView(view, R.id.et_refer_at, "field 'etReferAt'", EditText.class);
    viewReferAt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtReferAtClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_next_followup_date, "field 'etNextFollowupDate' and method 'onEtNextFollowupDateClicked'");
    target.etNextFollowupDate = Utils.castView(view, R.id.et_next_followup_date, "field 'etNextFollowupDate'", EditText.class);
    viewNextFollowupDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtNextFollowupDateClicked();
      }
    });
  }

  /**
   * Clearing this.target first makes a second call fail the null check instead of repeating the
   * work.
   */
  @Override
  @CallSuper
  public void unbind() {
    DischargeReferralActivity target = this.target;
    // Throws on repeated unbind, so callers must call it once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity; handlers that run after this would dereference null
    // views.
    target.toolbarDischargeReferral = null;
    target.llAnthropometryGroup = null;
    target.rlAnthropometryGroup = null;
    target.llVitalsGroup = null;
    target.rlVitalsGroup = null;
    target.llTreatmentGroup = null;
    target.rlTreatmentGroup = null;
    target.llReferralGroup = null;
    target.rlReferralGroup = null;
    target.etZScore = null;
    target.etOedema = null;
    target.etJaundice = null;
    target.etDehydration = null;
    target.etTreatmentAdvisedOnDischarge = null;
    target.etDischargeAs = null;
    target.etRutf = null;
    target.etAntibiotic = null;
    target.etReferAt = null;
    target.etNextFollowupDate = null;

    // Detaching each listener drops the anonymous listener's reference to the activity before the
    // stored view is released.
    viewAnthropometryGroup.setOnClickListener(null);
    viewAnthropometryGroup = null;
    viewVitalsGroup.setOnClickListener(null);
    viewVitalsGroup = null;
    viewTreatmentGroup.setOnClickListener(null);
    viewTreatmentGroup = null;
    viewReferralGroup.setOnClickListener(null);
    viewReferralGroup = null;
    viewZScore.setOnClickListener(null);
    viewZScore = null;
    viewOedema.setOnClickListener(null);
    viewOedema = null;
    viewJaundice.setOnClickListener(null);
    viewJaundice = null;
    viewDehydration.setOnClickListener(null);
    viewDehydration = null;
    viewDischargeAs.setOnClickListener(null);
    viewDischargeAs = null;
    viewReferAt.setOnClickListener(null);
    viewReferAt = null;
    viewNextFollowupDate.setOnClickListener(null);
    viewNextFollowupDate = null;
  }
}

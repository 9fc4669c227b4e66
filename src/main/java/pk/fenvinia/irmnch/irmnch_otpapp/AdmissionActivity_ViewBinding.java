/*
 * Binds the layout views of an AdmissionActivity to that activity's fields and routes clicks on 22
 * of those views to the activity's handler methods, using ButterKnife's lookup helpers. The
 * constructor looks up each view by resource id under a root view, casts it, and stores it in the
 * matching target field. For each clickable view it also keeps the view in a private field here
 * and attaches a debouncing click listener that calls one target method. unbind() reverses this:
 * it nulls every target field, detaches those 22 listeners, and marks the binding as spent so it
 * cannot run twice.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity being bound plus one handle per view that got a click listener; instances are
 * meant to be created once per layout inflation and unbound once.
 */
public class AdmissionActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound or unbound flag: non-null from construction until unbind(), and null
   * afterwards, which is what unbind() checks to reject a second call.
   */
  private AdmissionActivity target;

  /**
   * Each of these View handles is stored only so unbind() can reach the same view and remove its
   * listener; typed as plain View because setOnClickListener is the only call made on them.
   */
  private View llClinicalGroupView;

  private View llVitalsGroupView;

  private View llVaccinationGroupView;

  private View llTreatmentGroupView;

  private View llRoutineMedicineGroupView;

  private View etJaundiceView;

  private View btnNextView;

  private View etAnemiaView;

  private View etConjunctivaView;

  private View etPallorView;

  private View etChestIndrawingView;

  private View etSkinChangeView;

  private View etVisibleThinnessView;

  private View etCorneaView;

  private View etDiarrheaView;

  private View etDehydrationView;

  private View etVomitingView;

  private View etCoughView;

  private View etOedemaView;

  private View etBreastfeedingView;

  private View etMeaslesView;

  private View llAnthropometryGroupView;

  /**
   * Convenience entry for binding inside an activity: the window's decor view is the root for
   * every lookup, so the content view must already be set or the required-view lookups fail.
   */
  @UiThread
  public AdmissionActivity_ViewBinding(AdmissionActivity target) {
    // Delegating here keeps all binding logic in the two-argument constructor, so both entry
    // points fill exactly the same fields.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every field of target from views found under source; any missing id or wrong widget type
   * throws before the constructor finishes, and fields assigned before that point stay set on
   * target.
   */
  @UiThread
  public AdmissionActivity_ViewBinding(final AdmissionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both looks up and casts; the quoted description names the field so
    // the exception it throws for a missing view or mismatched type says which binding failed.
    target.toolbarAdmission = Utils.findRequiredViewAsType(source, R.id.toolbar_admission, "field 'toolbarAdmission'", Toolbar.class);
    // For views that also get a click handler, the view is first fetched untyped so it can be kept
    // both as a typed field on target and as a raw handle here; the description lists both the
    // field and the handler for error messages.
    view = Utils.findRequiredView(source, R.id.ll_clinical_group, "field 'llClinicalGroup' and method 'onLlClinicalGroupClicked'");
    target.llClinicalGroup = Utils.castView(view, R.id.ll_clinical_group, "field 'llClinicalGroup'", LinearLayout.class);
    llClinicalGroupView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so quick double taps on a section header do not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is the final constructor parameter captured by the listener, so the listener
        // keeps a reference to the activity until unbind() removes it from the view.
        target.onLlClinicalGroupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vitals_group, "field 'llVitalsGroup' and method 'onLlVitalsGroupClicked'");
    target.llVitalsGroup = Utils.castView(view, R.id.ll_vitals_group, "field 'llVitalsGroup'", LinearLayout.class);
    llVitalsGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLlVitalsGroupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vaccination_group, "field 'llVaccinationGroup' and method 'onLlVaccinationGroupClicked'");
    target.llVaccinationGroup = Utils.castView(view, R.id.ll_vaccination_group, "field 'llVaccinationGroup'", LinearLayout.class);
    llVaccinationGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLlVaccinationGroupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_treatment_group, "field 'llTreatmentGroup' and method 'onLlTreatmentGroupClicked'");
    target.llTreatmentGroup = Utils.castView(view, R.id.ll_treatment_group, "field 'llTreatmentGroup'", LinearLayout.class);
    llTreatmentGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLlTreatmentGroupClicked();
      }
    });
    // The handler wired here is onLlRoutineGroupClicked, not a name built from the field; the
    // related relative layout for this section is looked up under rl_routine_group a few lines
    // below.
    view = Utils.findRequiredView(source, R.id.ll_routine_medicine_group, "field 'llRoutineMedicineGroup' and method 'onLlRoutineGroupClicked'");
    target.llRoutineMedicineGroup = Utils.castView(view, R.id.ll_routine_medicine_group, "field 'llRoutineMedicineGroup'", LinearLayout.class);
    llRoutineMedicineGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLlRoutineGroupClicked();
      }
    });
    // The six relative layouts are bound as fields only, with no click handling; clicks for each
    // section go through the linear layout bound earlier.
    target.rlClinicalGroup = Utils.findRequiredViewAsType(source, R.id.rl_clinical_group, "field 'rlClinicalGroup'", RelativeLayout.class);
    target.rlVitalsGroup = Utils.findRequiredViewAsType(source, R.id.rl_vitals_group, "field 'rlVitalsGroup'", RelativeLayout.class);
    target.rlVaccinationGroup = Utils.findRequiredViewAsType(source, R.id.rl_vaccination_group, "field 'rlVaccinationGroup'", RelativeLayout.class);
    target.rlTreatmentGroup = Utils.findRequiredViewAsType(source, R.id.rl_treatment_group, "field 'rlTreatmentGroup'", RelativeLayout.class);
    target.rlRoutineGroup = Utils.findRequiredViewAsType(source, R.id.rl_routine_group, "field 'rlRoutineGroup'", RelativeLayout.class);
    target.rlAnthropometryGroup = Utils.findRequiredViewAsType(source, R.id.rl_anthropometry_group, "field 'rlAnthropometryGroup'", RelativeLayout.class);
    // Although typed as EditText, this field gets a click listener, so a tap on it runs
    // onEtJaundiceClicked on the activity; the same pattern repeats for the other clickable text
    // fields below.
    view = Utils.findRequiredView(source, R.id.et_jaundice, "field 'etJaundice' and method 'onEtJaundiceClicked'");
    target.etJaundice = Utils.castView(view, R.id.et_jaundice, "field 'etJaundice'", EditText.class);
    etJaundiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtJaundiceClicked();
      }
    });
    // The next button is the one view whose handler, onViewClicked, is not named after its field,
    // so a rename of either side must keep this call in step.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    // Temperature, pulse and respiration fields are bound without listeners; the activity reads
    // and writes them directly.
    target.etTemperature = Utils.findRequiredViewAsType(source, R.id.et_temperature, "field 'etTemperature'", EditText.class);
    target.etPulse = Utils.findRequiredViewAsType(source, R.id.et_pulse, "field 'etPulse'", EditText.class);
    target.etRespiration = Utils.findRequiredViewAsType(source, R.id.et_respiration, "field 'etRespiration'", EditText.class);
    // Anemia, conjunctiva, pallor, chest indrawing, skin change, visible thinness and cornea each
    // repeat the same four-step pattern: untyped lookup, cast to EditText, handle stored for
    // unbind(), debounced listener calling a matching target method.
    view = Utils.findRequiredView(source, R.id.et_anemia, "field 'etAnemia' and method 'onEtAnemiaClicked'");
    target.etAnemia = Utils.castView(view, R.id.et_anemia, "field 'etAnemia'", EditText.class);
    etAnemiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtAnemiaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_conjunctiva, "field 'etConjunctiva' and method 'onEtConjunctivaClicked'");
    target.etConjunctiva = Utils.castView(view, R.id.et_conjunctiva, "field 'etConjunctiva'", EditText.class);
    etConjunctivaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtConjunctivaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pallor, "field 'etPallor' and method 'onEtPallorClicked'");
    target.etPallor = Utils.castView(view, R.id.et_pallor, "field 'etPallor'", EditText.class);
    etPallorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtPallorClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_chest_indrawing, "field 'etChestIndrawing' and method 'onEtChestIndrawingClicked'");
    target.etChestIndrawing = Utils.castView(view, R.id.et_chest_indrawing, "field 'etChestIndrawing'", EditText.class);
    etChestIndrawingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtChestIndrawingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_skin_change, "field 'etSkinChange' and method 'onEtSkinChangeClicked'");
    target.etSkinChange = Utils.castView(view, R.id.et_skin_change, "field 'etSkinChange'", EditText.class);
    etSkinChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtSkinChangeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_visible_thinness, "field 'etVisibleThinness' and method 'onEtVisibleThinnessClicked'");
    target.etVisibleThinness = Utils.castView(view, R.id.et_visible_thinness, "field 'etVisibleThinness'", EditText.class);
    etVisibleThinnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtVisibleThinnessClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_cornea, "field 'etCornea' and method 'onEtCorneaClicked'");
    target.etCornea = Utils.castView(view, R.id.et_cornea, "field 'etCornea'", EditText.class);
    etCorneaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtCorneaClicked();
      }
    });
    // The eight medicine fields are plain EditText bindings with no click handling.
    target.etAmoxicillin = Utils.findRequiredViewAsType(source, R.id.et_amoxicillin, "field 'etAmoxicillin'", EditText.class);
    target.etZinc = Utils.findRequiredViewAsType(source, R.id.et_zinc, "field 'etZinc'", EditText.class);
    target.etAntiMalaria = Utils.findRequiredViewAsType(source, R.id.et_anti_malaria, "field 'etAntiMalaria'", EditText.class);
    target.etVitaminA = Utils.findRequiredViewAsType(source, R.id.et_vitamin_a, "field 'etVitaminA'", EditText.class);
    target.etMebendazole = Utils.findRequiredViewAsType(source, R.id.et_mebendazole, "field 'etMebendazole'", EditText.class);
    target.etOrs = Utils.findRequiredViewAsType(source, R.id.et_ors, "field 'etOrs'", EditText.class);
    target.etParacetamol = Utils.findRequiredViewAsType(source, R.id.et_paracetamol, "field 'etParacetamol'", EditText.class);
    target.etIronFolicAcid = Utils.findRequiredViewAsType(source, R.id.et_iron_folic_acid, "field 'etIronFolicAcid'", EditText.class);
    // Diarrhea, dehydration, vomiting and cough follow the clickable pattern again, each tied to
    // its own handler on the activity.
    view = Utils.findRequiredView(source, R.id.et_diarrhea, "field 'etDiarrhea' and method 'onEtDiarrheaClicked'");
    target.etDiarrhea = Utils.castView(view, R.id.et_diarrhea, "field 'etDiarrhea'", EditText.class);
    etDiarrheaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtDiarrheaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_dehydration, "field 'etDehydration' and method 'onEtDehydrationClicked'");
    target.etDehydration = Utils.castView(view, R.id.et_dehydration, "field 'etDehydration'", EditText.class);
    etDehydrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtDehydrationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_vomiting, "field 'etVomiting' and method 'onEtVomitingClicked'");
    target.etVomiting = Utils.castView(view, R.id.et_vomiting, "field 'etVomiting'", EditText.class);
    etVomitingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtVomitingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_cough, "field 'etCough' and method 'onEtCoughClicked'");
    target.etCough = Utils.castView(view, R.id.et_cough, "field 'etCough'", EditText.class);
    etCoughView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtCoughClicked();
      }
    });
    // Urine pass, like weight below, is bound only as a field, between two clickable bindings;
    // lookup order does not matter for correctness because every lookup is independent of the
    // others.
    target.etUrinePass = Utils.findRequiredViewAsType(source, R.id.et_urine_pass, "field 'etUrinePass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_oedema, "field 'etOedema' and method 'onEtOedemaClicked'");
    target.etOedema = Utils.castView(view, R.id.et_oedema, "field 'etOedema'", EditText.class);
    etOedemaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtOedemaClicked();
      }
    });
    // Weight is a plain field; breastfeeding and measles that follow are clickable and keep
    // handles for unbind().
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_breastfeeding, "field 'etBreastfeeding' and method 'onEtBreastfeedingClicked'");
    target.etBreastfeeding = Utils.castView(view, R.id.et_breastfeeding, "field 'etBreastfeeding'", EditText.class);
    etBreastfeedingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtBreastfeedingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_measles, "field 'etMeasles' and method 'onEtMeaslesClicked'");
    target.etMeasles = Utils.castView(view, R.id.et_measles, "field 'etMeasles'", EditText.class);
    etMeaslesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEtMeaslesClicked();
      }
    });
    // From here the remaining bindings are plain fields, apart from the anthropometry section
    // header, which is the last view to get a listener.
    target.etTreatment = Utils.findRequiredViewAsType(source, R.id.et_treatment, "field 'etTreatment'", EditText.class);
    target.etNoOfSachet = Utils.findRequiredViewAsType(source, R.id.et_no_sachet, "field 'etNoOfSachet'", EditText.class);
    target.tvVisitNumber = Utils.findRequiredViewAsType(source, R.id.tv_visit_number, "field 'tvVisitNumber'", TextView.class);
    target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
    target.etGender = Utils.findRequiredViewAsType(source, R.id.et_gender, "field 'etGender'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    target.etMuac = Utils.findRequiredViewAsType(source, R.id.et_muac, "field 'etMuac'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etZScore = Utils.findRequiredViewAsType(source, R.id.et_z_score, "field 'etZScore'", EditText.class);
    target.etChildName = Utils.findRequiredViewAsType(source, R.id.et_child_name, "field 'etChildName'", EditText.class);
    // The anthropometry header is bound after all other section headers, yet its handle is still
    // released in unbind() along with the rest, so placement in this list has no effect on
    // cleanup.
    view = Utils.findRequiredView(source, R.id.ll_anthropometry_group, "field 'llAnthropometryGroup' and method 'onLlAnthropometryGroupClicked'");
    target.llAnthropometryGroup = Utils.castView(view, R.id.ll_anthropometry_group, "field 'llAnthropometryGroup'", LinearLayout.class);
    llAnthropometryGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLlAnthropometryGroupClicked();
      }
    });
    // Status and aqua tablet each come as a TextView and EditText pair, bound as separate fields
    // without listeners.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.etStatus = Utils.findRequiredViewAsType(source, R.id.et_status, "field 'etStatus'", EditText.class);
    target.tvAquaTablet = Utils.findRequiredViewAsType(source, R.id.tv_aqua_tablet, "field 'tvAquaTablet'", TextView.class);
    target.etAquaTablet = Utils.findRequiredViewAsType(source, R.id.et_aqua_tablet, "field 'etAquaTablet'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before clearing this.target lets the rest of the method keep working on
    // the activity while the field itself already signals that the binding is spent.
    AdmissionActivity target = this.target;
    // A second call finds target null and throws here, before touching any field or view, so
    // unbinding twice fails loudly instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each target field drops the activity's references to the views; any code in the
    // activity that still uses one of these fields after unbind() will hit a NullPointerException.
    target.toolbarAdmission = null;
    target.llClinicalGroup = null;
    target.llVitalsGroup = null;
    target.llVaccinationGroup = null;
    target.llTreatmentGroup = null;
    target.llRoutineMedicineGroup = null;
    target.rlClinicalGroup = null;
    target.rlVitalsGroup = null;
    target.rlVaccinationGroup = null;
    target.rlTreatmentGroup = null;
    target.rlRoutineGroup = null;
    target.rlAnthropometryGroup = null;
    target.etJaundice = null;
    target.btnNext = null;
    target.etTemperature = null;
    target.etPulse = null;
    target.etRespiration = null;
    target.etAnemia = null;
    target.etConjunctiva = null;
    target.etPallor = null;
    target.etChestIndrawing = null;
    target.etSkinChange = null;
    target.etVisibleThinness = null;
    target.etCornea = null;
    target.etAmoxicillin = null;
    target.etZinc = null;
    target.etAntiMalaria = null;
    target.etVitaminA = null;
    target.etMebendazole = null;
    target.etOrs = null;
    target.etParacetamol = null;
    target.etIronFolicAcid = null;
    target.etDiarrhea = null;
    target.etDehydration = null;
    target.etVomiting = null;
    target.etCough = null;
    target.etUrinePass = null;
    target.etOedema = null;
    target.etWeight = null;
    target.etBreastfeeding = null;
    target.etMeasles = null;
    target.etTreatment = null;
    target.etNoOfSachet = null;
    target.tvVisitNumber = null;
    target.relativelayout = null;
    target.etGender = null;
    target.etAge = null;
    target.etMuac = null;
    target.etHeight = null;
    target.etZScore = null;
    target.etChildName = null;
    target.llAnthropometryGroup = null;
    target.tvStatus = null;
    target.etStatus = null;
    target.tvAquaTablet = null;
    target.etAquaTablet = null;

    // Each listener captured target, so removing it from the view breaks the link from the view
    // hierarchy back to the activity; the handle is then nulled so this binding holds no view
    // either.
    llClinicalGroupView.setOnClickListener(null);
    llClinicalGroupView = null;
    llVitalsGroupView.setOnClickListener(null);
    llVitalsGroupView = null;
    llVaccinationGroupView.setOnClickListener(null);
    llVaccinationGroupView = null;
    llTreatmentGroupView.setOnClickListener(null);
    llTreatmentGroupView = null;
    llRoutineMedicineGroupView.setOnClickListener(null);
    llRoutineMedicineGroupView = null;
    // The same detach-then-null step is done for every stored handle, 22 in all, matching
    // one-for-one the views given listeners in the constructor.
    etJaundiceView.setOnClickListener(null);
    etJaundiceView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    etAnemiaView.setOnClickListener(null);
    etAnemiaView = null;
    etConjunctivaView.setOnClickListener(null);
    etConjunctivaView = null;
    etPallorView.setOnClickListener(null);
    etPallorView = null;
    etChestIndrawingView.setOnClickListener(null);
    etChestIndrawingView = null;
    etSkinChangeView.setOnClickListener(null);
    etSkinChangeView = null;
    etVisibleThinnessView.setOnClickListener(null);
    etVisibleThinnessView = null;
    etCorneaView.setOnClickListener(null);
    etCorneaView = null;
    etDiarrheaView.setOnClickListener(null);
    etDiarrheaView = null;
    etDehydrationView.setOnClickListener(null);
    etDehydrationView = null;
    etVomitingView.setOnClickListener(null);
    etVomitingView = null;
    etCoughView.setOnClickListener(null);
    etCoughView = null;
    etOedemaView.setOnClickListener(null);
    etOedemaView = null;
    etBreastfeedingView.setOnClickListener(null);
    etBreastfeedingView = null;
    etMeaslesView.setOnClickListener(null);
    etMeaslesView = null;
    // The anthropometry header is the last handle released; after this line neither the activity
    // nor this binding holds any of the bound views.
    llAnthropometryGroupView.setOnClickListener(null);
    llAnthropometryGroupView = null;
  }
}

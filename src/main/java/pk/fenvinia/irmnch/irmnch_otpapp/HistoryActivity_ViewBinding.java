/*
 * Wires a HistoryActivity to its inflated layout in one pass and undoes that wiring again. The
 * two-argument constructor looks up each view by id and stores it in the activity's field. For the
 * sixteen clickable views it also attaches a debounced listener that calls the matching
 * no-argument handler on the activity, and unbind reverses all of it. The activity's fields are
 * set only between construction and unbind, and each binding may be unbound once. Construction
 * must run on the main thread after the activity's layout exists, since every view is looked up in
 * the existing hierarchy.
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
 * Binds the history form's views to HistoryActivity's fields and sends the clicks on its
 * pickers and section headers to the activity's handlers; the view* fields keep each clicked
 * view so unbind can remove its listener.
 */
public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private HistoryActivity target;

  /**
   * Each view* field is set in the constructor next to the activity field for the same view, and
   * unbind reads it to clear that view's listener before nulling it.
   */
  private View view7f090069;

  private View view7f09006f;

  private View view7f090075;

  private View view7f090076;

  private View view7f090078;

  private View view7f09007a;

  private View view7f09007b;

  private View view7f090096;

  private View view7f09009f;

  private View view7f0900a2;

  private View view7f0900a3;

  private View view7f0900a6;

  private View view7f0900cf;

  private View view7f0900d0;

  private View view7f0900d2;

  private View view7f0900e3;

  /**
   * Searches from the window's decor view, so any view in the activity's layout is found; called
   * before the content view is set, the required lookups throw.
   */
  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it; they call the activity passed
   * here, not this.target, so they stay tied to it until unbind removes them.
   */
  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: look it up, cast it into the activity field,
    // remember it in a view* field, then attach the listener.
    View view;
    // Throws if no view with this id exists under source; the description names both the field and
    // the handler, so the error message points at the binding that needs the view.
    view = Utils.findRequiredView(source, R.id.et_breastfeeding_upto, "field 'etBreastfeedingUpto' and method 'onEtBreastfeedingUptoClicked'");
    // A view of the wrong type fails here with the field's name, before any listener is attached
    // to it.
    target.etBreastfeedingUpto = Utils.castView(view, R.id.et_breastfeeding_upto, "field 'etBreastfeedingUpto'", EditText.class);
    view7f090069 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on: each field has its own handler, so the handler needs
        // no argument to know which picker was tapped.
        target.onEtBreastfeedingUptoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_complementary_diet_after_birth, "field 'etComplementaryDietAfterBirth' and method 'onEtComplementaryDietAfterBirthClicked'");
    target.etComplementaryDietAfterBirth = Utils.castView(view, R.id.et_complementary_diet_after_birth, "field 'etComplementaryDietAfterBirth'", EditText.class);
    view7f09006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtComplementaryDietAfterBirthClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_delivery_at, "field 'etDeliveryAt' and method 'onEtDeliveryAtClicked'");
    target.etDeliveryAt = Utils.castView(view, R.id.et_delivery_at, "field 'etDeliveryAt'", EditText.class);
    view7f090075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtDeliveryAtClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_delivery_by, "field 'etDeliveryBy' and method 'onEtDeliveryByClicked'");
    target.etDeliveryBy = Utils.castView(view, R.id.et_delivery_by, "field 'etDeliveryBy'", EditText.class);
    view7f090076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtDeliveryByClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_dietary_habit, "field 'etDietaryHabit' and method 'onEtDietaryHabitClicked'");
    target.etDietaryHabit = Utils.castView(view, R.id.et_dietary_habit, "field 'etDietaryHabit'", EditText.class);
    view7f090078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtDietaryHabitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_early_initiation_with_one_hour, "field 'etEarlyInitiationWithOneHour' and method 'onEtEarlyInitiationWithOneHourClicked'");
    target.etEarlyInitiationWithOneHour = Utils.castView(view, R.id.et_early_initiation_with_one_hour, "field 'etEarlyInitiationWithOneHour'", EditText.class);
    view7f09007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtEarlyInitiationWithOneHourClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_exclusive_breastfeeding_upto_six_month, "field 'etExclusiveBreastfeedingUptoSixMonth' and method 'onEtExclusiveBreastfeedingUptoSixMonthClicked'");
    target.etExclusiveBreastfeedingUptoSixMonth = Utils.castView(view, R.id.et_exclusive_breastfeeding_upto_six_month, "field 'etExclusiveBreastfeedingUptoSixMonth'", EditText.class);
    view7f09007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtExclusiveBreastfeedingUptoSixMonthClicked();
      }
    });
    // This field has no handler, so it is looked up and cast in one call and gets no listener and
    // no view* field.
    target.etFamilyIncome = Utils.findRequiredViewAsType(source, R.id.et_family_income, "field 'etFamilyIncome'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_referred_by, "field 'etReferredBy' and method 'onEtReferredByClicked'");
    target.etReferredBy = Utils.castView(view, R.id.et_referred_by, "field 'etReferredBy'", EditText.class);
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtReferredByClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_source_income, "field 'etSourceIncome' and method 'onEtSourceIncomeClicked'");
    target.etSourceIncome = Utils.castView(view, R.id.et_source_income, "field 'etSourceIncome'", EditText.class);
    view7f09009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtSourceIncomeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_term, "field 'etTerm' and method 'onEtTermClicked'");
    target.etTerm = Utils.castView(view, R.id.et_term, "field 'etTerm'", EditText.class);
    view7f0900a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtTermClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_time_of_meal, "field 'etTimeOfMeal' and method 'onEtTimeOfMealClicked'");
    target.etTimeOfMeal = Utils.castView(view, R.id.et_time_of_meal, "field 'etTimeOfMeal'", EditText.class);
    view7f0900a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtTimeOfMealClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_type_of_meal, "field 'etTypeOfMeal' and method 'onEtTypeOfMealClicked'");
    target.etTypeOfMeal = Utils.castView(view, R.id.et_type_of_meal, "field 'etTypeOfMeal'", EditText.class);
    view7f0900a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtTypeOfMealClicked();
      }
    });
    // The four ll* group headers follow the same pattern as the pickers, but are cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_birth_history_group, "field 'llBirthHistoryGroup' and method 'onLlBirthHistoryGroupClicked'");
    target.llBirthHistoryGroup = Utils.castView(view, R.id.ll_birth_history_group, "field 'llBirthHistoryGroup'", LinearLayout.class);
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlBirthHistoryGroupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_breastfeeding_group, "field 'llBreastfeedingGroup' and method 'onLlBreastfeedingGroupClicked'");
    target.llBreastfeedingGroup = Utils.castView(view, R.id.ll_breastfeeding_group, "field 'llBreastfeedingGroup'", LinearLayout.class);
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlBreastfeedingGroupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dietary_history_group, "field 'llDietaryHistoryGroup' and method 'onLlDietaryHistoryGroupClicked'");
    target.llDietaryHistoryGroup = Utils.castView(view, R.id.ll_dietary_history_group, "field 'llDietaryHistoryGroup'", LinearLayout.class);
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlDietaryHistoryGroupClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_socio_eco_group, "field 'llSocioEcoGroup' and method 'onLlSocioEcoGroupClicked'");
    target.llSocioEcoGroup = Utils.castView(view, R.id.ll_socio_eco_group, "field 'llSocioEcoGroup'", LinearLayout.class);
    view7f0900e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlSocioEcoGroupClicked();
      }
    });
    // The rl* group containers and the toolbar are bound without listeners; a missing or wrongly
    // typed view still throws here, after all the listeners above have been attached.
    target.rlBirthHistoryGroup = Utils.findRequiredViewAsType(source, R.id.rl_birth_history_group, "field 'rlBirthHistoryGroup'", RelativeLayout.class);
    target.rlBreastfeedingGroup = Utils.findRequiredViewAsType(source, R.id.rl_breastfeeding_group, "field 'rlBreastfeedingGroup'", RelativeLayout.class);
    target.rlDietaryHistoryGroup = Utils.findRequiredViewAsType(source, R.id.rl_dietary_history_group, "field 'rlDietaryHistoryGroup'", RelativeLayout.class);
    target.rlSocioEcoGroup = Utils.findRequiredViewAsType(source, R.id.rl_socio_eco_group, "field 'rlSocioEcoGroup'", RelativeLayout.class);
    target.toolbarHistory = Utils.findRequiredViewAsType(source, R.id.toolbar_history, "field 'toolbarHistory'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind throws here instead of failing on the view* fields the first call already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call sees the binding as already unbound.
    this.target = null;

    // Nulls all 22 bound fields, so the activity holds no view after unbind; activity code that
    // reads them afterwards gets null.
    target.etBreastfeedingUpto = null;
    target.etComplementaryDietAfterBirth = null;
    target.etDeliveryAt = null;
    target.etDeliveryBy = null;
    target.etDietaryHabit = null;
    target.etEarlyInitiationWithOneHour = null;
    target.etExclusiveBreastfeedingUptoSixMonth = null;
    target.etFamilyIncome = null;
    target.etReferredBy = null;
    target.etSourceIncome = null;
    target.etTerm = null;
    target.etTimeOfMeal = null;
    target.etTypeOfMeal = null;
    target.llBirthHistoryGroup = null;
    target.llBreastfeedingGroup = null;
    target.llDietaryHistoryGroup = null;
    target.llSocioEcoGroup = null;
    target.rlBirthHistoryGroup = null;
    target.rlBreastfeedingGroup = null;
    target.rlDietaryHistoryGroup = null;
    target.rlSocioEcoGroup = null;
    target.toolbarHistory = null;

    // Removing each listener drops the anonymous class that captures the activity, so the views no
    // longer reach it; each view* field is then nulled as well.
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
    view7f09006f.setOnClickListener(null);
    view7f09006f = null;
    view7f090075.setOnClickListener(null);
    view7f090075 = null;
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f09007a.setOnClickListener(null);
    view7f09007a = null;
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f09009f.setOnClickListener(null);
    view7f09009f = null;
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
    view7f0900e3.setOnClickListener(null);
    view7f0900e3 = null;
  }
}

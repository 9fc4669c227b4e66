/*
 * Wires TreatmentActivity's annotated fields and click handlers to its views. The constructor
 * looks up each required view by id, casts it and assigns it to the activity, then attaches a
 * click listener that calls the matching handler method. The view references kept here exist so
 * that unbind can detach those listeners. unbind clears the activity's fields and listeners, and a
 * second call throws.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TreatmentActivity_ViewBinding implements Unbinder {
  private TreatmentActivity target;

  private View view2131296523;

  private View view2131296513;

  private View view2131296371;

  @UiThread
  public TreatmentActivity_ViewBinding(TreatmentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreatmentActivity_ViewBinding(final TreatmentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTreatment = Utils.findRequiredViewAsType(source, R.id.toolbar_treatment, "field 'toolbarTreatment'", Toolbar.class);
    // The view is looked up once as a plain View, so the same reference serves both the field cast
    // and the listener registration. The description string appears in the error if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.et_nutrition, "field 'etNutrition' and method 'onEtNutritionClicked'");
    target.etNutrition = Utils.castView(view, R.id.et_nutrition, "field 'etNutrition'", EditText.class);
    view2131296523 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which keeps a quick double tap from
    // opening two dialogs before calling onEtNutritionClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtNutritionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_medical, "field 'etMedical' and method 'onEtMedicalClicked'");
    target.etMedical = Utils.castView(view, R.id.et_medical, "field 'etMedical'", EditText.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtMedicalClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TreatmentActivity target = this.target;
    // Nulling target first makes a repeated unbind fail here, instead of running on fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTreatment = null;
    target.etNutrition = null;
    target.etMedical = null;
    target.btnSubmit = null;

    // Removing each listener releases the anonymous listener's captured reference to the activity.
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}

/*
 * Connects a StockActivity to its layout. The constructor looks up each view by id, assigns it to
 * the matching activity field and attaches debounced click listeners that call the activity's
 * handlers. The four clickable views are also kept here so unbind can detach their listeners and
 * drop every reference, after which the binding cannot be used again.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StockActivity_ViewBinding implements Unbinder {
  private StockActivity target;

  private View viewBtnNext;

  private View viewRbAddStock;

  private View viewRbViewStock;

  private View viewRg;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set before
   * this runs.
   */
  @UiThread
  public StockActivity_ViewBinding(StockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockActivity_ViewBinding(final StockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so the layout must contain every id looked up here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etRutfQuantity = Utils.findRequiredViewAsType(source, R.id.et_rutf_quantity, "field 'etRutfQuantity'", EditText.class);
    target.etMmsQuantity = Utils.findRequiredViewAsType(source, R.id.et_mms_quantity, "field 'etMmsQuantity'", EditText.class);
    target.etAmoxicillin = Utils.findRequiredViewAsType(source, R.id.et_amoxicillin, "field 'etAmoxicillin'", EditText.class);
    target.etZinc = Utils.findRequiredViewAsType(source, R.id.et_zinc, "field 'etZinc'", EditText.class);
    target.etAntiMalaria = Utils.findRequiredViewAsType(source, R.id.et_anti_malaria, "field 'etAntiMalaria'", EditText.class);
    target.etVitaminA = Utils.findRequiredViewAsType(source, R.id.et_vitamin_a, "field 'etVitaminA'", EditText.class);
    target.etMebendazole = Utils.findRequiredViewAsType(source, R.id.et_mebendazole, "field 'etMebendazole'", EditText.class);
    target.etOrs = Utils.findRequiredViewAsType(source, R.id.et_ors, "field 'etOrs'", EditText.class);
    target.etParacetamol = Utils.findRequiredViewAsType(source, R.id.et_paracetamol, "field 'etParacetamol'", EditText.class);
    target.etIronFolicAcid = Utils.findRequiredViewAsType(source, R.id.et_iron_folic_acid, "field 'etIronFolicAcid'", EditText.class);
    // The Next button is looked up once and used both for the field and for its listener;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap runs validation once.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnNextClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_add_stock, "field 'rbAddStock' and method 'onViewClicked'");
    target.rbAddStock = Utils.castView(view, R.id.rb_add_stock, "field 'rbAddStock'", RadioButton.class);
    viewRbAddStock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The subtract radio button gets only a field assignment and no click listener, which is why
    // only the button, the add and view radios and the group are kept for unbind.
    target.rbSubtractStock = Utils.findRequiredViewAsType(source, R.id.rb_subtract_stock, "field 'rbSubtractStock'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rb_view_stock, "field 'rbViewStock' and method 'onViewClicked'");
    target.rbViewStock = Utils.castView(view, R.id.rb_view_stock, "field 'rbViewStock'", RadioButton.class);
    viewRbViewStock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The group's click listener also calls onViewClicked; checked-change events are handled
    // separately by the listener the activity sets in onCreate.
    view = Utils.findRequiredView(source, R.id.rg, "field 'rg' and method 'onViewClicked'");
    target.rg = Utils.castView(view, R.id.rg, "field 'rg'", RadioGroup.class);
    viewRg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
  }

  /**
   * Clears target first and throws on a second call, so a repeated unbind fails loudly instead of
   * running again; it then nulls each field and removes the click listeners from the stored views.
   */
  @Override
  @CallSuper
  public void unbind() {
    StockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etRutfQuantity = null;
    target.etMmsQuantity = null;
    target.etAmoxicillin = null;
    target.etZinc = null;
    target.etAntiMalaria = null;
    target.etVitaminA = null;
    target.etMebendazole = null;
    target.etOrs = null;
    target.etParacetamol = null;
    target.etIronFolicAcid = null;
    target.btnNext = null;
    target.rbAddStock = null;
    target.rbSubtractStock = null;
    target.rbViewStock = null;
    target.rg = null;
    target.relativelayout = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewRbAddStock.setOnClickListener(null);
    viewRbAddStock = null;
    viewRbViewStock.setOnClickListener(null);
    viewRbViewStock = null;
    viewRg.setOnClickListener(null);
    viewRg = null;
  }
}

/*
 * Fills RecyclerViewActivity2's view fields from the screen's layout and sends btn_next clicks to
 * onViewClicked. The lookups run in the order written, and a missing or wrongly typed view throws
 * at that point, naming the field. unbind undoes all of it: it nulls every field and removes the
 * click listener, and a second call throws.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the patient list screen's views to RecyclerViewActivity2's fields and sends the
 * search button's clicks to onViewClicked.
 */
public class RecyclerViewActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a repeated unbind is detected.
   */
  private RecyclerViewActivity2 target;

  /**
   * Keeps the btn_next view so unbind can still reach it after the activity's btnNext field has
   * been nulled.
   */
  private View view7f090028;

  @UiThread
  public RecyclerViewActivity2_ViewBinding(RecyclerViewActivity2 target) {
    // Searches the window's decor view, so the activity must have called setContentView first or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecyclerViewActivity2_ViewBinding(final RecyclerViewActivity2 target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rbName = Utils.findRequiredViewAsType(source, R.id.rb_name, "field 'rbName'", RadioButton.class);
    target.rbCnic = Utils.findRequiredViewAsType(source, R.id.rb_cnic, "field 'rbCnic'", RadioButton.class);
    target.rbPatientId = Utils.findRequiredViewAsType(source, R.id.rb_patient_id, "field 'rbPatientId'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.etCnic = Utils.findRequiredViewAsType(source, R.id.et_cnic, "field 'etCnic'", MaskedEditText.class);
    // One lookup serves both the field and the click method, so its description names both uses.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view7f090028 = view;
    // The debouncing listener ignores further clicks until the main thread's next pass, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvVisitNumber = Utils.findRequiredViewAsType(source, R.id.tv_visit_number, "field 'tvVisitNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.tvToolbar = null;
    target.tvNoData = null;
    target.rbName = null;
    target.rbCnic = null;
    target.rbPatientId = null;
    target.rg = null;
    target.etSearch = null;
    target.etCnic = null;
    target.btnNext = null;
    target.tvVisitNumber = null;

    // Removing the listener drops the anonymous class, which holds the activity as its captured
    // target.
    view7f090028.setOnClickListener(null);
    view7f090028 = null;
  }
}

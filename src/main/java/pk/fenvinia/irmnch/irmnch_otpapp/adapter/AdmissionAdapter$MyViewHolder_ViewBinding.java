/*
 * Attaches the two text views of an AdmissionAdapter row holder to the matching views in its row,
 * and on unbind sets them back to null so the holder stops referencing them.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pk.fenvinia.irmnch.irmnch_otpapp.R;

public class AdmissionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AdmissionAdapter.MyViewHolder target;

  @UiThread
  public AdmissionAdapter$MyViewHolder_ViewBinding(AdmissionAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvAdmissionNo = Utils.findRequiredViewAsType(source, R.id.list_item_admission_no, "field 'tvAdmissionNo'", TextView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.list_item_child_name, "field 'tvChildName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdmissionAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already cleared and fails at once rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdmissionNo = null;
    target.tvChildName = null;
  }
}

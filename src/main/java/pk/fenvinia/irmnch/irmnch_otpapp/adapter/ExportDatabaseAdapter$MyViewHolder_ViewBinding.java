/*
 * Attaches the two text views of an ExportDatabaseAdapter row holder to the matching views in its
 * row, looking each up by id and type, and on unbind sets them back to null.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pk.fenvinia.irmnch.irmnch_otpapp.R;

public class ExportDatabaseAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ExportDatabaseAdapter.MyViewHolder target;

  @UiThread
  public ExportDatabaseAdapter$MyViewHolder_ViewBinding(ExportDatabaseAdapter.MyViewHolder target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView makes this lookup throw, naming the field.
    target.tvAdmissionNo = Utils.findRequiredViewAsType(source, R.id.list_item_admission_no, "field 'tvAdmissionNo'", TextView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.list_item_child_name, "field 'tvChildName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExportDatabaseAdapter.MyViewHolder target = this.target;
    // Unbinding twice throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdmissionNo = null;
    target.tvChildName = null;
  }
}

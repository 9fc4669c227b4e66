/*
 * Assigns VisitsHistoryActivity's toolbar field from its view hierarchy and clears it on unbind.
 * The toolbar id is required, so a layout without it fails in the constructor with the given field
 * description. Because target is nulled on the first unbind, a second call throws.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VisitsHistoryActivity_ViewBinding implements Unbinder {
  private VisitsHistoryActivity target;

  @UiThread
  public VisitsHistoryActivity_ViewBinding(VisitsHistoryActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitsHistoryActivity_ViewBinding(VisitsHistoryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitsHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}

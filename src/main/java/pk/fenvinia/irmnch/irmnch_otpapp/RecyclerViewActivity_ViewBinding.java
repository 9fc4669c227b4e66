/*
 * Looks up the list screen's list, toolbar and visit-number label and stores them in
 * RecyclerViewActivity's fields, and unbind nulls them again. No click handling is bound, so only
 * these three field references need clearing.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the due-date / SMS list screen's toolbar, list and visit-number label to
 * RecyclerViewActivity's fields.
 */
public class RecyclerViewActivity_ViewBinding implements Unbinder {
  private RecyclerViewActivity target;

  @UiThread
  public RecyclerViewActivity_ViewBinding(RecyclerViewActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecyclerViewActivity_ViewBinding(RecyclerViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, naming the
    // field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvVisitNumber = Utils.findRequiredViewAsType(source, R.id.tv_visit_number, "field 'tvVisitNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call throws instead of running a second time.
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.tvVisitNumber = null;
  }
}

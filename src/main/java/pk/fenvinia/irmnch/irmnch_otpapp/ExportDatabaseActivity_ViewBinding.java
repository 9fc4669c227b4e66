/*
 * Looks up the toolbar, the no-data label and the RecyclerView by id and assigns them into
 * ExportDatabaseActivity's fields. The views must exist in the layout already set, so this runs
 * after setContentView. unbind clears those fields and can be called only once.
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

public class ExportDatabaseActivity_ViewBinding implements Unbinder {
    private ExportDatabaseActivity target;

    @UiThread
    public ExportDatabaseActivity_ViewBinding(ExportDatabaseActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExportDatabaseActivity_ViewBinding(ExportDatabaseActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExportDatabaseActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvNoData = null;
        target.recyclerView = null;
    }
}

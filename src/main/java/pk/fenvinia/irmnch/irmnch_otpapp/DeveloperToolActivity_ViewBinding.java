/*
 * Binds DeveloperToolActivity's views from its layout, wires each action button's click to its
 * handler method, and undoes all of this in unbind. The constructor looks up each id in the source
 * view, stores the result in the activity's fields and keeps a private reference to every
 * clickable view so unbind can remove its listener. Clicks pass through DebouncingOnClickListener
 * before reaching the activity's handlers. One binding serves a single bind-unbind cycle: unbind
 * clears the target, and a second call throws.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeveloperToolActivity_ViewBinding implements Unbinder {
  private DeveloperToolActivity target;

  /**
   * The clickable views are kept here apart from the activity's fields because unbind nulls those
   * fields first and still needs these views to detach their listeners.
   */
  private View deleteLhvTableView;

  private View deleteAllTablesView;

  private View deleteAllTablesWithoutLhvView;

  private View updateIsync1AllTablesView;

  private View updateIsync0AllTablesView;

  private View updateIsUpdate1AllTablesView;

  private View updateIsUpdate0AllTablesView;

  @UiThread
  public DeveloperToolActivity_ViewBinding(DeveloperToolActivity target) {
    // Binds against the window's decor view, so any id in the activity's content can be found;
    // this must run after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeveloperToolActivity_ViewBinding(final DeveloperToolActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers throw if the id is missing or the view has the wrong
    // type, and the quoted description names the field or method in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_lhv_table, "field 'btnDeleteLhvTable' and method 'onBtnDeleteLhvTableClicked'");
    target.btnDeleteLhvTable = Utils.castView(view, R.id.btn_delete_lhv_table, "field 'btnDeleteLhvTable'", Button.class);
    deleteLhvTableView = view;
    // The debouncing listener suppresses repeat clicks that arrive in quick succession, so one tap
    // reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnDeleteLhvTableClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_all_tables, "field 'btnDeleteAllTables' and method 'onBtnDeleteAllTablesClicked'");
    target.btnDeleteAllTables = Utils.castView(view, R.id.btn_delete_all_tables, "field 'btnDeleteAllTables'", Button.class);
    deleteAllTablesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnDeleteAllTablesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_all_tables_without_lhv, "field 'btnDeleteAllTablesWithoutLhv' and method 'onBtnDeleteAllWithoutLHVTablesClicked'");
    target.btnDeleteAllTablesWithoutLhv = Utils.castView(view, R.id.btn_delete_all_tables_without_lhv, "field 'btnDeleteAllTablesWithoutLhv'", Button.class);
    deleteAllTablesWithoutLhvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnDeleteAllWithoutLHVTablesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_isync_1_all_tables, "field 'btnUpdateIsync1AllTables' and method 'onBtnUpdateIsync1AllTablesClicked'");
    target.btnUpdateIsync1AllTables = Utils.castView(view, R.id.btn_update_isync_1_all_tables, "field 'btnUpdateIsync1AllTables'", Button.class);
    updateIsync1AllTablesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnUpdateIsync1AllTablesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_isync_0_all_tables, "field 'btnUpdateIsync0AllTables' and method 'onBtnUpdateIsync0AllTablesClicked'");
    target.btnUpdateIsync0AllTables = Utils.castView(view, R.id.btn_update_isync_0_all_tables, "field 'btnUpdateIsync0AllTables'", Button.class);
    updateIsync0AllTablesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnUpdateIsync0AllTablesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_isupdate_1_all_tables, "field 'btnUpdateIsUpdate1AllTables' and method 'onBtnUpdateIsUpdate1AllTablesClicked'");
    target.btnUpdateIsUpdate1AllTables = Utils.castView(view, R.id.btn_update_isupdate_1_all_tables, "field 'btnUpdateIsUpdate1AllTables'", Button.class);
    updateIsUpdate1AllTablesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnUpdateIsUpdate1AllTablesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_isupdate_0_all_tables, "field 'btnUpdateIsUpdate0AllTables' and method 'onBtnUpdateIsUpdate0AllTablesClicked'");
    target.btnUpdateIsUpdate0AllTables = Utils.castView(view, R.id.btn_update_isupdate_0_all_tables, "field 'btnUpdateIsUpdate0AllTables'", Button.class);
    updateIsUpdate0AllTablesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnUpdateIsUpdate0AllTablesClicked();
      }
    });
    // The ScrollView is bound only as a field, used by the activity as the snackbar anchor, and
    // gets no click listener.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeveloperToolActivity target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind fail fast with
    // this exception instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the old view tree.
    target.toolbar = null;
    target.btnDeleteLhvTable = null;
    target.btnDeleteAllTables = null;
    target.btnDeleteAllTablesWithoutLhv = null;
    target.btnUpdateIsync1AllTables = null;
    target.btnUpdateIsync0AllTables = null;
    target.btnUpdateIsUpdate1AllTables = null;
    target.btnUpdateIsUpdate0AllTables = null;
    target.scrollView = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listener captures target and would otherwise keep the activity reachable from the view.
    deleteLhvTableView.setOnClickListener(null);
    deleteLhvTableView = null;
    deleteAllTablesView.setOnClickListener(null);
    deleteAllTablesView = null;
    deleteAllTablesWithoutLhvView.setOnClickListener(null);
    deleteAllTablesWithoutLhvView = null;
    updateIsync1AllTablesView.setOnClickListener(null);
    updateIsync1AllTablesView = null;
    updateIsync0AllTablesView.setOnClickListener(null);
    updateIsync0AllTablesView = null;
    updateIsUpdate1AllTablesView.setOnClickListener(null);
    updateIsUpdate1AllTablesView = null;
    updateIsUpdate0AllTablesView.setOnClickListener(null);
    updateIsUpdate0AllTablesView = null;
  }
}

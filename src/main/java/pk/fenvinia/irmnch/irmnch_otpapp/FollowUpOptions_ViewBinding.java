/*
 * Connects FollowUpOptions' toolbar and four buttons to views in its layout and routes each button
 * click to the matching handler. The one-argument constructor uses the window's decor view as the
 * search root. Each button view is also kept in its own field, so unbind can later remove that
 * button's listener. unbind clears the activity's fields and every listener and may run only once.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FollowUpOptions_ViewBinding implements Unbinder {
  /**
   * A null target marks bindings as cleared; unbind checks this.
   */
  private FollowUpOptions target;

  /**
   * Check-up button view, kept so unbind can detach its listener.
   */
  private View view7f090056;

  /**
   * History button view, kept for the same reason.
   */
  private View view7f090066;

  /**
   * Discharge button view.
   */
  private View view7f090060;

  /**
   * Death button view.
   */
  private View view7f09005a;

  @UiThread
  public FollowUpOptions_ViewBinding(FollowUpOptions target) {
    // Using the decor view searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUpOptions_ViewBinding(final FollowUpOptions target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception raised if the view is missing or has
    // the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_check_up, "field 'btnCheckUp' and method 'onBtnCheckUpClicked'");
    target.btnCheckUp = Utils.castView(view, R.id.btn_check_up, "field 'btnCheckUp'", Button.class);
    view7f090056 = view;
    // The debouncing listener ignores rapid repeat taps, so one tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnCheckUpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onBtnHistoryClicked'");
    target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", Button.class);
    view7f090066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnHistoryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_discharge, "field 'btnDischarge' and method 'onBtnDischargeClicked'");
    target.btnDischarge = Utils.castView(view, R.id.btn_discharge, "field 'btnDischarge'", Button.class);
    view7f090060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnDischargeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_death, "field 'btnDeath' and method 'onBtnDeathClicked'");
    target.btnDeath = Utils.castView(view, R.id.btn_death, "field 'btnDeath'", Button.class);
    view7f09005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnDeathClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpOptions target = this.target;
    // A second call to unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the guard above rejects any later call.
    this.target = null;

    target.toolbar = null;
    target.btnCheckUp = null;
    target.btnHistory = null;
    target.btnDischarge = null;
    target.btnDeath = null;

    // Detaching each listener drops that listener's reference to the activity.
    view7f090056.setOnClickListener(null);
    view7f090056 = null;
    view7f090066.setOnClickListener(null);
    view7f090066 = null;
    view7f090060.setOnClickListener(null);
    view7f090060 = null;
    view7f09005a.setOnClickListener(null);
    view7f09005a = null;
  }
}

/*
 * Connects a ScreeningFormActivity to the views in its layout. The constructor finds each view by
 * resource id, stores it in the activity's fields, and attaches click listeners and text watchers
 * that call back into the activity. Views that carry a listener are also kept in private fields
 * here, so unbind can detach exactly those listeners later. The constructor needs the layout to be
 * in place, and unbind clears everything once. After unbind the activity's view fields are null,
 * and a second call throws.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the bound activity and the views that have listeners. target becomes null once unbind has
 * run, and that is how a repeated unbind is detected.
 */
public class ScreeningFormActivity_ViewBinding implements Unbinder {
  private ScreeningFormActivity target;

  private View viewEtGender;

  private View viewEtAge;

  /**
   * Kept so unbind can remove this exact watcher instance. removeTextChangedListener matches by
   * reference, so a new instance would not detach the one added here.
   */
  private TextWatcher viewEtAgeTextWatcher;

  private View viewEtOedema;

  private View viewEtMuac;

  private View viewEtMalnutrition;

  private View viewEtAppetiteTest;

  private View viewEtChild659;

  private View viewEtInfant6;

  private View viewEtReferredBy;

  private TextWatcher viewEtReferredByTextWatcher;

  private View viewBtnReferToSc;

  private View viewEtDateOfBirth;

  @UiThread
  public ScreeningFormActivity_ViewBinding(ScreeningFormActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; otherwise
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreeningFormActivity_ViewBinding(final ScreeningFormActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent under source or the view is not of
    // the given class. The quoted text names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etChild = Utils.findRequiredViewAsType(source, R.id.et_child, "field 'etChild'", EditText.class);
    target.etFatherMotherName = Utils.findRequiredViewAsType(source, R.id.et_father_mother_name, "field 'etFatherMotherName'", EditText.class);
    target.etCnic = Utils.findRequiredViewAsType(source, R.id.et_cnic, "field 'etCnic'", MaskedEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MaskedEditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // Views with handlers are fetched untyped first. The same reference can then be cast into the
    // activity field and also kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.et_gender, "field 'etGender' and method 'onEtGenderClicked'");
    target.etGender = Utils.castView(view, R.id.et_gender, "field 'etGender'", EditText.class);
    viewEtGender = view;
    // The debouncing listener drops further clicks until the current one has been handled on the
    // main thread, so rapid taps reach onEtGenderClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEtGenderClicked();
      }
    });
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    // The description names both the field and the method, so a missing view's error points at
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.et_age, "field 'etAge' and method 'afterEmailInput'");
    target.etAge = Utils.castView(view, R.id.et_age, "field 'etAge'", EditText.class);
    viewEtAge = view;
    // Only afterTextChanged forwards. It passes the edited text to afterEmailInput after each
    // change to etAge, including changes made by code through setText.
    viewEtAgeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterEmailInput(s);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtAgeTextWatcher);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_oedema, "field 'etOedema' and method 'onEtOedemaClicked'");
    target.etOedema = Utils.castView(view, R.id.et_oedema, "field 'etOedema'", EditText.class);
    viewEtOedema = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEtOedemaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_muac, "field 'etMuac' and method 'onEtMuacClicked'");
    target.etMuac = Utils.castView(view, R.id.et_muac, "field 'etMuac'", EditText.class);
    viewEtMuac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEtMuacClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_malnutrition, "field 'etMalnutrition' and method 'onEtMalnutritionClicked'");
    target.etMalnutrition = Utils.castView(view, R.id.et_malnutrition, "field 'etMalnutrition'", EditText.class);
    viewEtMalnutrition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEtMalnutritionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_appetite_test, "field 'etAppetiteTest' and method 'onEtAppetiteTestClicked'");
    target.etAppetiteTest = Utils.castView(view, R.id.et_appetite_test, "field 'etAppetiteTest'", EditText.class);
    viewEtAppetiteTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEtAppetiteTestClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_child_6_59, "field 'etChild659' and method 'onEtChild659Clicked'");
    target.etChild659 = Utils.castView(view, R.id.et_child_6_59, "field 'etChild659'", EditText.class);
    viewEtChild659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEtChild659Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_infant_6, "field 'etInfant6' and method 'onEtInfant6Clicked'");
    target.etInfant6 = Utils.castView(view, R.id.et_infant_6, "field 'etInfant6'", EditText.class);
    viewEtInfant6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEtInfant6Clicked();
      }
    });
    // etReferredBy gets both a click listener and a text watcher, so unbind must undo both.
    view = Utils.findRequiredView(source, R.id.et_referred_by, "field 'etReferredBy', method 'onEtReferredByClicked', and method 'afterReferredBy'");
    target.etReferredBy = Utils.castView(view, R.id.et_referred_by, "field 'etReferredBy'", EditText.class);
    viewEtReferredBy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEtReferredByClicked();
      }
    });
    // Calls afterReferredBy after every edit, whether the text was typed or set from the
    // activity's own click handler.
    viewEtReferredByTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterReferredBy(s);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtReferredByTextWatcher);
    // Clicks on btnReferToSc reach onBtnReferToScClicked through the same debouncing wrapper used
    // for the form fields.
    view = Utils.findRequiredView(source, R.id.btn_refer_to_sc, "field 'btnReferToSc' and method 'onBtnReferToScClicked'");
    target.btnReferToSc = Utils.castView(view, R.id.btn_refer_to_sc, "field 'btnReferToSc'", Button.class);
    viewBtnReferToSc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnReferToScClicked();
      }
    });
    // btnNext and scrollView are only assigned here; no handler is attached to them in this class.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.et_date_of_birth, "field 'etDateOfBirth' and method 'onEtDateOfBirthClicked'");
    target.etDateOfBirth = Utils.castView(view, R.id.et_date_of_birth, "field 'etDateOfBirth'", EditText.class);
    viewEtDateOfBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEtDateOfBirthClicked();
      }
    });
    // The LHW, phone and reference-number views, and the MUAC and z-score labels, get plain
    // assignments with no listeners, so unbind only nulls them.
    target.etLHW = Utils.findRequiredViewAsType(source, R.id.et_lhw, "field 'etLHW'", EditText.class);
    target.etLhwPhone = Utils.findRequiredViewAsType(source, R.id.et_lhw_phone, "field 'etLhwPhone'", MaskedEditText.class);
    target.etScReferenceNumber = Utils.findRequiredViewAsType(source, R.id.et_sc_reference_number, "field 'etScReferenceNumber'", EditText.class);
    target.tvLhwPhone = Utils.findRequiredViewAsType(source, R.id.tv_lhw_phone, "field 'tvLhwPhone'", TextView.class);
    target.tvScReferenceNumber = Utils.findRequiredViewAsType(source, R.id.tv_sc_reference_number, "field 'tvScReferenceNumber'", TextView.class);
    target.tvMuac = Utils.findRequiredViewAsType(source, R.id.tv_muac, "field 'tvMuac'", TextView.class);
    target.tvWfaZscore = Utils.findRequiredViewAsType(source, R.id.tv_wfa_zscore, "field 'tvWfaZscore'", TextView.class);
    target.tvWfhlZscore = Utils.findRequiredViewAsType(source, R.id.tv_wfhl_zscore, "field 'tvWfhlZscore'", TextView.class);
    target.tvLhwName = Utils.findRequiredViewAsType(source, R.id.tv_lhw_name, "field 'tvLhwName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the rest of the method keep using the activity after the field is
    // cleared.
    ScreeningFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field marks this binding as spent, so any later call fails at the null check
    // above with IllegalStateException.
    this.target = null;

    // Nulling the activity's fields stops it from holding views of a torn-down layout. Code that
    // reads these fields after unbind sees null.
    target.toolbar = null;
    target.etChild = null;
    target.etFatherMotherName = null;
    target.etCnic = null;
    target.etPhone = null;
    target.etAddress = null;
    target.etGender = null;
    target.etWeight = null;
    target.etAge = null;
    target.etHeight = null;
    target.etOedema = null;
    target.etMuac = null;
    target.etMalnutrition = null;
    target.etAppetiteTest = null;
    target.etChild659 = null;
    target.etInfant6 = null;
    target.etReferredBy = null;
    target.btnReferToSc = null;
    target.btnNext = null;
    target.scrollView = null;
    target.etDateOfBirth = null;
    target.etLHW = null;
    target.etLhwPhone = null;
    target.etScReferenceNumber = null;
    target.tvLhwPhone = null;
    target.tvScReferenceNumber = null;
    target.tvMuac = null;
    target.tvWfaZscore = null;
    target.tvWfhlZscore = null;
    target.tvLhwName = null;

    // Each anonymous listener captures target. Removing them stops the views from keeping the
    // activity reachable.
    viewEtGender.setOnClickListener(null);
    viewEtGender = null;
    ((TextView) viewEtAge).removeTextChangedListener(viewEtAgeTextWatcher);
    viewEtAgeTextWatcher = null;
    viewEtAge = null;
    viewEtOedema.setOnClickListener(null);
    viewEtOedema = null;
    viewEtMuac.setOnClickListener(null);
    viewEtMuac = null;
    viewEtMalnutrition.setOnClickListener(null);
    viewEtMalnutrition = null;
    viewEtAppetiteTest.setOnClickListener(null);
    viewEtAppetiteTest = null;
    viewEtChild659.setOnClickListener(null);
    viewEtChild659 = null;
    viewEtInfant6.setOnClickListener(null);
    viewEtInfant6 = null;
    // The click listener and the watcher are both detached, matching the two hooks set in the
    // constructor.
    viewEtReferredBy.setOnClickListener(null);
    ((TextView) viewEtReferredBy).removeTextChangedListener(viewEtReferredByTextWatcher);
    viewEtReferredByTextWatcher = null;
    viewEtReferredBy = null;
    viewBtnReferToSc.setOnClickListener(null);
    viewBtnReferToSc = null;
    viewEtDateOfBirth.setOnClickListener(null);
    viewEtDateOfBirth = null;
  }
}

/*
 * Looks up every annotated FollowUpForm view by id and writes it into the activity's field. It
 * also wires the pallor, skin infection, treatment and submit views to their click methods through
 * debouncing listeners. It keeps its own references to those four views so unbind can detach the
 * listeners after the activity's fields are nulled. Lookups fail for any id missing from the
 * layout, so the layout must be set before binding. unbind may run only once.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FollowUpForm_ViewBinding implements Unbinder {
    private FollowUpForm target;
    /**
     * These four are the views carrying click listeners. unbind needs them after the target fields
     * are cleared.
     */
    private View pallorView;
    private View skinInfectionView;
    private View treatmentView;
    private View submitView;

    @UiThread
    public FollowUpForm_ViewBinding(FollowUpForm target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowUpForm_ViewBinding(final FollowUpForm target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvVisitNumber = Utils.findRequiredViewAsType(source, R.id.tv_visit_number, "field 'tvVisitNumber'", TextView.class);
        target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
        target.etMuac = Utils.findRequiredViewAsType(source, R.id.et_muac, "field 'etMuac'", EditText.class);
        target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
        target.etDiarrhea = Utils.findRequiredViewAsType(source, R.id.et_diarrhea, "field 'etDiarrhea'", EditText.class);
        target.etVomiting = Utils.findRequiredViewAsType(source, R.id.et_vomiting, "field 'etVomiting'", EditText.class);
        target.etCough = Utils.findRequiredViewAsType(source, R.id.et_cough, "field 'etCough'", EditText.class);
        target.etTemperature = Utils.findRequiredViewAsType(source, R.id.et_temperature, "field 'etTemperature'", EditText.class);
        // These views both fill a field and carry a click method, so each is found once as a plain
        // View, cast for the field, and kept for unbind. The message names the field and the
        // method, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.et_pallor, "field 'etPallor' and method 'onEtPallorClicked'");
        target.etPallor = Utils.castView(view, R.id.et_pallor, "field 'etPallor'", EditText.class);
        pallorView = view;
        // DebouncingOnClickListener drops a repeat tap that arrives before the previous one is
        // handled, so a double tap opens one dialog. The listeners for the other three views below
        // work the same way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEtPallorClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_skin_infection, "field 'etSkinInfection' and method 'onEtSkinInfectionClicked'");
        target.etSkinInfection = Utils.castView(view, R.id.et_skin_infection, "field 'etSkinInfection'", EditText.class);
        skinInfectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEtSkinInfectionClicked();
            }
        });
        target.tvTreatment = Utils.findRequiredViewAsType(source, R.id.tv_treatment, "field 'tvTreatment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_treatment, "field 'etTreatment' and method 'onEtTreatmentClicked'");
        target.etTreatment = Utils.castView(view, R.id.et_treatment, "field 'etTreatment'", EditText.class);
        treatmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEtTreatmentClicked();
            }
        });
        target.etSashay = Utils.findRequiredViewAsType(source, R.id.et_sashay, "field 'etSashay'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitView = view;
        // Each submit tap goes to onBtnSubmitClicked, which starts validation. With debouncing, a
        // quick double tap triggers validation and the save once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnSubmitClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Throws on a second call because target has already been cleared. The null check comes
        // before any field is touched.
        FollowUpForm target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvVisitNumber = null;
        target.etWeight = null;
        target.etMuac = null;
        target.etHeight = null;
        target.etDiarrhea = null;
        target.etVomiting = null;
        target.etCough = null;
        target.etTemperature = null;
        target.etPallor = null;
        target.etSkinInfection = null;
        target.tvTreatment = null;
        target.etTreatment = null;
        target.etSashay = null;
        target.btnSubmit = null;

        // Detaching the listeners breaks their hold on the final target captured by the anonymous
        // classes, so the views no longer call into the activity.
        pallorView.setOnClickListener(null);
        pallorView = null;
        skinInfectionView.setOnClickListener(null);
        skinInfectionView = null;
        treatmentView.setOnClickListener(null);
        treatmentView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}

/*
 * Binds the goals step's toolbar, title, pickers and buttons into the activity's fields and hooks
 * cancel, save and continue; unbind clears the listeners and then the fields.
 */
package com.portfolio.platform.activity;

import android.view.View;
import android.widget.TextView;

import com.dkny.connected.R;
import com.portfolio.platform.view.NumberPickerLarge;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the goals step's toolbar, pickers and buttons: cancel (or back) closes, save and continue
 * keep the goals.
 */
public class BaseFitnessOnboarding3Activity_ViewBinding<T extends BaseFitnessOnboarding3Activity> implements Unbinder {
    /**
     * Set to null by unbind so a second call is detected and throws.
     */
    protected T target;

    public BaseFitnessOnboarding3Activity_ViewBinding(final T target, View source) {
        this.target = target;
        target.rlContainerToolbar = Utils.findRequiredView(source, R.id.rl_container_toolbar, "field 'rlContainerToolbar'");
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
        // tvSave is bound as a plain View; only its click is used here.
        target.tvSave = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
        target.continueBtn = Utils.findRequiredView(source, R.id.continue_btn, "field 'continueBtn'");
        // number_picker_one is the step goal and number_picker_two the sleep goal; swapping the
        // ids would swap the ranges and units the pickers are set up with.
        target.npSteps = Utils.findRequiredViewAsType(source, R.id.number_picker_one, "field 'npSteps'", NumberPickerLarge.class);
        target.npSleep = Utils.findRequiredViewAsType(source, R.id.number_picker_two, "field 'npSleep'", NumberPickerLarge.class);
        // Cancel finishes without writing goals, leaving the default RESULT_CANCELED for a caller
        // waiting on a result.
        target.tvCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
        // Save writes both goals and returns RESULT_OK; continue writes them and opens the consent
        // step.
        target.tvSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveGoals(false);
            }
        });
        target.continueBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveGoals(true);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Listeners come off before the fields are nulled, since these calls need the views.
        target.tvCancel.setOnClickListener(null);
        target.tvSave.setOnClickListener(null);
        target.continueBtn.setOnClickListener(null);
        target.rlContainerToolbar = null;
        target.tvCancel = null;
        target.title = null;
        target.tvSave = null;
        target.continueBtn = null;
        target.npSteps = null;
        target.npSleep = null;
    }
}

/*
 * Binds the weight step's toolbar, picker and three buttons into the activity's fields and hooks
 * their taps; unbind removes the listeners first and then clears the fields.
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
 * Binds the weight step's toolbar, picker and buttons: cancel closes, save and continue send the weight.
 */
public class BaseFitnessOnboarding2Activity_ViewBinding<T extends BaseFitnessOnboarding2Activity> implements Unbinder {
    /**
     * Null after unbind, marking the bindings as cleared.
     */
    protected T target;

    public BaseFitnessOnboarding2Activity_ViewBinding(final T target, View source) {
        this.target = target;
        target.rlContainerToolbar = Utils.findRequiredView(source, R.id.rl_container_toolbar, "field 'rlContainerToolbar'");
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.continueBtn = Utils.findRequiredView(source, R.id.continue_btn, "field 'continueBtn'");
        // The layout's number_picker_one is the weight picker.
        target.npWeight = Utils.findRequiredViewAsType(source, R.id.number_picker_one, "field 'npWeight'", NumberPickerLarge.class);
        // Cancel finishes without sending anything, leaving the activity's default RESULT_CANCELED
        // for the caller.
        target.tvCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
        // Save passes false so a successful update returns RESULT_OK; continue passes true to go
        // on to the goals step. DebouncingOnClickListener drops a repeat tap that arrives before
        // the main thread next runs, so a fast double tap sends one update.
        target.tvSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveWeight(false);
            }
        });
        target.continueBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveWeight(true);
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
        // Listeners are cleared while the fields still hold the views; nulling the fields first
        // would make these calls throw.
        target.tvCancel.setOnClickListener(null);
        target.tvSave.setOnClickListener(null);
        target.continueBtn.setOnClickListener(null);
        target.rlContainerToolbar = null;
        target.tvCancel = null;
        target.tvSave = null;
        target.continueBtn = null;
        target.npWeight = null;
    }
}

/*
 * Binds the onboarding height fragment's fields to views in its inflated layout. It routes four
 * clickable views to its methods: continue to moveToNextScreen, tv_cancel to cancel, tv_save to
 * save and left_button to back. The constructor does every lookup. unbind reverses it by clearing
 * the fragment's fields and detaching each listener it added.
 */
package com.portfolio.platform.ui.onboarding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dkny.connected.R;
import com.portfolio.platform.view.NumberPickerLarge;

public class FitnessOnboardingSetHeightFragment_ViewBinding<T extends FitnessOnboardingSetHeightFragment> implements Unbinder {
    /**
     * Held so unbind can clear the fragment's fields; set to null once unbound.
     */
    public T target;
    public View continueBtnView;
    public View leftButtonView;
    public View cancelView;
    public View saveView;

    public FitnessOnboardingSetHeightFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // A required lookup throws when the id is missing or the view has another type, so every
        // layout the fragment inflates must contain these ids.
        target.rlContainerToolbar = Utils.findRequiredViewAsType(source, R.id.rl_container_toolbar, "field 'rlContainerToolbar'", ViewGroup.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, com.facebook.R.id.title, "field 'mTitleTv'", TextView.class);
        target.mNumberPickerOne = Utils.findRequiredViewAsType(source, R.id.number_picker_one, "field 'mNumberPickerOne'", NumberPickerLarge.class);
        target.mNumberPickerTwo = Utils.findRequiredViewAsType(source, R.id.number_picker_two, "field 'mNumberPickerTwo'", NumberPickerLarge.class);
        View continueBtn = Utils.findRequiredView(source, R.id.continue_btn, "field 'mContinueBtn' and method 'moveToNextScreen'");
        target.mContinueBtn = Utils.castView(continueBtn, R.id.continue_btn, "field 'mContinueBtn'", TextView.class);
        this.continueBtnView = continueBtn;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not save twice
        // or open two next screens.
        continueBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.moveToNextScreen();
            }
        });
        // Each clickable view is kept in a field only so unbind can detach its listener.
        View cancelBtn = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        this.cancelView = cancelBtn;
        cancelBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancel();
            }
        });
        View saveBtn = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
        this.saveView = saveBtn;
        saveBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.save();
            }
        });
        View leftButton = Utils.findRequiredView(source, R.id.left_button, "method 'back'");
        this.leftButtonView = leftButton;
        leftButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second unbind call throws, so the fragment must unbind exactly once.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.rlContainerToolbar = null;
        t.mTitleTv = null;
        t.mNumberPickerOne = null;
        t.mNumberPickerTwo = null;
        t.mContinueBtn = null;
        // Removing listeners keeps late clicks from reaching a fragment whose fields are already
        // null.
        this.continueBtnView.setOnClickListener(null);
        this.continueBtnView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.saveView.setOnClickListener(null);
        this.saveView = null;
        this.leftButtonView.setOnClickListener(null);
        this.leftButtonView = null;
        this.target = null;
    }
}

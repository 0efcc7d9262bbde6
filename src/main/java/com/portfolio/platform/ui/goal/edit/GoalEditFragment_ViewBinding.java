/*
 * Wires a GoalEditFragment's view fields and click handlers to views found under a root view, and
 * later undoes that wiring. The constructor looks up each view by id and casts it where the field
 * needs a narrower type. It also keeps the five clickable views in its own fields so unbind can
 * detach their listeners. Each listener forwards to a fragment method, so clicks reach the
 * fragment only between construction and unbind, and unbind may run once only.
 */
package com.portfolio.platform.ui.goal.edit;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dkny.connected.R;
import com.portfolio.platform.view.ChooseTimePicker;

public class GoalEditFragment_ViewBinding<T extends GoalEditFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    public T target;

    /**
     * Kept so unbind can remove the listener set on this view; the four fields below do the same
     * for the other clickable views.
     */
    public View goalEndView;

    public View frequencyView;

    public View periodView;

    public View cancelView;

    public View saveView;

    public GoalEditFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException quoting this description when the id is
        // absent, so a layout missing any required view fails at bind time rather than later with
        // a null field.
        view = Utils.findRequiredView(source, R.id.ln_goal_end, "field 'mLnGoalEnd' and method 'onClickEndGoal'");
        // castView fails if the found view is not a LinearLayout; the same view object also
        // receives the click listener below.
        target.mLnGoalEnd = Utils.castView(view, R.id.ln_goal_end, "field 'mLnGoalEnd'", LinearLayout.class);
        goalEndView = view;
        // Butter Knife's debouncing listener drops a click that arrives while an earlier one is
        // still being handled, so rapid taps reach onClickEndGoal once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClickEndGoal();
            }
        });
        target.mTvGoalName = Utils.findRequiredViewAsType(source, R.id.tv_goal_name, "field 'mTvGoalName'", TextView.class);
        target.mSvDetailRegion = Utils.findRequiredViewAsType(source, R.id.sv_detail_region, "field 'mSvDetailRegion'", ScrollView.class);
        target.mTvHowOften = Utils.findRequiredViewAsType(source, R.id.tv_how_often, "field 'mTvHowOften'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_how_often, "field 'mLlFrequency' and method 'onClickFrequencyLayout'");
        target.mLlFrequency = Utils.castView(view, R.id.ll_how_often, "field 'mLlFrequency'", LinearLayout.class);
        frequencyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClickFrequencyLayout();
            }
        });
        target.mTvHowLong = Utils.findRequiredViewAsType(source, R.id.tv_how_long, "field 'mTvHowLong'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_how_long, "field 'mLlPeriod' and method 'onClickPeriodLayout'");
        target.mLlPeriod = Utils.castView(view, R.id.ll_how_long, "field 'mLlPeriod'", LinearLayout.class);
        periodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClickPeriodLayout();
            }
        });
        target.mTvForTheNext = Utils.findRequiredViewAsType(source, R.id.tv_for_the_next, "field 'mTvForTheNext'", TextView.class);
        target.mTvDateEndGoal = Utils.findRequiredViewAsType(source, R.id.tv_date_end_goal, "field 'mTvDateEndGoal'", TextView.class);
        target.mTvDateEndTitle = Utils.findRequiredViewAsType(source, R.id.tv_date_end_goal_title, "field 'mTvDateEndTitle'", TextView.class);
        target.mTvDaysActive = Utils.findRequiredViewAsType(source, R.id.tv_days_active, "field 'mTvDaysActive'", TextView.class);
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mIvHowOften = Utils.findRequiredViewAsType(source, R.id.iv_icon_how_often, "field 'mIvHowOften'", ImageView.class);
        target.mIvHowLong = Utils.findRequiredViewAsType(source, R.id.iv_icon_how_long, "field 'mIvHowLong'", ImageView.class);
        target.mSwEditablePeriod = Utils.findRequiredViewAsType(source, R.id.sw_editable_how_long, "field 'mSwEditablePeriod'", SwitchCompat.class);
        target.mCtpTimePicker = Utils.findRequiredViewAsType(source, R.id.ctp_choose_time, "field 'mCtpTimePicker'", ChooseTimePicker.class);
        target.mLlWrapper1 = Utils.findRequiredViewAsType(source, R.id.ll_wrapper_1, "field 'mLlWrapper1'", ViewGroup.class);
        target.mLlWrapper2 = Utils.findRequiredViewAsType(source, R.id.ll_wrapper_2, "field 'mLlWrapper2'", ViewGroup.class);
        // No cast is applied here; the found view is assigned as it is to the fragment field and
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'finish'");
        target.mBtnCancel = view;
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClickSaveButton'");
        target.mBtnSave = view;
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClickSaveButton();
            }
        });
        // Optional view: may be absent from the layout
        target.mBackView = source.findViewById(R.id.back);
    }

    @Override
    public void unbind() {
        // Copied into a local and checked first: a null target means unbind already ran, and the
        // exception stops a second pass from calling setOnClickListener on view fields that are
        // already null.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing every bound field drops the fragment's references to the view tree, so the
        // views can be collected after the fragment's view is destroyed even if the fragment
        // itself lives on.
        target.mLnGoalEnd = null;
        target.mTvGoalName = null;
        target.mSvDetailRegion = null;
        target.mTvHowOften = null;
        target.mLlFrequency = null;
        target.mTvHowLong = null;
        target.mLlPeriod = null;
        target.mTvForTheNext = null;
        target.mTvDateEndGoal = null;
        target.mTvDateEndTitle = null;
        target.mTvDaysActive = null;
        target.mLine = null;
        target.mIvHowOften = null;
        target.mIvHowLong = null;
        target.mSwEditablePeriod = null;
        target.mCtpTimePicker = null;
        target.mLlWrapper1 = null;
        target.mLlWrapper2 = null;
        target.mBtnCancel = null;
        target.mBtnSave = null;
        target.mBackView = null;

        // Each listener holds the fragment through its captured target, so removing it breaks the
        // link from the views back to the fragment; the field is nulled only afterwards because
        // the call needs it.
        goalEndView.setOnClickListener(null);
        goalEndView = null;
        frequencyView.setOnClickListener(null);
        frequencyView = null;
        periodView.setOnClickListener(null);
        periodView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        saveView.setOnClickListener(null);
        saveView = null;

        // Nulled last so the guard at the top of unbind sees the cleared state on any later call.
        this.target = null;
    }
}

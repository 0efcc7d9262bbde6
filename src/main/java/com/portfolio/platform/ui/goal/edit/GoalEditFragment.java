/*
 * onCreateView loads the current goal, or makes a new daily goal with a target of 1, then wires
 * the period switch and the time picker so that each change writes into goal before it calls
 * showGoal. showGoal is the one place that turns goal into text and visibility, so every handler
 * edits the goal first and redraws after. The edited goal lives in this fragment only until save
 * or end-goal reaches GoalTrackingHelper, and both of them then close the activity through finish.
 */
package com.portfolio.platform.ui.goal.edit;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dkny.connected.R;
import com.portfolio.platform.view.ChooseTimePicker;
import com.solrerio.BaseFragment;
import com.solrerio.GoalTrackingHelper;
import com.solrerio.wearables.fsl.goaltracking.Frequency;
import com.solrerio.wearables.fsl.goaltracking.GoalTracking;
import com.solrerio.wearables.fsl.goaltracking.PeriodUnit;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.text.DateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Edits the goal the user tracks (a new one when there is none): how often, daily or weekly, and
 * how long, a period picked with the time picker while the period switch is on. Save keeps it as
 * the current goal, cancel and back leave without saving, the end-goal row ends it.
 */
public class GoalEditFragment extends BaseFragment {
    public LinearLayout mLnGoalEnd;
    public TextView mTvGoalName;
    public ScrollView mSvDetailRegion;
    public TextView mTvHowOften;
    public LinearLayout mLlFrequency;
    public TextView mTvHowLong;
    public LinearLayout mLlPeriod;
    public TextView mTvForTheNext;
    public TextView mTvDateEndGoal;
    public TextView mTvDateEndTitle;
    public TextView mTvDaysActive;
    public View mLine;
    public ImageView mIvHowOften;
    public ImageView mIvHowLong;
    public SwitchCompat mSwEditablePeriod;
    public ChooseTimePicker mCtpTimePicker;
    public ViewGroup mLlWrapper1;
    public ViewGroup mLlWrapper2;
    public View mBtnCancel;
    public View mBtnSave;
    public View mBackView;

    /**
     * The goal being edited; set in onCreateView and not null after it.
     */
    public GoalTracking goal;
    /**
     * Made in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goal_edit, container, false);
        unbinder = new GoalEditFragment_ViewBinding<>(this, view);
        goal = GoalTrackingHelper.getCurrentGoal();
        // Checked before the fallback below replaces null, so a freshly made goal, which has
        // nothing to end, hides the end-goal row.
        mLnGoalEnd.setVisibility(goal == null ? View.GONE : View.VISIBLE);
        if (goal == null) {
            goal = new GoalTracking(UUID.randomUUID().toString(), getString(R.string.goal_tracking_new_goal_name),
                    Frequency.DAILY, 1, System.currentTimeMillis());
        }
        // A period of 0 means no time limit; the picker keeps its own values then, and the switch
        // below starts off.
        if (goal.getPeriod() > 0) {
            mCtpTimePicker.setTime(goal.getPeriod(), goal.getPeriodUnit().ordinal());
        }
        mCtpTimePicker.setOnTimeChangedListener((count, unit) -> {
            // unit is an index into PeriodUnit.values(), the same order as the ordinal given to
            // setTime above.
            goal.setPeriod(count, PeriodUnit.values()[unit]);
            showGoal();
        });
        mSwEditablePeriod.setChecked(goal.getPeriod() > 0);
        mSwEditablePeriod.setOnCheckedChangeListener((button, checked) -> {
            // Switching off stores 0 but leaves the picker alone, so switching on again restores
            // the last picked count and unit.
            goal.setPeriod(checked ? mCtpTimePicker.getCount() : 0, PeriodUnit.values()[mCtpTimePicker.getUnit()]);
            mCtpTimePicker.setVisibility(checked ? View.VISIBLE : View.GONE);
            showGoal();
        });
        if (mBackView != null) {
            mBackView.setOnClickListener(v -> finish());
        }
        showGoal();
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    public void showGoal() {
        mTvGoalName.setText(goal.getName());
        mTvHowOften.setText(goal.getFrequency() == Frequency.WEEKLY ? R.string.goal_frequency_weekly : R.string.goal_frequency_daily);
        boolean limited = goal.getPeriod() > 0;
        // The unit's name is taken from choose_time_units at the unit's ordinal, so that array has
        // to follow PeriodUnit's order: a period of 3 with unit ordinal 1 shows 3 with the array's
        // second entry.
        String period = limited ? getString(R.string.goal_period, String.valueOf(goal.getPeriod()),
                getResources().getStringArray(R.array.choose_time_units)[goal.getPeriodUnit().ordinal()])
                : getString(R.string.goal_period_none);
        mTvHowLong.setText(period);
        mLine.setVisibility(limited ? View.VISIBLE : View.GONE);
        mLlWrapper2.setVisibility(limited ? View.VISIBLE : View.GONE);
        mTvForTheNext.setText(getString(R.string.goal_for_the_next, period));
        mTvDateEndGoal.setText(DateFormat.getDateInstance().format(new Date(goal.getEndDate())));
        // The +1 counts the creation day itself: a goal created today shows 1 day, one created
        // yesterday shows 2.
        int days = Days.daysBetween(new LocalDate(goal.getCreatedAt()), LocalDate.now()).getDays() + 1;
        mTvDaysActive.setText(getString(R.string.goal_days_active, String.valueOf(days)));
    }

    public void onClickEndGoal() {
        GoalTrackingHelper.endCurrentGoal();
        finish();
    }

    public void onClickFrequencyLayout() {
        // Flips between the two frequencies.
        goal.setFrequency(goal.getFrequency() == Frequency.WEEKLY ? Frequency.DAILY : Frequency.WEEKLY);
        showGoal();
    }

    /** Turns the period on, or, when it is on, shows or hides the time picker. */
    public void onClickPeriodLayout() {
        // Checking the switch runs its listener, which stores the picker's period and shows the
        // picker.
        if (!mSwEditablePeriod.isChecked()) {
            mSwEditablePeriod.setChecked(true);
        } else {
            // Only the picker's visibility changes; the goal keeps its period.
            mCtpTimePicker.setVisibility(mCtpTimePicker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /** Closes the screen without saving. */
    public void finish() {
        getActivity().finish();
    }

    public void onClickSaveButton() {
        // The same object is saved whether it was loaded or newly made in onCreateView.
        GoalTrackingHelper.saveCurrentGoal(goal);
        finish();
    }
}

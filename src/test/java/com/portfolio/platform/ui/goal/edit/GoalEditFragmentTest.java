/*
 * Tests the goal editor, which opens through GoalEditActivity.start on the goal saved by
 * GoalTrackingHelper and shows its name, frequency, period and days active. Saving writes the
 * edited goal back and finishes the activity. Cancel and back discard changes, ending the goal
 * removes it, and with no saved goal a save makes a default one.
 */
package com.portfolio.platform.ui.goal.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.solrerio.GoalTrackingHelper;
import com.solrerio.wearables.fsl.goaltracking.Frequency;
import com.solrerio.wearables.fsl.goaltracking.GoalTracking;
import com.solrerio.wearables.fsl.goaltracking.PeriodUnit;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoalEditFragmentTest {
    /**
     * Two days before now, so the creation day, yesterday and today count as three days active.
     */
    private final long created = new DateTime().minusDays(2).getMillis();
    private GoalEditActivity activity;

    /** The editor as GoalEditActivity.start opens it. */
    private GoalEditFragment open() {
        // Starting from a plain activity captures the real intent of GoalEditActivity.start, and
        // the editor is then built with that intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GoalEditActivity.start(caller);
        activity = Robolectric.buildActivity(GoalEditActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        return (GoalEditFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Idling the main looper runs the work the click posts before the test reads the views.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A daily goal of 8 named Water; a period of 0 weeks leaves the goal without an end.
     */
    private void saveGoal(int period) {
        GoalTracking goal = new GoalTracking("g1", "Water", Frequency.DAILY, 8, created);
        goal.setPeriod(period, PeriodUnit.WEEKS);
        GoalTrackingHelper.saveCurrentGoal(goal);
    }

    @Test
    public void editsFrequencyAndPeriodAndSaves() {
        saveGoal(0);
        GoalEditFragment fragment = open();
        assertEquals("Water", fragment.mTvGoalName.getText().toString());
        assertEquals("Daily", fragment.mTvHowOften.getText().toString());
        assertEquals("Until I end it", fragment.mTvHowLong.getText().toString());
        assertEquals(View.GONE, fragment.mLlWrapper2.getVisibility());
        assertEquals("Days active: 3", fragment.mTvDaysActive.getText().toString());

        // One click on the frequency row turns Daily into Weekly; a click on the period row
        // switches the period on and shows the picker.
        click(fragment.mLlFrequency);
        click(fragment.mLlPeriod);
        assertTrue(fragment.mSwEditablePeriod.isChecked());
        assertEquals(View.VISIBLE, fragment.mCtpTimePicker.getVisibility());
        fragment.mCtpTimePicker.setTime(3, PeriodUnit.WEEKS.ordinal());
        assertEquals("Weekly", fragment.mTvHowOften.getText().toString());
        assertEquals("For the next 3 weeks", fragment.mTvForTheNext.getText().toString());
        assertEquals(View.VISIBLE, fragment.mLlWrapper2.getVisibility());
        click(fragment.mBtnSave);

        assertTrue(activity.isFinishing());
        GoalTracking saved = GoalTrackingHelper.getCurrentGoal();
        assertEquals("g1", saved.getId());
        assertEquals(Frequency.WEEKLY, saved.getFrequency());
        assertEquals(3, saved.getPeriod());
        // The end date is the creation time plus the picked period, here created plus 3 weeks.
        assertEquals(new DateTime(created).plusWeeks(3).getMillis(), saved.getEndDate());
    }

    @Test
    public void switchingThePeriodOffLeavesTheGoalWithoutEnd() {
        saveGoal(2);
        GoalEditFragment fragment = open();
        assertTrue(fragment.mSwEditablePeriod.isChecked());
        assertEquals("2 weeks", fragment.mTvHowLong.getText().toString());
        // With the period already on, clicks on its row only show and hide the picker and leave
        // the switch checked.
        click(fragment.mLlPeriod);
        assertEquals(View.VISIBLE, fragment.mCtpTimePicker.getVisibility());
        click(fragment.mLlPeriod);
        assertEquals(View.GONE, fragment.mCtpTimePicker.getVisibility());
        assertTrue(fragment.mSwEditablePeriod.isChecked());

        // With the switch off, the goal is saved with a period and an end date of 0.
        fragment.mSwEditablePeriod.setChecked(false);
        assertEquals("Until I end it", fragment.mTvHowLong.getText().toString());
        click(fragment.mBtnSave);
        assertEquals(0, GoalTrackingHelper.getCurrentGoal().getPeriod());
        assertEquals(0, GoalTrackingHelper.getCurrentGoal().getEndDate());
    }

    @Test
    public void cancelAndBackCloseWithoutSaving() {
        saveGoal(0);
        GoalEditFragment fragment = open();
        click(fragment.mLlFrequency);
        // The frequency change must not be saved whether the editor is closed by cancel or by the
        // back view.
        click(fragment.mBtnCancel);
        assertTrue(activity.isFinishing());
        assertEquals(Frequency.DAILY, GoalTrackingHelper.getCurrentGoal().getFrequency());

        fragment = open();
        click(fragment.mLlFrequency);
        click(fragment.mBackView);
        assertTrue(activity.isFinishing());
        assertEquals(Frequency.DAILY, GoalTrackingHelper.getCurrentGoal().getFrequency());
    }

    @Test
    public void endGoalEndsIt() {
        saveGoal(0);
        GoalEditFragment fragment = open();
        click(fragment.mLnGoalEnd);
        assertTrue(activity.isFinishing());
        assertNull(GoalTrackingHelper.getCurrentGoal());
    }

    @Test
    public void withoutAGoalANewOneIsMade() {
        GoalEditFragment fragment = open();
        // With no saved goal there is nothing to end, so that row is hidden and saving stores a
        // daily goal named My goal.
        assertEquals(View.GONE, fragment.mLnGoalEnd.getVisibility());
        click(fragment.mBtnSave);
        GoalTracking saved = GoalTrackingHelper.getCurrentGoal();
        assertEquals("My goal", saved.getName());
        assertEquals(Frequency.DAILY, saved.getFrequency());
    }
}

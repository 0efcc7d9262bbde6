package com.portfolio.platform.ui.dashboard;

import com.dkny.connected.R;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.BaseDashboardActivity;
import com.solrerio.SleepDataHelper;
import com.solrerio.SleepGoalManager;
import com.solrerio.wearables.fsl.sleep.MFSleepDay;

/**
 * The sleep page: the minutes slept on the selected day (its stored sleep day) against the day's
 * goal, or the user's sleep goal when the day has none.
 */
public class SleepTabFragment extends DashboardTabFragment {

    @Override
    public String getSelectedSummary() {
        return PortfolioApp.getInstance().getString(R.string.sleep_summary, String.valueOf(getProgress()), String.valueOf(getGoal()));
    }

    @Override
    public int getProgress() {
        MFSleepDay day = SleepDataHelper.getInstance().getSleepDay(selectedDate);
        return day == null ? 0 : day.getSleepMinutes();
    }

    @Override
    public int getGoal() {
        MFSleepDay day = SleepDataHelper.getInstance().getSleepDay(selectedDate);
        return day != null && day.getGoalMinutes() > 0 ? day.getGoalMinutes() : SleepGoalManager.getInstance().getGoalMinutes();
    }

    @Override
    public int getGoalType() {
        return BaseDashboardActivity.GOAL_TYPE_SLEEP;
    }
}

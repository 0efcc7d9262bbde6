package com.portfolio.platform.ui.dashboard;

import com.dkny.connected.R;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.BaseDashboardActivity;
import com.portfolio.platform.helper.FitnessHelper;
import com.solrerio.NumberHelper;

/**
 * The activity page: the day's step goal. The app keeps no step counts, so no progress is shown.
 */
public class ActivityTabFragment extends DashboardTabFragment {

    @Override
    public String getSelectedSummary() {
        return PortfolioApp.getInstance().getString(R.string.activity_summary, NumberHelper.formatNumber(getGoal()));
    }

    @Override
    public int getGoal() {
        return FitnessHelper.getInstance().getStepGoal();
    }

    @Override
    public int getGoalType() {
        return BaseDashboardActivity.GOAL_TYPE_ACTIVITY;
    }
}

package com.portfolio.platform.ui.dashboard;

import com.dkny.connected.R;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.BaseDashboardActivity;
import com.solrerio.GoalTrackingHelper;
import com.solrerio.wearables.fsl.goaltracking.Frequency;
import com.solrerio.wearables.fsl.goaltracking.GoalTracking;

/**
 * The goal page: the goal the user tracks now, with how often it is to be done. The app keeps no
 * count of times done, so no progress is shown.
 */
public class GoalTabFragment extends DashboardTabFragment {

    @Override
    public String getSelectedSummary() {
        GoalTracking goal = GoalTrackingHelper.getCurrentGoal();
        PortfolioApp app = PortfolioApp.getInstance();
        if (goal == null) {
            return app.getString(R.string.no_goal);
        }
        boolean weekly = goal.getFrequency() == Frequency.WEEKLY;
        int text = goal.getTarget() > 1
                ? (weekly ? R.string.goal_tracking_frequency_week_plural : R.string.goal_tracking_frequency_day_plural)
                : (weekly ? R.string.goal_tracking_frequency_week : R.string.goal_tracking_frequency_day);
        return goal.getName() + ": " + app.getString(text, String.valueOf(goal.getTarget()));
    }

    public String getSelectedGoalSummary() {
        return getSelectedSummary();
    }

    @Override
    public int getGoal() {
        GoalTracking goal = GoalTrackingHelper.getCurrentGoal();
        return goal == null ? 0 : goal.getTarget();
    }

    @Override
    public int getGoalType() {
        return BaseDashboardActivity.GOAL_TYPE_GOAL_TRACKING;
    }
}

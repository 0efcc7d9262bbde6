package com.portfolio.platform.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrerio.BaseFragment;

import org.joda.time.LocalDate;

/**
 * A dashboard page that shows the selected day's summary (today's) and its progress towards the
 * day's goal, read from the app's data each time it is asked.
 */
public abstract class DashboardTabFragment extends BaseFragment {
    public String selectedDate = LocalDate.now().toString();
    public TextView tvSummary;

    /** The selected day, yyyy-MM-dd. */
    public String getSelectedDate() {
        return selectedDate;
    }

    public abstract String getSelectedSummary();

    /** What of the goal is done on the selected day; 0 where the app keeps no record of it. */
    public int getProgress() {
        return 0;
    }

    public abstract int getGoal();

    /** BaseDashboardActivity's GOAL_TYPE_ of this page. */
    public abstract int getGoalType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tvSummary = new TextView(getContext());
        tvSummary.setPadding(48, 48, 48, 48);
        refresh();
        return tvSummary;
    }

    /** Shows the data as it is now. */
    public void refresh() {
        if (tvSummary != null) {
            tvSummary.setText(getSelectedDate() + "\n" + getSelectedSummary());
        }
    }
}

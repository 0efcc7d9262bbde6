package com.solrerio;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.portfolio.platform.PortfolioApp;
import com.solrerio.wearables.fsl.goaltracking.GoalTracking;

/**
 * Keeps the goal the user tracks now, as JSON in the "goal_tracking" preferences.
 */
public final class GoalTrackingHelper {
    public static final String PREFERENCES = "goal_tracking";
    public static final String KEY_CURRENT_GOAL = "currentGoal";

    private GoalTrackingHelper() {
    }

    /** The current goal, or null when the user tracks none. */
    public static GoalTracking getCurrentGoal() {
        String json = preferences().getString(KEY_CURRENT_GOAL, null);
        return json == null ? null : new Gson().fromJson(json, GoalTracking.class);
    }

    public static void saveCurrentGoal(GoalTracking goal) {
        preferences().edit().putString(KEY_CURRENT_GOAL, new Gson().toJson(goal)).apply();
    }

    /** Ends the current goal: none is tracked afterwards. */
    public static void endCurrentGoal() {
        preferences().edit().remove(KEY_CURRENT_GOAL).apply();
    }

    private static SharedPreferences preferences() {
        return PortfolioApp.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}

/*
 * Process-wide singleton that reads and writes the sleep goal in the preferences file that
 * SleepPreferences names; a goal never set reads as 480 minutes, which is eight hours.
 */
package com.solrerio;

import android.content.Context;
import android.content.SharedPreferences;

import com.portfolio.platform.PortfolioApp;

/**
 * The user's nightly sleep goal in minutes, kept in the "sleep" preferences.
 */
public class SleepGoalManager {
    public static final String KEY_GOAL_MINUTES = "goalMinutes";
    public static final int DEFAULT_GOAL_MINUTES = 480;

    private static final SleepGoalManager instance = new SleepGoalManager();

    public static SleepGoalManager getInstance() {
        return instance;
    }

    public int getGoalMinutes() {
        return preferences().getInt(KEY_GOAL_MINUTES, DEFAULT_GOAL_MINUTES);
    }

    public void setGoalMinutes(int minutes) {
        // apply writes to disk asynchronously, yet a following getGoalMinutes already sees the new
        // value from the in-memory preferences.
        preferences().edit().putInt(KEY_GOAL_MINUTES, minutes).apply();
    }

    /**
     * The preferences are looked up through the application instance on each call, so the
     * singleton holds no Context.
     */
    private static SharedPreferences preferences() {
        return PortfolioApp.getInstance().getSharedPreferences(SleepPreferences.PREFERENCES, Context.MODE_PRIVATE);
    }
}

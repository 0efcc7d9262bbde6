/*
 * Reads and writes the user's daily step goal in the private "fitness" SharedPreferences of the
 * app, through one shared instance.
 */
package com.portfolio.platform.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.portfolio.platform.PortfolioApp;

/**
 * The user's daily activity goal, kept in the "fitness" preferences.
 */
public class FitnessHelper {
    public static final String PREFERENCES = "fitness";
    public static final String KEY_STEP_GOAL = "stepGoal";
    public static final int DEFAULT_STEP_GOAL = 10000;

    private static final FitnessHelper instance = new FitnessHelper();

    public static FitnessHelper getInstance() {
        return instance;
    }

    public int getStepGoal() {
        // Returns 10000 until a goal has been saved.
        return preferences().getInt(KEY_STEP_GOAL, DEFAULT_STEP_GOAL);
    }

    public void setStepGoal(int steps) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getStepGoal that follows already sees the new value.
        preferences().edit().putInt(KEY_STEP_GOAL, steps).apply();
    }

    /**
     * Looked up on each call from the application context, so no Activity context is held.
     */
    private static SharedPreferences preferences() {
        return PortfolioApp.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}

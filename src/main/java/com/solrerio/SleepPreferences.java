/*
 * Writes each user's average sleep duration into the shared sleep preferences, under the key
 * prefix followed by that user's id.
 */
package com.solrerio;

import android.content.Context;

import com.portfolio.platform.PortfolioApp;

/**
 * Sleep settings and figures kept per user in the "sleep" preferences.
 */
public final class SleepPreferences {
    public static final String PREFERENCES = "sleep";
    public static final String KEY_AVERAGE_SLEEP_MINUTES = "averageSleepMinutes_";

    private SleepPreferences() {
    }

    public static void setAverageSleepMinutes(String userId, long minutes) {
        // For user "u1" the key is "averageSleepMinutes_u1", so each user's value is stored on its
        // own.
        PortfolioApp.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putLong(KEY_AVERAGE_SLEEP_MINUTES + userId, minutes).apply();
    }
}

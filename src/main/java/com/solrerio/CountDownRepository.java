package com.solrerio;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solrerio.wearables.fsl.countdown.CountDown;

/**
 * The countdown the watch shows, kept as JSON in the "countdown" preferences.
 */
public class CountDownRepository {
    private final SharedPreferences preferences;

    CountDownRepository(Context context) {
        preferences = context.getSharedPreferences("countdown", Context.MODE_PRIVATE);
    }

    /** The countdown in use, or null when there is none. */
    public CountDown getActiveCountDown() {
        return new Gson().fromJson(preferences.getString("active", null), CountDown.class);
    }

    public void setActiveCountDown(CountDown countDown) {
        preferences.edit().putString("active", new Gson().toJson(countDown)).apply();
    }
}

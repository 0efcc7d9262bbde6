package com.solrerio;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.portfolio.platform.model.SecondTimezone;

import java.util.List;

/**
 * The second time zones the user chose, kept as JSON in the "second_timezones" preferences (the
 * app has no screen that chooses them yet).
 */
public class SecondTimezoneRepository {
    private final SharedPreferences preferences;

    SecondTimezoneRepository(Context context) {
        preferences = context.getSharedPreferences("second_timezones", Context.MODE_PRIVATE);
    }

    public List<SecondTimezone> getSecondTimezones() {
        return new Gson().fromJson(preferences.getString("timezones", "[]"), new TypeToken<List<SecondTimezone>>() { }.getType());
    }

    /** The time zone in use, or null when none is. */
    public SecondTimezone getActiveSecondTimezone() {
        for (SecondTimezone timezone : getSecondTimezones()) {
            if (timezone.isActive()) {
                return timezone;
            }
        }
        return null;
    }
}

/*
 * Stores the whole alarm list as one JSON string under the key alarms, in a private preferences
 * file of the same name. Every read parses it again with Gson, and the active alarms are filtered
 * out on each request.
 */
package com.solrerio;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.misfit.frameworks.buttonservice.model.Alarm;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's alarms, kept as JSON in the "alarms" preferences.
 */
public class AlarmRepository {
    private final SharedPreferences preferences;

    AlarmRepository(Context context) {
        preferences = context.getSharedPreferences("alarms", Context.MODE_PRIVATE);
    }

    public List<Alarm> getAlarms() {
        // With nothing saved, the default empty JSON array yields an empty list.
        return new Gson().fromJson(preferences.getString("alarms", "[]"), new TypeToken<List<Alarm>>() { }.getType());
    }

    /** The alarms that are on. */
    public List<Alarm> getActiveAlarms() {
        List<Alarm> active = new ArrayList<>();
        for (Alarm alarm : getAlarms()) {
            if (alarm.isActive()) {
                active.add(alarm);
            }
        }
        return active;
    }

    public void saveAlarms(List<Alarm> alarms) {
        // Each save replaces the whole stored list; apply writes it in the background.
        preferences.edit().putString("alarms", new Gson().toJson(alarms)).apply();
    }
}

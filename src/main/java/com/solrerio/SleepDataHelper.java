package com.solrerio;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.portfolio.platform.helper.GsonConvertDateTime;
import com.solrerio.wearables.fsl.sleep.MFSleepDay;
import com.solrerio.wearables.fsl.sleep.MFSleepSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps sleep sessions, each found by its real start time, and sleep days, each found by its date,
 * in the app's database.
 */
public class SleepDataHelper {
    private final SQLiteOpenHelper database;
    private final Gson gson = GsonConvertDateTime.createGson();

    SleepDataHelper(SQLiteOpenHelper database) {
        this.database = database;
    }

    public static SleepDataHelper getInstance() {
        return DataManager.getInstance().getSleepProvider();
    }

    /** The stored sessions with these row ids; ids with no session are left out. */
    public List<MFSleepSession> getSleepSessions(ArrayList<Integer> ids) {
        List<MFSleepSession> sessions = new ArrayList<>();
        for (Integer id : ids) {
            try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT json FROM sleep_session WHERE id = ?", new String[] {String.valueOf(id)})) {
                if (cursor.moveToFirst()) {
                    sessions.add(gson.fromJson(cursor.getString(0), MFSleepSession.class));
                }
            }
        }
        return sessions;
    }

    /** Stores the session over the one with the same real start time, or adds it. */
    public void editSleepSession(MFSleepSession session) {
        String startTime = String.valueOf(session.getRealStartTime().getMillis());
        ContentValues values = new ContentValues();
        values.put("json", gson.toJson(session));
        if (database.getWritableDatabase().update("sleep_session", values, "startTime = ?", new String[] {startTime}) == 0) {
            values.put("startTime", startTime);
            database.getWritableDatabase().insertOrThrow("sleep_session", null, values);
        }
    }

    /** Stores the day over the one with the same date; false when there is none. */
    public boolean updateSleepDay(MFSleepDay day) {
        ContentValues values = new ContentValues();
        values.put("json", gson.toJson(day));
        return database.getWritableDatabase().update("sleep_day", values, "date = ?", new String[] {day.getDate()}) > 0;
    }

    /** The stored day of this date (yyyy-MM-dd), or null. */
    public MFSleepDay getSleepDay(String date) {
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT json FROM sleep_day WHERE date = ?", new String[] {date})) {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), MFSleepDay.class) : null;
        }
    }

    public void addSleepDay(MFSleepDay day) {
        ContentValues values = new ContentValues();
        values.put("date", day.getDate());
        values.put("json", gson.toJson(day));
        database.getWritableDatabase().insertOrThrow("sleep_day", null, values);
    }
}

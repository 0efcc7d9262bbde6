/*
 * Stores pending work as rows in a pin table, each with a type and JSON text. Rows are read back
 * by type in id order and deleted by id. insert writes the row id it gets back into the PinObject,
 * and delete matches on that id.
 */
package com.solrerio;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.portfolio.platform.model.PinObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps pins, the work still to be done, in the app's database.
 */
public class PinDao {
    private final SQLiteOpenHelper database;

    PinDao(SQLiteOpenHelper database) {
        this.database = database;
    }

    /** The pins of one type, oldest first. */
    public List<PinObject> getPinObjects(String type) {
        List<PinObject> pins = new ArrayList<>();
        // The indexes 0 and 1 read below follow the column order in this SELECT.
        // try-with-resources closes the cursor even if reading fails.
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT id, json FROM pin WHERE type = ? ORDER BY id", new String[] {type})) {
            while (cursor.moveToNext()) {
                PinObject pin = new PinObject();
                pin.id = cursor.getLong(0);
                pin.type = type;
                pin.jsonData = cursor.getString(1);
                pins.add(pin);
            }
        }
        return pins;
    }

    public void insert(PinObject pin) {
        ContentValues values = new ContentValues();
        values.put("type", pin.type);
        values.put("json", pin.jsonData);
        // insertOrThrow throws an SQLException when the insert fails, so pin.id is only set for a
        // row that was stored.
        pin.id = database.getWritableDatabase().insertOrThrow("pin", null, values);
    }

    public void delete(PinObject pin) {
        database.getWritableDatabase().delete("pin", "id = ?", new String[] {String.valueOf(pin.id)});
    }
}

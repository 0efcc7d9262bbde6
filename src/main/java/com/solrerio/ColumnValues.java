package com.solrerio;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Reads column values from a cursor and puts them into ContentValues, keeping SQL NULL as null.
 */
public final class ColumnValues {
    private ColumnValues() {
    }

    public static Double getDouble(int index, Cursor cursor) {
        return cursor.isNull(index) ? null : cursor.getDouble(index);
    }

    public static void put(ContentValues values, String key, Double value) {
        values.put(key, value);
    }
}

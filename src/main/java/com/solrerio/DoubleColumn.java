package com.solrerio;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Maps a Double to an SQLite REAL column. It reads by column index and writes by column name.
 */
public class DoubleColumn extends Column<Double> {
    public DoubleColumn(int i, String str) {
        super(i, str);
    }

    @Override
    public Double readValue(Cursor cursor) {
        return ColumnValues.getDouble(getIndex(), cursor);
    }

    @Override
    public void writeValue(Double d, ContentValues contentValues) {
        ColumnValues.put(contentValues, getName(), d);
    }

    @Override
    public String getSqlType() {
        return "REAL";
    }
}

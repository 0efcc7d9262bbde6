/*
 * Binds a Double column between a cursor, read by column index, and ContentValues, written by
 * column name, and reports REAL as its SQL type.
 */
package com.solrerio;

import android.content.ContentValues;
import android.database.Cursor;

public class DoubleColumn extends Column<Double> {
    public DoubleColumn(int index, String name) {
        super(index, name);
    }

    @Override
    public Double readValue(Cursor cursor) {
        return ColumnValues.getDouble(getIndex(), cursor);
    }

    @Override
    public void writeValue(Double value, ContentValues contentValues) {
        ColumnValues.put(contentValues, getName(), value);
    }

    @Override
    public String getSqlType() {
        return "REAL";
    }
}

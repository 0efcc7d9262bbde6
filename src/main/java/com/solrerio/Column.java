package com.solrerio;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One table column: its index in a query's cursor, its name, and how a value of type T is read,
 * written and declared in SQL.
 */
public abstract class Column<T> {
    private final int index;
    private final String name;

    public Column(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public abstract T readValue(Cursor cursor);

    public abstract void writeValue(T value, ContentValues values);

    public abstract String getSqlType();
}

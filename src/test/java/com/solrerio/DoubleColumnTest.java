/*
 * Tests DoubleColumn. It reads from a cursor by column index and writes to ContentValues by column
 * name, and a SQL NULL reads back as null instead of 0. Writing null still stores the key with a
 * null value, and the column declares SQL type REAL.
 */
package com.solrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoubleColumnTest {
    @Test
    public void readsByIndexWritesByNameAndKeepsNull() {
        // Index 1 matches the position of "weight" in the cursor's columns, while writes use the
        // name.
        DoubleColumn column = new DoubleColumn(1, "weight");
        MatrixCursor cursor = new MatrixCursor(new String[] {"id", "weight"});
        cursor.addRow(new Object[] {1, 72.5});
        cursor.addRow(new Object[] {2, null});

        cursor.moveToFirst();
        assertEquals(72.5, column.readValue(cursor), 0);
        cursor.moveToNext();
        assertNull(column.readValue(cursor));

        ContentValues values = new ContentValues();
        column.writeValue(61.25, values);
        assertEquals(61.25, values.getAsDouble("weight"), 0);
        // The key must be present with a null value, not absent, so an update clears the stored
        // value.
        column.writeValue(null, values);
        assertTrue(values.containsKey("weight"));
        assertNull(values.get("weight"));
        assertEquals("REAL", column.getSqlType());
    }
}

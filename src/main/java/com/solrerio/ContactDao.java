/*
 * Stores, in the device_contact table, the contact ids chosen for each device. Reading returns
 * just the ids, while saving replaces the device's whole selection in one transaction.
 */
package com.solrerio;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.portfolio.platform.model.ContactWrapper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps each device's selection of notification contacts in the app's database.
 */
public class ContactDao {
    private final SQLiteOpenHelper database;

    ContactDao(SQLiteOpenHelper database) {
        this.database = database;
    }

    /** The ids of the contacts saved for the device. */
    public Set<Long> getContactIds(String deviceId) {
        Set<Long> ids = new HashSet<>();
        // try-with-resources closes the cursor even if reading throws; a device with no rows
        // yields an empty set.
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT contactId FROM device_contact WHERE deviceId = ?", new String[] {deviceId})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    /** Replaces the device's selection by the given contacts. */
    public void saveContacts(String deviceId, List<ContactWrapper> contacts) {
        SQLiteDatabase db = database.getWritableDatabase();
        // The delete and inserts share one transaction. If any insert throws, for example on the
        // same contactId twice against the table's key, setTransactionSuccessful is skipped and
        // endTransaction rolls back the delete too, so the old selection stays.
        db.beginTransaction();
        try {
            // An empty list therefore just clears the device's selection.
            db.delete("device_contact", "deviceId = ?", new String[] {deviceId});
            for (ContactWrapper contact : contacts) {
                ContentValues values = new ContentValues();
                values.put("deviceId", deviceId);
                values.put("contactId", contact.contactId);
                values.put("name", contact.displayName);
                db.insertOrThrow("device_contact", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

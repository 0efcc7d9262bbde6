/*
 * Keeps each device's button-mapping sets as rows of the mapping_set table, one Gson JSON copy of
 * a FavoriteMappingSet per row, with deviceId, id and an active flag as columns.
 * getActiveMappingSet reads the row flagged active for a device, setActiveMappingSet writes a set
 * and makes it the only active one, and addOrUpdateMappingSet stores a set without touching which
 * one is active. Each reports through its callback. createDefaultMappingSet builds a new set from
 * the device family's pushers, createMappings and FeatureLink.
 */
package com.portfolio.platform.data.source;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.misfit.frameworks.buttonservice.enums.MFDeviceFamily;
import com.misfit.frameworks.buttonservice.model.Mapping;
import com.portfolio.platform.helper.DeviceHelper;
import com.portfolio.platform.model.link.FavoriteMappingSet;
import com.portfolio.platform.model.link.FeatureLink;
import com.portfolio.platform.model.link.PusherConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the mapping sets in the app's database (table mapping_set, one JSON row a set).
 */
public class MappingSetRepository implements MappingSetDataSource {
    /** The action each pusher (by ordinal: none, top, middle, bottom) gets in a default set. */
    private static final int[] DEFAULT_ACTIONS = {0, 101, 505, 202};

    private final SQLiteOpenHelper database;
    private final Gson gson = new Gson();

    public MappingSetRepository(SQLiteOpenHelper database) {
        this.database = database;
    }

    @Override
    public void getActiveMappingSet(String deviceId, GetActiveMappingSetCallback callback) {
        FavoriteMappingSet set = null;
        // Takes only the first row: a device is meant to have one active row, and any others are
        // ignored. The cursor is closed before the callback runs.
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT json FROM mapping_set WHERE deviceId = ? AND active = 1", new String[] {deviceId})) {
            if (cursor.moveToFirst()) {
                set = gson.fromJson(cursor.getString(0), FavoriteMappingSet.class);
            }
        }
        // Called with null when the device has no active row.
        callback.onDone(set);
    }

    @Override
    public void setActiveMappingSet(FavoriteMappingSet set, SetActiveMappingSetCallback callback) {
        SQLiteDatabase db = database.getWritableDatabase();
        // The transaction makes clearing the old flag and writing the new active row happen
        // together, so a failure part way never leaves the device with zero or two active sets.
        db.beginTransaction();
        try {
            // Clears every set of this device first; the row written next then becomes the only
            // one with active = 1.
            db.execSQL("UPDATE mapping_set SET active = 0 WHERE deviceId = ?", new Object[] {set.getDeviceId()});
            ContentValues values = values(set);
            values.put("id", set.getId());
            values.put("active", 1);
            // CONFLICT_REPLACE makes SQLite replace any existing row that conflicts with this one,
            // so the same call works for a new set and for a stored one.
            db.insertWithOnConflict("mapping_set", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Only reached when no exception was thrown; a failure propagates to the caller, and
        // onSetDone is never called with false.
        callback.onSetDone(true);
    }

    @Override
    public void addOrUpdateMappingSet(FavoriteMappingSet set, AddOrUpdateMappingSetCallback callback) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            ContentValues values = values(set);
            // The update leaves the row's active flag as it was, because values() carries only
            // deviceId and json. When no row has this id, the set is inserted as inactive.
            if (db.update("mapping_set", values, "id = ?", new String[] {set.getId()}) == 0) {
                values.put("id", set.getId());
                values.put("active", 0);
                db.insertOrThrow("mapping_set", null, values);
            }
        } catch (SQLException e) {
            // Any SQLException from opening, updating or inserting ends here, and onSuccess is
            // then skipped.
            callback.onFail();
            return;
        }
        callback.onSuccess(set);
    }

    /** The mappings that give the pusher the feature. */
    public List<Mapping> createMappings(String deviceId, PusherConfiguration.Pusher pusher, FeatureLink featureLink) {
        List<Mapping> mappings = new ArrayList<>();
        // Makes a single mapping from the feature's action code to the pusher's gesture; deviceId
        // is not read.
        mappings.add(new Mapping(featureLink.getLinkAction(), pusher.getGesture(), ""));
        return mappings;
    }

    /** A new set for the device: music control on top, ring phone in the middle, take photo at the bottom. */
    public FavoriteMappingSet createDefaultMappingSet(String deviceId) {
        List<Mapping> mappings = new ArrayList<>();
        MFDeviceFamily family = DeviceHelper.getDeviceFamily(deviceId);
        for (PusherConfiguration.Pusher pusher : PusherConfiguration.getPushers(family)) {
            // The pusher's ordinal picks its action. A watch's TOP (1), MIDDLE (2) and BOTTOM (3)
            // get 101, 505 and 202, which resolve to MUSIC_CONTROL, RING_PHONE and TAKE_PHOTO. A
            // tracker has only MIDDLE, and 505 resolves to TRACKER_RING_PHONE.
            mappings.addAll(createMappings(deviceId, pusher, FeatureLink.getFeatureLinkByAction(family, DEFAULT_ACTIONS[pusher.ordinal()])));
        }
        // Each default set gets a fresh random UUID as its id, so it never overwrites a stored
        // set.
        return new FavoriteMappingSet(UUID.randomUUID().toString(), deviceId, FavoriteMappingSet.MappingSetType.DEFAULT, mappings);
    }

    /**
     * Leaves out id and active, so callers add them only when inserting.
     */
    private ContentValues values(FavoriteMappingSet set) {
        ContentValues values = new ContentValues();
        values.put("deviceId", set.getDeviceId());
        values.put("json", gson.toJson(set));
        return values;
    }
}

/*
 * Use case that reads the phone's ringtones as title and URI pairs through a RingtoneManager on
 * the given context, and reports them in cursor order. It ignores the request values.
 */
package com.solrerio;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;

import com.portfolio.platform.model.Ringtone;

import java.util.ArrayList;

/**
 * Gets the phone's ringtones from the platform's RingtoneManager; reports an error when there are
 * none.
 */
public class GetRingtonesUseCase extends UseCase<UseCase.RequestValues, GetRingtonesUseCase.ResponseValues, UseCase.ErrorValue> {
    private final Context context;

    public GetRingtonesUseCase(Context context) {
        this.context = context;
    }

    @Override
    protected void executeUseCase(UseCase.RequestValues requestValues) {
        RingtoneManager manager = new RingtoneManager(context);
        // Only ringtones are listed; notification and alarm sounds are left out.
        manager.setType(RingtoneManager.TYPE_RINGTONE);
        ArrayList<Ringtone> ringtones = new ArrayList<>();
        try (Cursor cursor = manager.getCursor()) {
            while (cursor.moveToNext()) {
                // The URI is looked up by the cursor's current position, so each title is paired
                // with the sound on the same row.
                ringtones.add(new Ringtone(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX), manager.getRingtoneUri(cursor.getPosition()).toString()));
            }
        }
        // An empty cursor ends in an error with no value instead of an empty list.
        if (ringtones.isEmpty()) {
            getUseCaseCallback().onError(null);
        } else {
            getUseCaseCallback().onSuccess(new ResponseValues(ringtones));
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue {
        private final ArrayList<Ringtone> ringtones;

        public ResponseValues(ArrayList<Ringtone> ringtones) {
            this.ringtones = ringtones;
        }

        public ArrayList<Ringtone> getRingtones() {
            return ringtones;
        }
    }
}

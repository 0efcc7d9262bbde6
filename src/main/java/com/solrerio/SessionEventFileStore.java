/*
 * Event file store for session events. It gives each file a unique name, and once EventSettings
 * are set it lets them override the base store's limits on file count and byte size.
 */
package com.solrerio;

import android.content.Context;

import com.crashlytics.android.answers.SessionEvent;

import java.io.IOException;
import java.util.UUID;

public class SessionEventFileStore extends EventFileStore<SessionEvent> {
    public EventSettings settings;

    public SessionEventFileStore(Context context, SessionEventTransform transform, TimeProvider timeProvider, EventsStorage eventsStorage) throws IOException {
        super(context, transform, timeProvider, eventsStorage, 100);
    }

    public void setSettings(EventSettings settings) {
        this.settings = settings;
    }

    @Override
    public String generateFileName() {
        return "sa_" + UUID.randomUUID().toString() + "_" + timeProvider.getCurrentTimeMillis() + ".tap";
    }

    @Override
    public int getMaxFiles() {
        // Until setSettings is called with non-null settings, the base class limits apply; passing
        // null restores them.
        return this.settings == null ? super.getMaxFiles() : this.settings.maxFiles;
    }

    @Override
    public int getMaxByteSize() {
        return this.settings == null ? super.getMaxByteSize() : this.settings.maxByteSize;
    }
}

package com.solrerio;

import android.content.Context;

import java.io.IOException;
import java.util.List;

/**
 * Writes events into the storage's working file. A file that an event would take past
 * getMaxByteSize() is first rolled over under generateFileName(), and of the rolled-over files only
 * the newest getMaxFiles() are kept. The files live in the storage handed in; the base does not
 * need the context.
 */
public abstract class EventFileStore<T> {
    public static final int DEFAULT_MAX_BYTE_SIZE = 8192;

    protected final TimeProvider timeProvider;
    private final EventTransform<T> transform;
    private final EventsStorage eventsStorage;
    private final int defaultMaxFiles;

    public EventFileStore(Context context, EventTransform<T> transform, TimeProvider timeProvider, EventsStorage eventsStorage, int defaultMaxFiles) {
        this.transform = transform;
        this.timeProvider = timeProvider;
        this.eventsStorage = eventsStorage;
        this.defaultMaxFiles = defaultMaxFiles;
    }

    public void writeEvent(T event) throws IOException {
        byte[] bytes = transform.toBytes(event);
        int used = eventsStorage.getWorkingFileSize();
        if (used > 0 && used + bytes.length > getMaxByteSize()) {
            rollFileOver();
        }
        eventsStorage.add(bytes);
    }

    private void rollFileOver() throws IOException {
        eventsStorage.rollOver(generateFileName());
        List<String> files = eventsStorage.getRolledOverFiles();
        for (int i = 0; i < files.size() - getMaxFiles(); i++) {
            eventsStorage.delete(files.get(i));
        }
    }

    public abstract String generateFileName();

    public int getMaxFiles() {
        return defaultMaxFiles;
    }

    public int getMaxByteSize() {
        return DEFAULT_MAX_BYTE_SIZE;
    }
}

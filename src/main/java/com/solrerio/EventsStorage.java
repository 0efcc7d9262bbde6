package com.solrerio;

import java.io.IOException;
import java.util.List;

/**
 * Where an event store keeps its files: one working file that events are added to, and the files
 * it was rolled over into.
 */
public interface EventsStorage {
    void add(byte[] data) throws IOException;

    int getWorkingFileSize();

    /** Keeps the working file under the given name and starts a new, empty working file. */
    void rollOver(String fileName) throws IOException;

    /** The names of the rolled-over files, oldest first. */
    List<String> getRolledOverFiles();

    void delete(String fileName);
}

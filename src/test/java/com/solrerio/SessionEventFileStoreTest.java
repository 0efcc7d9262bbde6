package com.solrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.crashlytics.android.answers.SessionEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionEventFileStoreTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Keeps the working file and the rolled-over files in one folder. */
    static class FolderStorage implements EventsStorage {
        final File dir;
        final File working;
        final List<String> rolledOver = new ArrayList<>();

        FolderStorage(File dir) {
            this.dir = dir;
            this.working = new File(dir, "working");
        }

        @Override
        public void add(byte[] data) throws IOException {
            try (OutputStream out = new FileOutputStream(working, true)) {
                out.write(data);
            }
        }

        @Override
        public int getWorkingFileSize() {
            return (int) working.length();
        }

        @Override
        public void rollOver(String fileName) throws IOException {
            Files.move(working.toPath(), new File(dir, fileName).toPath());
            rolledOver.add(fileName);
        }

        @Override
        public List<String> getRolledOverFiles() {
            return new ArrayList<>(rolledOver);
        }

        @Override
        public void delete(String fileName) {
            new File(dir, fileName).delete();
            rolledOver.remove(fileName);
        }

        String read(String fileName) throws IOException {
            return new String(Files.readAllBytes(new File(dir, fileName).toPath()), StandardCharsets.UTF_8);
        }
    }

    private FolderStorage storage;
    private long now = 1700;

    private SessionEventFileStore newStore() throws IOException {
        storage = new FolderStorage(folder.getRoot());
        return new SessionEventFileStore(RuntimeEnvironment.getApplication(), new SessionEventTransform(), () -> now++, storage);
    }

    @Test
    public void rollsFilesOverAtTheSizeLimitAndKeepsTheNewestFiles() throws Exception {
        SessionEventFileStore store = newStore();
        EventSettings settings = new EventSettings();
        settings.maxFiles = 2;
        settings.maxByteSize = 2 * new SessionEventTransform().toBytes(new SessionEvent("open", 1000)).length;
        store.setSettings(settings);

        for (int i = 1; i <= 7; i++) {
            store.writeEvent(new SessionEvent("open", 1000 + i));
        }

        // Files of events 1-2, 3-4 and 5-6 were rolled over; the oldest was deleted.
        assertEquals(2, storage.rolledOver.size());
        assertEquals(3, folder.getRoot().list().length);
        String second = storage.rolledOver.get(0);
        assertTrue(second, second.matches("sa_[0-9a-f-]{36}_1701\\.tap"));
        assertEquals("{\"type\":\"open\",\"timestamp\":1003}\n{\"type\":\"open\",\"timestamp\":1004}\n", storage.read(second));
        assertTrue(storage.read(storage.rolledOver.get(1)).contains("1006"));
        assertEquals("{\"type\":\"open\",\"timestamp\":1007}\n", storage.read("working"));
    }

    @Test
    public void withoutSettingsTheBaseLimitsApplyAndAnEventAloneIsNeverRolledOver() throws Exception {
        SessionEventFileStore store = newStore();
        assertEquals(100, store.getMaxFiles());
        assertEquals(EventFileStore.DEFAULT_MAX_BYTE_SIZE, store.getMaxByteSize());

        EventSettings settings = new EventSettings();
        settings.maxFiles = 1;
        settings.maxByteSize = 10;
        store.setSettings(settings);
        store.writeEvent(new SessionEvent("longer than ten bytes", 1));
        assertEquals(0, storage.rolledOver.size());
        store.writeEvent(new SessionEvent("second", 2));
        assertEquals(1, storage.rolledOver.size());

        store.setSettings(null);
        assertEquals(100, store.getMaxFiles());
        assertEquals(EventFileStore.DEFAULT_MAX_BYTE_SIZE, store.getMaxByteSize());
    }
}

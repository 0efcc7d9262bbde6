/*
 * Robolectric tests of the contact-picking screen for one device. TestContacts is registered under
 * the contacts authority and serves eight fixed names, and the static denied flag makes it throw
 * as if the read permission were missing. Each test starts ContactsSelectionActivity the way its
 * start method does, waits for the progress view to hide, taps list rows, and then checks three
 * things: the selected names, the "n of 6 selected" counter and the save button. Selections are
 * stored per device id through DataManager's contact DAO, so the tests can show that saving for
 * one device leaves another device's selection as it was.
 */
package com.portfolio.platform.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.dkny.connected.R;
import com.portfolio.platform.model.ContactWrapper;
import com.solrerio.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ContactsSelectionFragmentTest {
    /**
     * Index i is both list position i and contact id i + 1. For example, Dan is position 3 and id
     * 4, which is why the save test expects ids 1 and 4 after picking Ann and Dan.
     */
    private static final String[] NAMES = {"Ann", "Bob", "Cid", "Dan", "Eve", "Fay", "Gus", "Hal"};
    /**
     * This is static because Robolectric creates the provider instance and the test cannot reach
     * it. setUp clears it so that a denied test does not leak into the next one.
     */
    private static boolean denied;

    /** The phone's contacts: NAMES with ids 1, 2, ...; throws while denied, as without permission. */
    public static class TestContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (denied) {
                throw new SecurityException("READ_CONTACTS");
            }
            // The cursor takes the caller's projection, and RowBuilder.add(column, value) skips
            // columns that were not asked for, so any projection the screen uses gets just its own
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < NAMES.length; i++) {
                cursor.newRow().add(ContactsContract.Contacts._ID, i + 1L).add(ContactsContract.Contacts.DISPLAY_NAME_PRIMARY, NAMES[i]);
            }
            return cursor;
        }

        /**
         * The screen only queries. These stubs return null or 0 so that the class satisfies
         * ContentProvider.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private ActivityController<ContactsSelectionActivity> controller;
    private ContactsSelectionFragment fragment;

    @Before
    public void setUp() {
        denied = false;
        // This registers a fresh TestContacts before each test, so queries on ContactsContract
        // URIs reach it instead of the system provider.
        Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
    }

    /** The screen as ContactsSelectionActivity.start opens it. */
    private void launch(String deviceId, boolean isFirstSync) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ContactsSelectionActivity.start(caller, deviceId, isFirstSync);
        controller = Robolectric.buildActivity(ContactsSelectionActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        fragment = (ContactsSelectionFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Launched, once it has stopped loading. */
    private void open(String deviceId, boolean isFirstSync) throws InterruptedException {
        launch(deviceId, isFirstSync);
        waitFor(() -> fragment.progress.getVisibility() == View.GONE);
    }

    /**
     * Each round runs 10 ms of main-looper time and then sleeps 5 ms of real time, so background
     * work can post its results. The call fails once 10 real seconds have passed without the
     * condition holding.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
            assertTrue("timed out", System.nanoTime() < deadline);
        }
    }

    /**
     * The looper is idled after every click so that each tap's effect is in place before the next
     * one. This matters in first-sync mode, where a tap replaces the earlier choice.
     */
    private void tap(int... positions) {
        ListView list = (ListView) fragment.getView().findViewById(R.id.lv_contacts);
        for (int position : positions) {
            shadowOf(list).performItemClick(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds the selected display names in list order, separated by single spaces, and returns ""
     * when none are selected.
     */
    private String selected() {
        StringBuilder names = new StringBuilder();
        for (ContactWrapper contact : fragment.contacts) {
            names.append(contact.isSelected() ? contact.displayName + " " : "");
        }
        return names.toString().trim();
    }

    /**
     * Positions are NAMES indexes, each stored as selected with id position + 1. For example,
     * saveSelection("SW2", 2) stores Cid with id 3, which the save test reads back.
     */
    private static void saveSelection(String deviceId, int... positions) {
        ContactWrapper[] contacts = new ContactWrapper[positions.length];
        for (int i = 0; i < positions.length; i++) {
            contacts[i] = new ContactWrapper(positions[i] + 1, NAMES[positions[i]], true);
        }
        DataManager.getInstance().getContactDao().saveContacts(deviceId, Arrays.asList(contacts));
    }

    @Test
    public void loadsMarksTogglesAndSavesTheDevicesSelection() throws InterruptedException {
        saveSelection("SW1", 1);
        saveSelection("SW2", 2);
        open("SW1", false);
        assertEquals(8, fragment.adapter.getCount());
        assertEquals("Bob", selected());
        assertEquals("1 of 6 selected", fragment.tvSelectedCount.getText().toString());
        assertEquals(View.GONE, fragment.tvEmptySelectionHint.getVisibility());

        // Ann and Dan are turned on, then the preselected Bob is turned off, leaving two of the
        // eight.
        tap(0, 3, 1);
        assertEquals("Ann Dan", selected());
        fragment.btnSave.performClick();
        waitFor(() -> controller.get().isFinishing());
        assertEquals("2 contacts saved", ShadowToast.getTextOfLatestToast());
        assertEquals(new HashSet<>(Arrays.asList(1L, 4L)), DataManager.getInstance().getContactDao().getContactIds("SW1"));
        // SW2's saved Cid must be unchanged after SW1 is saved.
        assertEquals(new HashSet<>(Arrays.asList(3L)), DataManager.getInstance().getContactDao().getContactIds("SW2"));
    }

    @Test
    public void aFirstSyncTapReplacesTheChoiceAndTheCountStaysAtZeroOrMore() throws InterruptedException {
        open("SW1", true);
        assertEquals(View.VISIBLE, fragment.tvEmptySelectionHint.getVisibility());
        assertFalse(fragment.btnSave.isEnabled());
        tap(0, 1);
        assertEquals("Bob", selected());
        assertEquals("1 of 6 selected", fragment.tvSelectedCount.getText().toString());
        assertTrue(fragment.btnSave.isEnabled());

        tap(1);
        assertEquals("", selected());
        assertEquals("0 of 6 selected", fragment.tvSelectedCount.getText().toString());
        assertFalse(fragment.btnSave.isEnabled());
        controller.pause().resume();
        assertEquals(View.GONE, fragment.progress.getVisibility());
    }

    @Test
    public void aSavedSelectionEndsTheFirstSyncAndAtMostSixAreSelected() throws InterruptedException {
        saveSelection("SW1", 0);
        open("SW1", true);
        assertEquals(View.GONE, fragment.tvEmptySelectionHint.getVisibility());
        tap(1, 2, 3, 4, 5, 6, 7);
        assertEquals("Ann Bob Cid Dan Eve Fay", selected());
        assertEquals("6 of 6 selected", fragment.tvSelectedCount.getText().toString());
    }

    @Test
    public void contactsThatCannotBeReadLoadWhenTheScreenResumes() throws InterruptedException {
        denied = true;
        launch("SW1", false);
        // A fixed 40 rounds of the same idle-and-sleep step used by waitFor gives the failed load
        // time to finish before the checks run.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertEquals(View.GONE, fragment.progress.getVisibility());
        assertEquals(0, fragment.adapter.getCount());

        denied = false;
        controller.pause().resume();
        waitFor(() -> fragment.adapter.getCount() == 8);
    }
}

/*
 * Helpers the link and mapping tests share. await drives the Robolectric main looper until a
 * condition holds, connect makes a serial the connected, active watch, and Ringtones stands in for
 * the media store's ringtone table.
 */
package com.solrerio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.portfolio.platform.PortfolioApp;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers of the link and mapping tests. */
public final class LinkTestSupport {
    private LinkTestSupport() {
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // A 10 second deadline turns a wait that never ends into a "timed out" failure.
        long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            assertTrue("timed out", System.nanoTime() < deadline);
        }
        // A last idle runs the tasks that are due once the condition holds, so callers see them
        // done; await(() -> true) thus only drains the queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void connect(String serial) {
        PortfolioApp.getDeviceManager().addNearbyDevice(serial);
        PortfolioApp.getDeviceManager().connect(serial);
        PortfolioApp.getInstance().setActiveSerial(serial);
        // Idling runs the callbacks that the device calls above posted to the main looper before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The media store with two internal ringtones, "Bell 0" and "Bell 1". */
    public static class Ringtones extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only URIs whose path starts with "/internal" get rows, so an external query returns
            // an empty cursor. Each row has four values (id, "Bell i" and two empty strings), so
            // the projection must name four columns, or MatrixCursor rejects the row.
            for (int i = 0; uri.getPath().startsWith("/internal") && i < 2; i++) {
                cursor.addRow(new Object[] {i, "Bell " + i, "", ""});
            }
            return cursor;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the write methods change nothing
         * and return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}

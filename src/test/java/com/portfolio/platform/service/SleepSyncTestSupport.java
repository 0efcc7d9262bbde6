package com.portfolio.platform.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misfit.cloud.CloudApiServer;
import com.misfit.frameworks.network.manager.MFNetwork;
import com.misfit.frameworks.profile.MFUser;
import com.portfolio.platform.helper.GsonConvertDateTime;
import com.solrerio.DataManager;
import com.solrerio.wearables.fsl.sleep.MFSleepSession;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the cloud API stand-in for each test, signs a user in, and runs the service a starter
 * started, idling the main looper while its worker thread waits on it.
 */
public abstract class SleepSyncTestSupport {
    protected Application app;
    protected CloudApiServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        restartServer();
        app.getSharedPreferences(MFUser.PREFERENCES, 0).edit().putString(MFUser.KEY_CURRENT_USER, "{\"userId\":\"u1\"}").commit();
    }

    /** Starts a new, empty server and points the app at it. */
    protected void restartServer() throws Exception {
        server = CloudApiServer.start();
        MFNetwork.setBaseUrl(server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the service that was started last until it has stopped itself and done holds. */
    protected <T extends Service> void runStartedService(Class<T> serviceClass, BooleanSupplier done) throws InterruptedException {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", intent);
        ServiceController<T> controller = Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1);
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!shadowOf(controller.get()).isStoppedBySelf() || !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
            assertTrue("timed out", System.nanoTime() < deadline);
        }
        controller.destroy();
    }

    /** Idles the main looper for a while, for callbacks whose effect is that nothing changes. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    protected static int pins(String type) {
        return DataManager.getInstance().getPinDao().getPinObjects(type).size();
    }

    protected static long day(int dayOfMonth) {
        return new LocalDate(2017, 3, dayOfMonth).toDateTimeAtStartOfDay().getMillis();
    }

    /** A night ending on that day of March 2017 at 7:00, sleepMinutes of it asleep. */
    protected static MFSleepSession night(int dayOfMonth, int sleepMinutes) {
        DateTime end = new DateTime(2017, 3, dayOfMonth, 7, 0);
        return new MFSleepSession(day(dayOfMonth), end.minusMinutes(sleepMinutes + 30), end, sleepMinutes, new int[] {30, sleepMinutes / 2, sleepMinutes - sleepMinutes / 2});
    }

    /** The session as the server holds it, with that objectId. */
    protected MFSleepSession onServer(MFSleepSession session, String objectId) {
        JsonObject json = GsonConvertDateTime.createGson().toJsonTree(session).getAsJsonObject();
        json.addProperty("objectId", objectId);
        server.sessions.put(objectId, json);
        return GsonConvertDateTime.createGson().fromJson(json, MFSleepSession.class);
    }

    /** A stored row of the app's database as JSON, or null. */
    protected JsonObject stored(String sql, String... args) {
        try (SQLiteDatabase db = app.openOrCreateDatabase(DataManager.DATABASE_NAME, 0, null);
             Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? JsonParser.parseString(cursor.getString(0)).getAsJsonObject() : null;
        }
    }
}

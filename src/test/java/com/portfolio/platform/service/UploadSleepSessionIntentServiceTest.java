/*
 * Drives the upload, update, delete, download, statistic and goal requests of the sleep-session
 * service against the CloudApiServer the support class starts. Each test then checks three places:
 * the server's session map and goal, the sleep_session and sleep_day rows of the app database, and
 * the pins left for failed work. Every request goes through a static starter, and the test waits
 * until the service has stopped itself and a condition on pins, server state or the stored
 * statistic holds. Stopping and restarting the server between steps turns a request into a
 * failure, which shows what stays pinned for a later retry.
 */
package com.portfolio.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.portfolio.platform.downloader.DownloadManager;
import com.portfolio.platform.model.FailedDownloadRequest;
import com.portfolio.platform.model.PinObject;
import com.solrerio.DataManager;
import com.solrerio.SleepDataHelper;
import com.solrerio.SleepPreferences;
import com.solrerio.wearables.fsl.sleep.MFSleepSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UploadSleepSessionIntentServiceTest extends SleepSyncTestSupport {
    /**
     * Sessions are found by realStartTime in milliseconds; night() puts it sleepMinutes plus 30
     * before 7:00, so night(2, 420) starts 450 minutes before 7:00 of day 2.
     */
    private static final String SESSION_BY_START = "SELECT json FROM sleep_session WHERE startTime = ?";
    private static final String DAY_BY_DATE = "SELECT json FROM sleep_day WHERE date = ?";

    /**
     * The statistic is kept per user, under the key suffixed with u1, the user the support class
     * signs in; -1 means not yet stored, hence the waits for a value of at least zero.
     */
    private long averageSleepMinutes() {
        return app.getSharedPreferences(SleepPreferences.PREFERENCES, 0).getLong(SleepPreferences.KEY_AVERAGE_SLEEP_MINUTES + "u1", -1);
    }

    private static Bundle range(String startDate, String endDate) {
        Bundle bundle = new Bundle();
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        return bundle;
    }

    @Test
    public void anUploadedSessionIsStoredAsTheServerHasItAndItsDayAndTheStatisticAreFetched() throws Exception {
        MFSleepSession session = night(2, 420);

        UploadSleepSessionIntentService.uploadSleepSession(app, session);
        // The day fetch and the statistic finish after the upload itself, so the wait also needs
        // the sleep_summary pin cleared and the statistic stored.
        runStartedService(UploadSleepSessionIntentService.class,
                () -> pins("sleep_summary") == 0 && averageSleepMinutes() >= 0 && server.sessions.size() == 1);

        assertEquals(0, pins("MFSleepSessionUpload"));
        // The stored copy carries the objectId the server holds, and its edited fields equal the
        // real ones, as for an unedited session.
        JsonObject stored = stored(SESSION_BY_START, String.valueOf(session.getRealStartTime().getMillis()));
        assertTrue(server.sessions.containsKey(stored.get("objectId").getAsString()));
        assertEquals(420, stored.get("editedSleepMinutes").getAsInt());
        assertEquals(stored.get("realStartTime"), stored.get("editedStartTime"));
        assertEquals(stored.get("realSleepStateDistInMinute"), stored.get("editedSleepStateDistInMinute"));
        assertEquals(420, stored(DAY_BY_DATE, "2017-03-02").get("sleepMinutes").getAsInt());
        assertEquals(420, averageSleepMinutes());
    }

    @Test
    public void storedSessionsAreUploadedByTheirIds() throws Exception {
        SleepDataHelper helper = SleepDataHelper.getInstance();
        helper.editSleepSession(night(3, 400));
        helper.editSleepSession(night(4, 380));
        helper.editSleepSession(night(5, 360));

        // Ids 1 and 3 pick the first and third stored sessions, as the asserts show: day 5 is
        // fetched, day 4 is not.
        UploadSleepSessionIntentService.uploadSleepSessionList(app, new ArrayList<>(Arrays.asList(1, 3)));
        runStartedService(UploadSleepSessionIntentService.class, () -> pins("sleep_summary") == 0 && server.sessions.size() == 2);

        assertNotNull(stored(DAY_BY_DATE, "2017-03-05"));
        assertNull(stored(DAY_BY_DATE, "2017-03-04"));
        assertFalse(stored(SESSION_BY_START, String.valueOf(night(5, 360).getRealStartTime().getMillis())).get("objectId").isJsonNull());
    }

    @Test
    public void aRejectedSessionIsDroppedWithoutDayFetchAndAnUnreachableServerKeepsIt() throws Exception {
        // The server already holds this night, so uploading it again is refused: its pin is
        // dropped and no day is fetched, yet the statistic still comes back as the one 300-minute
        // session.
        onServer(night(6, 300), "taken");

        UploadSleepSessionIntentService.uploadSleepSession(app, night(6, 300));
        runStartedService(UploadSleepSessionIntentService.class, () -> pins("MFSleepSessionUpload") == 0 && averageSleepMinutes() == 300);
        assertEquals(0, pins("sleep_summary"));
        assertNull(stored(DAY_BY_DATE, "2017-03-06"));

        // An unreachable server is a failure rather than a refusal, so the upload pin of night 7
        // remains; a condition of true waits only for the service to stop itself.
        server.stop();
        UploadSleepSessionIntentService.uploadSleepSession(app, night(7, 300));
        runStartedService(UploadSleepSessionIntentService.class, () -> true);
        assertEquals(1, pins("MFSleepSessionUpload"));
    }

    @Test
    public void anUpdateIsSentAndStoredAndTheFlushStopsAtTheFirstFailure() throws Exception {
        MFSleepSession session = onServer(night(8, 400), "s8");
        session.setEditedSleepMinutes(350);

        UploadSleepSessionIntentService.updateSleepSession(app, session);
        runStartedService(UploadSleepSessionIntentService.class, () -> pins("MFSleepSessionUpdate") == 0);
        assertEquals(350, server.sessions.get("s8").get("editedSleepMinutes").getAsInt());
        assertEquals(350, stored(SESSION_BY_START, String.valueOf(session.getRealStartTime().getMillis())).get("editedSleepMinutes").getAsInt());

        // s9 becomes a pinned update the server no longer knows, placed ahead of the new update of
        // s8.
        MFSleepSession unknown = onServer(night(9, 400), "s9");
        server.sessions.remove("s9");
        DataManager.getInstance().getPinDao().insert(new PinObject("MFSleepSessionUpdate", unknown));
        session.setEditedSleepMinutes(300);
        UploadSleepSessionIntentService.updateSleepSession(app, session);
        runStartedService(UploadSleepSessionIntentService.class, () -> true);
        // The flush meets the unknown s9 first and stops there, so both updates stay pinned and
        // the server keeps 350 for s8.
        assertEquals(2, pins("MFSleepSessionUpdate"));
        assertEquals(350, server.sessions.get("s8").get("editedSleepMinutes").getAsInt());

        // A session the server never stored has no objectId, and updating it leaves the pin count
        // at two.
        UploadSleepSessionIntentService.updateSleepSession(app, night(10, 400));
        runStartedService(UploadSleepSessionIntentService.class, () -> true);
        assertEquals(2, pins("MFSleepSessionUpdate"));
    }

    @Test
    public void aDeleteRemovesTheSessionFromTheServerAndAnUnconfirmedDeleteStaysPinned() throws Exception {
        MFSleepSession session = onServer(night(11, 400), "s11");
        MFSleepSession unknown = onServer(night(12, 400), "s12");
        // The pinned delete of s12 cannot be confirmed and must stay, while the delete of s11
        // succeeds.
        server.sessions.remove("s12");
        DataManager.getInstance().getPinDao().insert(new PinObject("MFSleepSessionDelete", unknown));

        UploadSleepSessionIntentService.deleteSleepSession(app, session);
        runStartedService(UploadSleepSessionIntentService.class, () -> pins("MFSleepSessionDelete") == 1);

        assertFalse(server.sessions.containsKey("s11"));
        assertTrue(DataManager.getInstance().getPinDao().getPinObjects("MFSleepSessionDelete").get(0).getJsonData().contains("\"objectId\":\"s12\""));
    }

    @Test
    public void sessionsOfARangeAreDownloadedAndAFailedRangeIsPinnedAndRetried() throws Exception {
        onServer(night(13, 400), "s13");
        onServer(night(20, 400), "s20");

        UploadSleepSessionIntentService.downloadSleepSessions(app, range("2017-03-13", "2017-03-14"));
        runStartedService(UploadSleepSessionIntentService.class, () -> !DownloadManager.getInstance().isDownloading());
        assertEquals("s13", stored(SESSION_BY_START, String.valueOf(night(13, 400).getRealStartTime().getMillis())).get("objectId").getAsString());
        assertNull(stored(SESSION_BY_START, String.valueOf(night(20, 400).getRealStartTime().getMillis())));

        server.stop();
        // A download started by hand counts as running, so the request for another range starts no
        // service at all.
        DownloadManager.getInstance().startDownload(range("2017-03-01", "2017-03-02"));
        UploadSleepSessionIntentService.downloadSleepSessions(app, range("2017-03-19", "2017-03-20"));
        assertNull("nothing starts while a download runs", shadowOf(app).getNextStartedService());
        // Settling lets the running download end against the stopped server; afterwards exactly
        // one range is pinned.
        settle();
        assertFalse(DownloadManager.getInstance().isDownloading());
        assertEquals(1, pins("SleepSessionMissing"));
        // A second pinned range covering day 20 gives the retry a session to fetch once the server
        // is back.
        DataManager.getInstance().getPinDao().insert(new PinObject("SleepSessionMissing", new FailedDownloadRequest("2017-03-03", "2017-03-20")));

        restartServer();
        onServer(night(20, 400), "s20");
        UploadSleepSessionIntentService.downloadMissingSleepSessions(app);
        runStartedService(UploadSleepSessionIntentService.class, () -> !DownloadManager.getInstance().isDownloading());
        assertEquals(0, pins("SleepSessionMissing"));
        assertNotNull(stored(SESSION_BY_START, String.valueOf(night(20, 400).getRealStartTime().getMillis())));
    }

    @Test
    public void theStatisticIsStoredRounded() throws Exception {
        // 400 and 431 average 415.5, so the stored 416 shows rounding rather than truncation to
        // 415.
        onServer(night(14, 400), "a");
        onServer(night(15, 431), "b");

        UploadSleepSessionIntentService.requestSleepStatistic(app);
        runStartedService(UploadSleepSessionIntentService.class, () -> averageSleepMinutes() >= 0);

        assertEquals(416, averageSleepMinutes());
    }

    @Test
    public void aGoalReplacesThePendingOneAndAFailedUploadKeepsItsPinUnlessRejected() throws Exception {
        server.stop();
        UploadSleepSessionIntentService.uploadSleepGoal(app, 420);
        runStartedService(UploadSleepSessionIntentService.class, () -> true);
        settle();
        assertEquals(1, pins("SleepGoalUpload"));

        restartServer();
        // The goal of 480 replaces the pending 420, so no goal pin remains and the server holds
        // 480.
        UploadSleepSessionIntentService.uploadSleepGoal(app, 480);
        runStartedService(UploadSleepSessionIntentService.class, () -> pins("SleepGoalUpload") == 0);
        settle();
        assertEquals(480, server.goalMinutes);

        // The server refuses a pinned goal of 0 and keeps 480, yet the pin is removed.
        DataManager.getInstance().getPinDao().insert(new PinObject("SleepGoalUpload", 0));
        UploadSleepSessionIntentService.uploadPendingSleepGoals(app);
        runStartedService(UploadSleepSessionIntentService.class, () -> pins("SleepGoalUpload") == 0);
        assertEquals(480, server.goalMinutes);
    }
}

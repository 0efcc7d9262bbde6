/*
 * Checks the sleep-day download of a date range against the CloudApiServer the support class
 * starts. A reachable server stores each day's summary as JSON in the app database. An unreachable
 * one leaves a SleepDayMissing pin, and the missing-day download later fetches the pinned ranges
 * and clears their pins.
 */
package com.portfolio.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.portfolio.platform.downloader.DownloadManager;
import com.portfolio.platform.model.FailedDownloadRequest;
import com.portfolio.platform.model.PinObject;
import com.solrerio.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadSleepDayIntentServiceTest extends SleepSyncTestSupport {
    /**
     * stored() returns null when no sleep_day row has this date, which is how an unfetched day is
     * detected.
     */
    private static final String DAY_BY_DATE = "SELECT json FROM sleep_day WHERE date = ?";

    @Test
    public void daysOfARangeAreStoredAndAFailedRangeIsPinnedThenRetriedMerged() throws Exception {
        // Night 9 lies outside the first range, so its day must stay absent until a range covering
        // it is fetched.
        onServer(night(2, 400), "a");
        onServer(night(9, 300), "b");
        Bundle bundle = new Bundle();
        bundle.putString("startDate", "2017-03-01");
        bundle.putString("endDate", "2017-03-05");

        UploadSleepDayIntentService.startSleepDayDownload(app, bundle);
        runStartedService(UploadSleepDayIntentService.class, () -> !DownloadManager.getInstance().isDownloading());
        assertEquals(400, stored(DAY_BY_DATE, "2017-03-02").get("sleepMinutes").getAsInt());
        assertNull(stored(DAY_BY_DATE, "2017-03-09"));

        // With the server down the same range fails and is pinned once instead of stored.
        server.stop();
        UploadSleepDayIntentService.startSleepDayDownload(app, bundle);
        runStartedService(UploadSleepDayIntentService.class, () -> !DownloadManager.getInstance().isDownloading());
        assertEquals(1, pins("SleepDayMissing"));

        restartServer();
        // Night 2 changes to 420 minutes, so the retry is seen to refetch the pinned range rather
        // than keep the earlier 400.
        onServer(night(2, 420), "a");
        onServer(night(9, 300), "b");
        DataManager.getInstance().getPinDao().insert(new PinObject("SleepDayMissing", new FailedDownloadRequest("2017-03-06", "2017-03-10")));
        UploadSleepDayIntentService.startMissingDayDownload(app);
        // Waiting on the pin count as well as the download flag makes sure both pinned ranges were
        // handled before the asserts.
        runStartedService(UploadSleepDayIntentService.class, () -> pins("SleepDayMissing") == 0 && !DownloadManager.getInstance().isDownloading());
        assertEquals(420, stored(DAY_BY_DATE, "2017-03-02").get("sleepMinutes").getAsInt());
        assertEquals(300, stored(DAY_BY_DATE, "2017-03-09").get("sleepMinutes").getAsInt());
    }
}

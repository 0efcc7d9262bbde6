/*
 * Fetches a date range's sleep sessions and sleep days from the server as two separate requests
 * and stores what comes back through SleepDataHelper. A shared counter tracks how many requests
 * are still pending, and isDownloading reads it. Every success or failure callback brings the
 * counter down by one. A failed request is saved as a PinObject holding the range, tagged with its
 * kind, so it can be retried later.
 */
package com.portfolio.platform.downloader;

import android.content.Context;
import android.os.Bundle;

import com.misfit.frameworks.common.log.MFLogger;
import com.misfit.frameworks.network.manager.MFNetwork;
import com.misfit.frameworks.network.manager.MFNetwork.MFServerResultCallback;
import com.misfit.frameworks.network.responses.MFResponse;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.model.FailedDownloadRequest;
import com.portfolio.platform.model.PinObject;
import com.portfolio.platform.response.sleep.MFGetSleepDaysResponse;
import com.portfolio.platform.response.sleep.MFGetSleepSessionsResponse;
import com.solrerio.DataManager;
import com.solrerio.FetchSleepDaysRequest;
import com.solrerio.FetchSleepSessionsRequest;
import com.solrerio.SleepDataHelper;
import com.solrerio.wearables.fsl.sleep.MFSleepDay;
import com.solrerio.wearables.fsl.sleep.MFSleepSession;

/**
 * Downloads the sleep sessions and sleep days of a range of days ("startDate" to "endDate",
 * yyyy-MM-dd) and stores them. A range whose download fails is pinned, per kind, to be tried again.
 */
public class DownloadManager {
    private static final String TAG = DownloadManager.class.getSimpleName();
    private static final String PIN_TYPE_SLEEP_SESSION_MISSING = "SleepSessionMissing";
    private static final String PIN_TYPE_SLEEP_DAY_MISSING = "SleepDayMissing";
    /**
     * The one shared instance; the counter lives in it, so every caller sees the same pending
     * count.
     */
    private static final DownloadManager instance = new DownloadManager();

    /** Requests sent and not answered yet. */
    private int running;

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * Reads the counter under the same lock that changes it.
     */
    public synchronized boolean isDownloading() {
        return running > 0;
    }

    public void startDownload(Bundle range) {
        final String startDate = range.getString("startDate");
        final String endDate = range.getString("endDate");
        MFLogger.d(TAG, "startDownload " + startDate + " - " + endDate);
        synchronized (this) {
            // Both requests are counted before either is sent, so isDownloading is true from the
            // start. Each request later gives back exactly one, for example 2 after sending, 1
            // after the sessions succeed, and 0 after the days fail and are pinned.
            running += 2;
        }
        Context context = PortfolioApp.getInstance();
        MFNetwork.getInstance(context).execute(new FetchSleepSessionsRequest(context, startDate, endDate), new MFServerResultCallback() {
            @Override
            public void onSuccess(MFResponse response) {
                for (MFSleepSession session : ((MFGetSleepSessionsResponse) response).getSleepSessions()) {
                    // Each returned session is handed to editSleepSession.
                    SleepDataHelper.getInstance().editSleepSession(session);
                }
                finished();
            }

            @Override
            public void onFail(int errorCode, MFResponse response) {
                pinMissing(PIN_TYPE_SLEEP_SESSION_MISSING, startDate, endDate, errorCode);
            }
        });
        MFNetwork.getInstance(context).execute(new FetchSleepDaysRequest(context, startDate, endDate), new MFServerResultCallback() {
            @Override
            public void onSuccess(MFResponse response) {
                SleepDataHelper helper = SleepDataHelper.getInstance();
                for (MFSleepDay day : ((MFGetSleepDaysResponse) response).getSleepDays()) {
                    // A day that updateSleepDay reports as not updated is added as a new day
                    // instead.
                    if (!helper.updateSleepDay(day)) {
                        helper.addSleepDay(day);
                    }
                }
                finished();
            }

            @Override
            public void onFail(int errorCode, MFResponse response) {
                pinMissing(PIN_TYPE_SLEEP_DAY_MISSING, startDate, endDate, errorCode);
            }
        });
    }

    private void pinMissing(String type, String startDate, String endDate, int errorCode) {
        MFLogger.e(TAG, type + " " + startDate + " - " + endDate + " failed, code=" + errorCode);
        // The range is stored as JSON under its kind, so sessions and days are retried separately.
        DataManager.getInstance().getPinDao().insert(new PinObject(type, new FailedDownloadRequest(startDate, endDate)));
        // A failure counts as finished too, otherwise isDownloading would stay true forever.
        finished();
    }

    /**
     * Synchronized because the network callbacks may run on other threads than startDownload.
     */
    private synchronized void finished() {
        running--;
    }
}

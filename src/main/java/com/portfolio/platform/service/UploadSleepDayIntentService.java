/*
 * Runs sleep-day downloads on the IntentService worker thread, started through two static helpers
 * that each tag an Intent with one of two actions. onHandleIntent maps the action to downloadData:
 * the summary action passes its caller's Bundle straight to the shared DownloadManager, while the
 * missing-day action passes null so that stored failed ranges are replayed. Both the summary
 * helper and the handler skip the summary action while DownloadManager reports a download in
 * progress. onStartCommand can promote the service to the foreground before the base class queues
 * the intent.
 */
package com.portfolio.platform.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solrerio.RequestListUtils;
import com.solrerio.DataManager;
import com.solrerio.ServiceHelper;
import com.solrerio.ServiceStarter;
import com.solrerio.PinDao;
import com.misfit.frameworks.common.log.MFLogger;
import com.portfolio.platform.downloader.DownloadManager;
import com.portfolio.platform.model.FailedDownloadRequest;
import com.portfolio.platform.model.PinObject;

import java.util.ArrayList;
import java.util.List;

public class UploadSleepDayIntentService extends IntentService {
    private static final String ACTION_DOWNLOAD_SLEEP_DAY_MISSING = "com.portfolio.service.action.download.sleep.day.missing";
    private static final String ACTION_DOWNLOAD_SLEEP_SUMMARY = "com.portfolio.service.action.download.sleep.day";
    private static final String EXTRA_BUNDLE = "com.portfolio.service.extra.bundle";
    public static final String TAG = UploadSleepDayIntentService.class.getSimpleName();
    /**
     * Read in onStartCommand and cleared in onDestroy; while it is false, a start request calls
     * ServiceHelper.startForeground.
     */
    public boolean isServiceStarted = false;

    public UploadSleepDayIntentService() {
        super(TAG);
    }

    public static void startSleepDayDownload(Context context, Bundle bundle) {
        // DownloadManager is checked here and again in onHandleIntent, because a download may
        // begin between queuing and handling; when it is busy the summary request is dropped
        // without any other action.
        if (!DownloadManager.getInstance().isDownloading()) {
            Intent intent = new Intent(context, UploadSleepDayIntentService.class);
            intent.setAction(ACTION_DOWNLOAD_SLEEP_SUMMARY);
            intent.putExtra(EXTRA_BUNDLE, bundle);
            ServiceStarter.Companion.startService(context, intent);
        }
    }

    /**
     * Unlike the summary helper, this one queues the intent whatever the DownloadManager state.
     */
    public static void startMissingDayDownload(Context context) {
        Intent intent = new Intent(context, UploadSleepDayIntentService.class);
        intent.setAction(ACTION_DOWNLOAD_SLEEP_DAY_MISSING);
        ServiceStarter.Companion.startService(context, intent);
    }

    @Override
    public void onDestroy() {
        this.isServiceStarted = false;
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_DOWNLOAD_SLEEP_SUMMARY.equals(action) && !DownloadManager.getInstance().isDownloading()) {
                downloadData(intent.getBundleExtra(EXTRA_BUNDLE));
            } else if (ACTION_DOWNLOAD_SLEEP_DAY_MISSING.equals(action)) {
                // No bundle is passed here, so this path retries the stored missing-day
                // pins.
                downloadData(null);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MFLogger.d(TAG, "onStartCommand() isServiceStarted " + this.isServiceStarted);
        if (!this.isServiceStarted) {
            // Runs before the base class queues the intent.
            ServiceHelper.startForeground(this, this, false);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final void downloadData(Bundle bundle) {
        MFLogger.d(TAG, "Inside " + TAG + ".downloadData - begin download");
        // A caller's Bundle is handed over unchanged, and the pin store is left untouched.
        if (bundle != null) {
            DownloadManager.getInstance().startDownload(bundle);
            return;
        }
        // No explicit range: retry the previously failed downloads stored as pins
        PinDao pinDao = DataManager.getInstance().getPinDao();
        List<PinObject> pinObjects = pinDao.getPinObjects("SleepDayMissing");
        Gson jsonParser = new Gson();
        List<FailedDownloadRequest> failedRequests = new ArrayList<>();
        // With no stored pins, nothing is started.
        if (pinObjects.size() > 0) {
            for (PinObject pinObject : pinObjects) {
                failedRequests.add(jsonParser.fromJson(pinObject.getJsonData(), FailedDownloadRequest.class));
                // Each pin is deleted right after it is parsed, so a later missing-day run will
                // not replay it even if these downloads fail.
                pinDao.delete(pinObject);
            }
            // Each merged request becomes one startDownload call, with its from and to values
            // stored as startDate and endDate; if merging yields three ranges, three downloads
            // start.
            for (FailedDownloadRequest failedDownloadRequest : RequestListUtils.mergeRequests(failedRequests)) {
                Bundle rangeBundle = new Bundle();
                rangeBundle.putString("startDate", failedDownloadRequest.getFrom());
                rangeBundle.putString("endDate", failedDownloadRequest.getTo());
                DownloadManager.getInstance().startDownload(rangeBundle);
            }
        }
    }
}

/*
 * Queues sleep-session uploads, updates and deletes, sleep-goal uploads and sleep-day fetches as
 * pin rows in the PinDao, then works through the pins of one type at a time against the server and
 * deletes each pin once its work is done or can never succeed. The static helpers build intents
 * that ServiceStarter hands to this IntentService, and onHandleIntent sends each action to one
 * handler on the worker thread. Session upload, update and delete go through the inner
 * SleepSessionUploader, SleepSessionUpdater and SleepSessionDeleter classes. Each posts its
 * request to the main looper and blocks the worker until a callback reports the result, so pins
 * are sent one after another. Goal uploads, statistic and sleep-day fetches are sent without
 * blocking, and their pins are cleared from the network callbacks.
 */
package com.portfolio.platform.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.solrerio.DataManager;
import com.solrerio.DateHelper;
import com.solrerio.ErrorLogger;
import com.solrerio.FetchSleepDayRequest;
import com.solrerio.DeleteSleepSessionRequest;
import com.solrerio.FetchSleepStatisticRequest;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import com.solrerio.PinDao;
import com.solrerio.RequestListUtils;
import com.solrerio.ServiceHelper;
import com.solrerio.ServiceStarter;
import com.solrerio.SleepDataHelper;
import com.solrerio.SleepPreferences;
import com.solrerio.UpdateSleepSessionRequest;
import com.solrerio.UploadSleepGoalRequest;
import com.solrerio.UploadSleepSessionRequest;
import com.solrerio.wearables.fsl.sleep.MFSleepDay;
import com.solrerio.wearables.fsl.sleep.MFSleepSession;
import com.misfit.frameworks.common.log.MFLogger;
import com.misfit.frameworks.network.manager.MFNetwork;
import com.misfit.frameworks.network.manager.MFNetwork.MFServerResultCallback;
import com.misfit.frameworks.network.responses.MFResponse;
import com.misfit.frameworks.profile.MFUser;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.downloader.DownloadManager;
import com.portfolio.platform.helper.GsonConvertDateTime;
import com.portfolio.platform.model.FailedDownloadRequest;
import com.portfolio.platform.model.PinObject;
import com.portfolio.platform.response.sleep.MFGetSleepDayResponse;
import com.portfolio.platform.response.sleep.MFGetSleepSessionResponse;
import com.portfolio.platform.response.sleep.MFSleepStatisticRespond;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Each public static helper only builds an intent; the matching handler runs later on the
 * IntentService worker thread, one intent at a time in arrival order, which is what lets the inner
 * classes block that thread while waiting for the server.
 */
public class UploadSleepSessionIntentService extends IntentService {
    public static final String TAG = UploadSleepSessionIntentService.class.getSimpleName();
    private static final String ACTION_UPLOAD_SLEEP_SESSION = "com.portfolio.service.action.upload.sleep.session";
    private static final String ACTION_DOWNLOAD_MISSING_SLEEP_SESSION = "com.portfolio.service.action.download.sleep.session.missing";
    private static final String ACTION_UPLOAD_SLEEP_SESSION_LIST = "com.portfolio.service.action.upload.sleep.session.list";
    private static final String ACTION_DOWNLOAD_SLEEP_SESSION = "com.portfolio.service.action.download.sleep.session";
    private static final String ACTION_UPDATE_SLEEP_SESSION = "com.portfolio.service.action.update.sleep.session";
    private static final String ACTION_DELETE_SLEEP_SESSION = "com.portfolio.service.action.delete.sleep.session";
    private static final String ACTION_GET_SLEEP_STATISTIC = "com.portfolio.service.action.sleep.statistic";
    private static final String ACTION_UPLOAD_SLEEP_GOAL = "com.portfolio.service.action.sleep.goal.upload";

    private static final String EXTRA_SLEEP_SESSION = "sleep_session";
    /**
     * This key is shared by two actions of different types: ACTION_DOWNLOAD_SLEEP_SESSION stores a
     * Bundle under it and ACTION_UPLOAD_SLEEP_GOAL stores an int. Each branch of onHandleIntent
     * reads it only with the getter for its own type.
     */
    private static final String EXTRA_SLEEP_GOAL = "com.portfolio.service.extra.bundle";
    private static final String EXTRA_SLEEP_SESSION_IDS = "sleep_session_identities";

    /**
     * Pin types name the separate queues in the PinDao; the upload, update and delete queues hold
     * a serialized MFSleepSession, the missing queue holds a FailedDownloadRequest, the summary
     * queue holds a formatted date string and the goal queue holds an Integer.
     */
    private static final String PIN_TYPE_SLEEP_SESSION_UPLOAD = "MFSleepSessionUpload";
    private static final String PIN_TYPE_SLEEP_SESSION_DELETE = "MFSleepSessionDelete";
    private static final String PIN_TYPE_SLEEP_SESSION_MISSING = "SleepSessionMissing";
    private static final String PIN_TYPE_SLEEP_DAY_SUMMARY = "sleep_summary";
    private static final String PIN_TYPE_SLEEP_GOAL_PENDING = "SleepGoalUpload";
    private static final String PIN_TYPE_SLEEP_SESSION_UPDATE = "MFSleepSessionUpdate";

    /**
     * Read by onStartCommand to decide whether to call ServiceHelper.startForeground, and reset to
     * false in onDestroy.
     */
    public boolean isServiceStarted = false;

    public UploadSleepSessionIntentService() {
        super(TAG);
    }

    /**
     * The session travels as a Serializable extra and is read back with getSerializableExtra in
     * onHandleIntent before it is pinned.
     */
    public static void uploadSleepSession(Context context, MFSleepSession sleepSession) {
        Intent intent = new Intent(context, UploadSleepSessionIntentService.class);
        intent.setAction(ACTION_UPLOAD_SLEEP_SESSION);
        intent.putExtra(EXTRA_SLEEP_SESSION, sleepSession);
        ServiceStarter.Companion.startService(context, intent);
    }

    /**
     * Only the local ids are sent; the sessions are loaded through SleepDataHelper when the intent
     * is handled, not when it is queued.
     */
    public static void uploadSleepSessionList(Context context, ArrayList<Integer> listId) {
        Intent intent = new Intent(context, UploadSleepSessionIntentService.class);
        intent.setAction(ACTION_UPLOAD_SLEEP_SESSION_LIST);
        intent.putIntegerArrayListExtra(EXTRA_SLEEP_SESSION_IDS, listId);
        ServiceStarter.Companion.startService(context, intent);
    }

    public static void updateSleepSession(Context context, MFSleepSession sleepSession) {
        Intent intent = new Intent(context, UploadSleepSessionIntentService.class);
        intent.setAction(ACTION_UPDATE_SLEEP_SESSION);
        intent.putExtra(EXTRA_SLEEP_SESSION, sleepSession);
        ServiceStarter.Companion.startService(context, intent);
    }

    public static void deleteSleepSession(Context context, MFSleepSession sleepSession) {
        Intent intent = new Intent(context, UploadSleepSessionIntentService.class);
        intent.setAction(ACTION_DELETE_SLEEP_SESSION);
        intent.putExtra(EXTRA_SLEEP_SESSION, sleepSession);
        ServiceStarter.Companion.startService(context, intent);
    }

    /**
     * Uses the single-session upload action without the session extra, so the handler reads a null
     * session, pins nothing and only flushes the pending upload queue.
     */
    public static void requestUploadPendingSessions(Context context) {
        Intent intent = new Intent(context, UploadSleepSessionIntentService.class);
        intent.setAction(ACTION_UPLOAD_SLEEP_SESSION);
        ServiceStarter.Companion.startService(context, intent);
    }

    /**
     * The isDownloading check here avoids queuing an intent while a download runs; onHandleIntent
     * checks it again because a download may have started between queuing and handling.
     */
    public static void downloadSleepSessions(Context context, Bundle bundle) {
        if (!DownloadManager.getInstance().isDownloading()) {
            Intent intent = new Intent(context, UploadSleepSessionIntentService.class);
            intent.setAction(ACTION_DOWNLOAD_SLEEP_SESSION);
            intent.putExtra(EXTRA_SLEEP_GOAL, bundle);
            ServiceStarter.Companion.startService(context, intent);
        }
    }

    /**
     * Handled as downloadSleepSessionData(null), which replays the date ranges stored under the
     * missing-session pin type instead of a caller's bundle.
     */
    public static void downloadMissingSleepSessions(Context context) {
        Intent intent = new Intent(context, UploadSleepSessionIntentService.class);
        intent.setAction(ACTION_DOWNLOAD_MISSING_SLEEP_SESSION);
        ServiceStarter.Companion.startService(context, intent);
    }

    public static void requestSleepStatistic(Context context) {
        Intent intent = new Intent(context, UploadSleepSessionIntentService.class);
        intent.setAction(ACTION_GET_SLEEP_STATISTIC);
        ServiceStarter.Companion.startService(context, intent);
    }

    /**
     * Sends no goal extra, so the handler reads the default of -1, skips pinning a new goal and
     * only retries the goals already pinned.
     */
    public static void uploadPendingSleepGoals(Context context) {
        Intent intent = new Intent(context, UploadSleepSessionIntentService.class);
        intent.setAction(ACTION_UPLOAD_SLEEP_GOAL);
        ServiceStarter.Companion.startService(context, intent);
    }

    /**
     * Pins this goal before flushing; the handler only pins a goal greater than zero, so 0 or a
     * negative value behaves like uploadPendingSleepGoals.
     */
    public static void uploadSleepGoal(Context context, int goal) {
        Intent intent = new Intent(context, UploadSleepSessionIntentService.class);
        intent.setAction(ACTION_UPLOAD_SLEEP_GOAL);
        intent.putExtra(EXTRA_SLEEP_GOAL, goal);
        ServiceStarter.Companion.startService(context, intent);
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent is ignored, and an action that matches none of the branches falls through
        // with no work.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD_SLEEP_SESSION.equals(action)) {
                MFSleepSession sleepSession = (MFSleepSession) intent.getSerializableExtra(EXTRA_SLEEP_SESSION);
                uploadSleepSessionData(sleepSession);
            } else if (ACTION_UPLOAD_SLEEP_SESSION_LIST.equals(action)) {
                ArrayList<Integer> listId = intent.getIntegerArrayListExtra(EXTRA_SLEEP_SESSION_IDS);
                uploadSessionsByIds(listId);
            } else if (ACTION_DOWNLOAD_SLEEP_SESSION.equals(action) && !DownloadManager.getInstance().isDownloading()) {
                Bundle bundle = intent.getBundleExtra(EXTRA_SLEEP_GOAL);
                downloadSleepSessionData(bundle);
            } else if (ACTION_UPDATE_SLEEP_SESSION.equals(action)) {
                MFSleepSession sleepSession = (MFSleepSession) intent.getSerializableExtra(EXTRA_SLEEP_SESSION);
                updateSleepSessionData(sleepSession);
            } else if (ACTION_DELETE_SLEEP_SESSION.equals(action)) {
                MFSleepSession sleepSession = (MFSleepSession) intent.getSerializableExtra(EXTRA_SLEEP_SESSION);
                deleteSleepSessionData(sleepSession);
            } else if (ACTION_GET_SLEEP_STATISTIC.equals(action)) {
                fetchSleepStatistic();
            } else if (ACTION_UPLOAD_SLEEP_GOAL.equals(action)) {
                // getIntExtra returns -1 when no goal was put, which is the value
                // handleSleepGoalUpload takes as "flush pending goals only".
                Integer goal = intent.getIntExtra(EXTRA_SLEEP_GOAL, -1);
                handleSleepGoalUpload(goal);
            } else if (ACTION_DOWNLOAD_MISSING_SLEEP_SESSION.equals(action)) {
                // A null bundle chooses the branch of downloadSleepSessionData that replays pinned
                // failed ranges.
                downloadSleepSessionData(null);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MFLogger.d(TAG, "onStartCommand() isServiceStarted " + isServiceStarted);
        // Called for every start command before IntentService queues the intent, so
        // startForeground runs on the main thread ahead of onHandleIntent.
        if (!isServiceStarted) {
            ServiceHelper.startForeground(this, this, false);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Cleared when the service is torn down, so a later start goes through the foreground call
        // in onStartCommand again.
        isServiceStarted = false;
        super.onDestroy();
    }

    /**
     * Pinning before sending means the session stays queued if the app stops or the request fails,
     * and the flush below covers both this session and any earlier ones still pinned.
     */
    public final void uploadSleepSessionData(MFSleepSession sleepSession) {
        try {
            if (sleepSession != null) {
                PinObject pinObject = new PinObject(PIN_TYPE_SLEEP_SESSION_UPLOAD, sleepSession);
                MFLogger.d(TAG, "Inside " + TAG + ".uploadData - sleepSession=" + sleepSession.toString());
                DataManager.getInstance().getPinDao().insert(pinObject);
            }
        } catch (Exception exception) {
            ErrorLogger.logError(TAG, "Error Inside " + TAG + ".uploadData - e=" + exception);
        }
        // Runs even when the session was null or pinning threw, so a call with no session still
        // retries the pending uploads.
        uploadPendingData();
    }

    /**
     * Requires a non-empty objectId, since an update targets a session the server already knows;
     * without one nothing is pinned and the queue is not flushed.
     */
    public final void updateSleepSessionData(MFSleepSession sleepSession) {
        if (sleepSession != null && sleepSession.getObjectId() != null && sleepSession.getObjectId().length() > 0) {
            try {
                PinObject pinObject = new PinObject(PIN_TYPE_SLEEP_SESSION_UPDATE, sleepSession);
                MFLogger.d(TAG, "Inside " + TAG + ".updateData - sleepSession=" + sleepSession.toString());
                DataManager.getInstance().getPinDao().insert(pinObject);
            } catch (Exception exception) {
                ErrorLogger.logError(TAG, "Error Inside " + TAG + ".updateData - e=" + exception);
            }
            // Reads the whole update queue after inserting, so the new pin is sent together with
            // any older ones still waiting.
            List<PinObject> pendingObjects = DataManager.getInstance().getPinDao().getPinObjects(PIN_TYPE_SLEEP_SESSION_UPDATE);
            int pendingObjectsSize = pendingObjects.size();
            MFLogger.d(TAG, "Inside " + TAG + ".updateData - pendingObjectsSize=" + pendingObjectsSize);
            for (int i = 0; i < pendingObjectsSize; i++) {
                try {
                    PinObject pinObject = pendingObjects.get(i);
                    MFLogger.d(TAG, "Inside " + TAG + ".updateData - pinObject=" + pinObject.toString());
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(DateTime.class, new GsonConvertDateTime());
                    MFSleepSession session = builder.create().fromJson(pinObject.getJsonData(), MFSleepSession.class);
                    // SleepSessionUpdater.start blocks this worker thread until the server
                    // answers, so updates go out one at a time in the order the DAO returns them.
                    if (new SleepSessionUpdater().start(session)) {
                        DataManager.getInstance().getPinDao().delete(pinObject);
                    } else {
                        // Stops at the first failed update, leaving it and every later pin for the
                        // next call; for example, with pins A, B, C and B failing, A is deleted
                        // while B and C stay queued.
                        break;
                    }
                } catch (Exception e) {
                    MFLogger.e(TAG, "Error Inside " + TAG + ".updateData - e=" + e.toString());
                }
            }
        } else {
            MFLogger.e(TAG, "Error Inside " + TAG + ".updateData - miss objectId value");
        }
    }

    /**
     * Same objectId precondition as updateSleepSessionData; a session that was never uploaded has
     * no server object to delete, so nothing is queued.
     */
    public final void deleteSleepSessionData(MFSleepSession sleepSession) {
        if (sleepSession != null && sleepSession.getObjectId() != null && sleepSession.getObjectId().length() > 0) {
            try {
                PinObject pinObject = new PinObject(PIN_TYPE_SLEEP_SESSION_DELETE, sleepSession);
                MFLogger.d(TAG, "Inside " + TAG + ".updateDelete - sleepSession=" + sleepSession.toString());
                DataManager.getInstance().getPinDao().insert(pinObject);
            } catch (Exception exception) {
                ErrorLogger.logError(TAG, "Error Inside " + TAG + ".updateDelete - e=" + exception);
            }
            // Unlike the update loop, a failed delete does not stop the flush: each pin is tried,
            // and only those the server confirmed are removed.
            List<PinObject> pendingObjects = DataManager.getInstance().getPinDao().getPinObjects(PIN_TYPE_SLEEP_SESSION_DELETE);
            int pendingObjectsSize = pendingObjects.size();
            MFLogger.d(TAG, "Inside " + TAG + ".updateDelete - pendingObjectsSize=" + pendingObjectsSize);
            for (int i = 0; i < pendingObjectsSize; i++) {
                try {
                    PinObject pinObject = pendingObjects.get(i);
                    MFLogger.d(TAG, "Inside " + TAG + ".updateDelete - pinObject=" + pinObject.toString());
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(DateTime.class, new GsonConvertDateTime());
                    MFSleepSession session = builder.create().fromJson(pinObject.getJsonData(), MFSleepSession.class);
                    // The pin is removed when the server confirms the delete of this objectId.
                    if (new SleepSessionDeleter().start(session)) {
                        DataManager.getInstance().getPinDao().delete(pinObject);
                    }
                } catch (Exception exception) {
                    MFLogger.e(TAG, "Error Inside " + TAG + ".updateData - e=" + exception.toString());
                }
            }
        } else {
            MFLogger.e(TAG, "Error Inside " + TAG + ".updateDelete - miss objectId value");
        }
    }


    /**
     * A caller's bundle is passed straight to DownloadManager; with no bundle the method rebuilds
     * downloads from the ranges pinned as missing.
     */
    public final void downloadSleepSessionData(Bundle bundle) {
        MFLogger.d(TAG, "Inside " + TAG + ".downloadData - begin download");
        if (bundle != null) {
            DownloadManager.getInstance().startDownload(bundle);
        } else {
            // no bundle: retry the date ranges of the downloads that failed before
            PinDao dao = DataManager.getInstance().getPinDao();
            // Each missing pin holds a FailedDownloadRequest serialized as JSON, read back with a
            // plain Gson that has no DateTime adapter because from and to are strings.
            List<PinObject> pinObjects = dao.getPinObjects(PIN_TYPE_SLEEP_SESSION_MISSING);
            Gson parser = new Gson();
            List<FailedDownloadRequest> failedRequests = new ArrayList<>();
            // With no missing pins the method ends without starting any download.
            if (pinObjects.size() > 0) {
                for (PinObject pinObject : pinObjects) {
                    String json = pinObject.getJsonData();
                    FailedDownloadRequest request = parser.fromJson(json, FailedDownloadRequest.class);
                    failedRequests.add(request);
                    // Each pin is deleted as soon as it is parsed, before any download starts, so
                    // this method does not keep these ranges once they are handed on.
                    dao.delete(pinObject);
                }
                // The parsed requests go through RequestListUtils.mergeRequests, and one download
                // is started for each request it returns rather than one per pin.
                List<FailedDownloadRequest> reducedRequests = RequestListUtils.mergeRequests(failedRequests);
                for (FailedDownloadRequest request : reducedRequests) {
                    Bundle rangeBundle = new Bundle();
                    // DownloadManager.startDownload reads the range from the "startDate" and "endDate"
                    // keys.
                    rangeBundle.putString("startDate", request.getFrom());
                    rangeBundle.putString("endDate", request.getTo());
                    DownloadManager.getInstance().startDownload(rangeBundle);
                }
            }
        }
    }

    /**
     * Looks up the sessions by local id, pins each under the upload type and then flushes the
     * upload queue once for the whole batch.
     */
    public final void uploadSessionsByIds(ArrayList<Integer> listId) {
        // A null entry in the returned list is skipped by the check below, and an exception while
        // pinning one session is logged without stopping the others.
        List<MFSleepSession> listSession = SleepDataHelper.getInstance().getSleepSessions(listId);
        for (MFSleepSession sleepSession : listSession) {
            try {
                if (sleepSession != null) {
                    PinObject pinObject = new PinObject(PIN_TYPE_SLEEP_SESSION_UPLOAD, sleepSession);
                    MFLogger.d(TAG, "Inside " + TAG + ".uploadData - sleepSession=" + sleepSession.toString());
                    DataManager.getInstance().getPinDao().insert(pinObject);
                }
            } catch (Exception exception) {
                ErrorLogger.logError(TAG, "Error Inside " + TAG + ".uploadData - e=" + exception);
            }
        }

        // Flushes even when nothing new was pinned, so earlier failed uploads are retried too.
        uploadPendingData();
    }

    /**
     * Sends every pinned upload one at a time, drops pins the server rejects for good, and, when
     * the whole queue went through, pins the dates of the uploaded sessions for a sleep-day fetch.
     */
    public final void uploadPendingData() {
        List<PinObject> pendingObjects = DataManager.getInstance().getPinDao().getPinObjects(PIN_TYPE_SLEEP_SESSION_UPLOAD);

        int pendingObjectsSize = pendingObjects.size();
        // A set, so several sessions on the same day give one summary pin; two sessions whose
        // dates format to the same key produce a single fetch.
        Set<String> summaryToFetch = new HashSet<>();
        MFLogger.d(TAG, "Inside " + TAG + ".uploadData - pendingObjectsSize=" + pendingObjectsSize);

        // Counts failed requests, including those whose pins are dropped below; a pin that throws
        // while parsing is caught without being counted.
        int failedCount = 0;
        for (int i = 0; i < pendingObjectsSize; i++) {
            try {
                PinObject pinObject = pendingObjects.get(i);
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(DateTime.class, new GsonConvertDateTime());
                // The adapter for DateTime is registered because MFSleepSession fields of that
                // type were stored with it when the pin was written.
                MFSleepSession sleepSession = builder.create().fromJson(pinObject.getJsonData(), MFSleepSession.class);
                SleepSessionUploader uploader = new SleepSessionUploader();
                boolean updateSuccess = uploader.start(sleepSession);
                MFLogger.d(TAG, "Inside " + TAG + ".uploadData - updateSuccess=" + updateSuccess);
                // On failure the pin is kept unless the error code marks it as final;
                // SleepSessionUploader leaves errorCode at 0 when the request threw before any
                // callback, so those pins stay for a retry.
                if (!updateSuccess) {
                    failedCount++;
                    int errorCode = uploader.getErrorCode();
                    // the server will never accept this session, so drop it
                    if (errorCode == 409 || errorCode == 400 || errorCode == 404) {
                        DataManager.getInstance().getPinDao().delete(pinObject);
                    }
                } else {
                    // add this session's date to the summary set to re-fetch afterwards
                    Date date = new Date(sleepSession.getDate());
                    String key = DateHelper.formatDate(date);
                    summaryToFetch.add(key);
                    DataManager.getInstance().getPinDao().delete(pinObject);
                }
            } catch (Exception e) {
                MFLogger.e(TAG, "Error Inside " + TAG + ".uploadData - e=" + e.toString());
            }
        }
        // The statistic refresh runs whenever the queue had pins, even if every upload failed.
        if (pendingObjectsSize > 0) {
            fetchSleepStatistic();
            // Summary pins are written only when no upload failed; for example, with three pins
            // where one succeeds and one returns 409, failedCount is 1 and the successful
            // session's date is not pinned.
            if (failedCount == 0) {
                try {
                    // pin each uploaded date so its sleep day summary gets fetched
                    for (String key : summaryToFetch) {
                        PinObject pinObject = new PinObject(PIN_TYPE_SLEEP_DAY_SUMMARY, key);
                        MFLogger.d(TAG, "Inside " + TAG + ".uploadPendingData - sleep summary's date=" + key);
                        DataManager.getInstance().getPinDao().insert(pinObject);
                    }
                } catch (Exception exception) {
                    ErrorLogger.logError(TAG, "Error Inside " + TAG + ".uploadPendingData - e=" + exception);
                }
            }
        }
        // Runs on every flush, even one with an empty queue, so summary pins left from earlier
        // calls are retried here.
        fetchSleepDaysFromServer();
    }

    /**
     * Fire-and-forget: the request runs asynchronously, this method returns at once, and a failure
     * changes nothing in the stored average.
     */
    public final void fetchSleepStatistic() {
        FetchSleepStatisticRequest request = new FetchSleepStatisticRequest(PortfolioApp.getInstance());
        MFNetwork.getInstance(PortfolioApp.getInstance()).execute(request, new MFServerResultCallback() {
            @Override
            public void onSuccess(MFResponse response) {
                MFSleepStatisticRespond sleepStatisticResponse = (MFSleepStatisticRespond) response;
                // A null response stores 0; otherwise the average is rounded to whole minutes, so
                // 431.6 is stored as 432.
                long sleepAvg = sleepStatisticResponse != null ? Math.round(sleepStatisticResponse.getAvgSleepMinutes()) : 0;
                MFUser user = MFUser.getCurrentUser(PortfolioApp.getInstance());
                if (user != null) {
                    SleepPreferences.setAverageSleepMinutes(user.getUserId(), sleepAvg);
                }
            }

            // Failures are ignored, leaving the previously stored average in place.
            @Override
            public void onFail(int errorCode, MFResponse response) {
            }
        });
    }

    /**
     * Replaces any pinned goal with the new one when it is positive, then sends every goal still
     * pinned without waiting for the answers.
     */
    public final void handleSleepGoalUpload(Integer goal) {
        long start = System.currentTimeMillis();
        MFLogger.d(TAG, "handleActionUpload method is called : " + start);
        final PinDao pinDao = DataManager.getInstance().getPinDao();
        // A goal of -1, sent when no extra was given, or of 0 skips this block and only the flush
        // below runs.
        if (goal > 0) {
            try {
                // Deleting the older goal pins first keeps at most one goal pinned from this step,
                // so a goal that was never sent is replaced by the latest one rather than sent
                // after it.
                List<PinObject> pendingObjects = pinDao.getPinObjects(PIN_TYPE_SLEEP_GOAL_PENDING);
                for (PinObject pinObject : pendingObjects) {
                    pinDao.delete(pinObject);
                }
                PinObject pinObjectStepGoal = new PinObject(PIN_TYPE_SLEEP_GOAL_PENDING, goal);
                pinDao.insert(pinObjectStepGoal);
            } catch (Exception exception) {
                ErrorLogger.logError(TAG, "Failed to pin sleep goal: " + goal);
                ErrorLogger.logError(TAG, "ParseException: " + exception);
            }
        }

        // sleep goal upload
        List<PinObject> pendingObjects = pinDao.getPinObjects(PIN_TYPE_SLEEP_GOAL_PENDING);
        // The list is read once here; pins deleted later by the callbacks do not change this loop.
        int pendingObjectsSize = pendingObjects.size();
        for (int i = 0; i < pendingObjectsSize; i++) {
            try {
                final PinObject pinObject = pendingObjects.get(i);
                Gson parser = new Gson();
                // The pin holds the goal as JSON and plain Gson reads it back as an Integer.
                Integer goalParse = parser.fromJson(pinObject.getJsonData(), Integer.class);

                UploadSleepGoalRequest uploadSleepGoalRequest = new UploadSleepGoalRequest(PortfolioApp.getInstance(), goalParse);
                // execute returns without waiting, so the loop does not block, and a pin is
                // deleted only when its callback runs.
                MFNetwork.getInstance(PortfolioApp.getInstance()).execute(uploadSleepGoalRequest, new MFServerResultCallback() {
                    @Override
                    public void onSuccess(MFResponse response) {
                        DataManager.getInstance().getPinDao().delete(pinObject);
                    }

                    @Override
                    public void onFail(int errorCode, MFResponse response) {
                        // Same rule as the session uploads: 409, 400 and 404 drop the pin, and any
                        // other failure keeps it for the next flush.
                        if (errorCode == 409 || errorCode == 400 || errorCode == 404) {
                            DataManager.getInstance().getPinDao().delete(pinObject);
                        }
                    }
                });
            } catch (Exception e) {
                MFLogger.e(TAG, "Error Inside " + TAG + ".handleSleepGoalUpload - e=" + e.toString());
            }
        }

        long end = System.currentTimeMillis();
        MFLogger.d(TAG, "handleActionStepGoalUpload method is done : " + end);
    }

    /**
     * Requests the server's sleep day for each date pinned under the summary type and stores it
     * locally; each request is asynchronous, so this returns before any answer arrives.
     */
    public final void fetchSleepDaysFromServer() {
        List<PinObject> pendingObjects = DataManager.getInstance().getPinDao().getPinObjects(PIN_TYPE_SLEEP_DAY_SUMMARY);
        final int pendingObjectsSize = pendingObjects.size();
        MFLogger.d(TAG, "Inside " + TAG + ".getSleepDayInPinListFromServer - pendingObjectsSize=" + pendingObjectsSize);
        for (int i = 0; i < pendingObjectsSize; i++) {
            try {
                final PinObject pinObject = pendingObjects.get(i);
                Gson parser = new Gson();
                // Each summary pin holds the JSON form of the date string built by
                // DateHelper.formatDate in uploadPendingData.
                String date = parser.fromJson(pinObject.getJsonData(), String.class);

                FetchSleepDayRequest request = new FetchSleepDayRequest(PortfolioApp.getInstance(), date);
                MFNetwork.getInstance(PortfolioApp.getInstance()).execute(request, new MFServerResultCallback() {
                    @Override
                    public void onSuccess(MFResponse response) {
                        MFGetSleepDayResponse sleepResponse = (MFGetSleepDayResponse) response;
                        if (sleepResponse != null) {
                            MFSleepDay sleepDay = sleepResponse.getSleep();
                            // The pin is removed only when the server returned a dated day; onFail
                            // and a null response or day keep it for the next flush.
                            if (sleepDay != null && sleepDay.getDate() != null) {
                                // updateSleepDay returning false is taken to mean no local day to
                                // update, so the day is added instead.
                                if (!SleepDataHelper.getInstance().updateSleepDay(sleepDay)) {
                                    SleepDataHelper.getInstance().addSleepDay(sleepDay);
                                }
                                DataManager.getInstance().getPinDao().delete(pinObject);
                            }
                        }
                    }

                    // A failed fetch leaves the pin, so the date is asked for again on the next
                    // upload flush.
                    @Override
                    public void onFail(int errorCode, MFResponse response) {
                    }
                });
            } catch (Exception ex) {
                MFLogger.e(TAG, "Error Inside " + TAG + ".getSleepDayInPinListFromServer - e=" + ex.toString());
            }
        }
    }

    /**
     * Used by deleteSleepSessionData: blocks the worker thread until the delete request for the
     * session's objectId reports success or failure.
     */
    public class SleepSessionDeleter {
        /**
         * Monitor that joins the worker thread waiting in start with the main-thread callback that
         * notifies it; each instance handles one call of start.
         */
        public Object lock = new Object();
        /**
         * Written by the callback before it takes the lock to notify; the worker reacquires the
         * same lock when wait returns, which makes the write visible to the read in the return.
         */
        public boolean success;

        // blocks the calling thread until the request posted to the main thread has finished
        public boolean start(final MFSleepSession sleepSession) throws Exception {
            MFLogger.d(TAG, "Inside " + TAG + ".SleepSessionUpdate.start - sleepSession=" + sleepSession);
            synchronized (lock) {
                // The request is created and executed on the main looper, while the caller is the
                // worker thread that blocks below.
                Handler handlerSession = new Handler(getMainLooper());
                // The runnable runs on the main thread after a 100 ms delay; by then the worker
                // has usually reached wait, and if not, the runnable's synchronized blocks wait
                // for the lock until it is released.
                handlerSession.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MFLogger.d(TAG, "Inside " + TAG + ".SleepSessionUpdate.start - sleepSession=" + sleepSession);
                        try {
                            DeleteSleepSessionRequest request = new DeleteSleepSessionRequest(UploadSleepSessionIntentService.this, sleepSession.getObjectId());
                            MFNetwork.getInstance(UploadSleepSessionIntentService.this).execute(request, new MFServerResultCallback() {

                                @Override
                                public void onSuccess(MFResponse response) {
                                    success = true;
                                    synchronized (lock) {
                                        lock.notify();
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, MFResponse response) {
                                    MFLogger.e(TAG, "Error Inside " + TAG + ".SleepSessionUpdate.start - code=" + errorCode + ", response=" + response);
                                    success = false;
                                    synchronized (lock) {
                                        lock.notify();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            MFLogger.e(TAG, "Error Inside " + TAG + ".SleepSessionUpdate.start - e=" + e.toString());
                            success = false;
                            synchronized (lock) {
                                lock.notify();
                            }
                        }
                    }
                }, 100);
                // wait releases the lock so the callback can enter its synchronized block; it
                // returns after any of the three notify paths (success, failure or the catch).
                lock.wait();
            }
            // True only when onSuccess ran; a thrown request or onFail returns false and the
            // caller keeps the pin.
            return success;
        }
    }

    /**
     * Blocking updater used by updateSleepSessionData, with the same wait and notify handshake as
     * SleepSessionDeleter and the server's copy of the session written back locally.
     */
    public class SleepSessionUpdater {
        public Object lock = new Object();
        public boolean success;
        /**
         * Set only in onFail; updateSleepSessionData does not read it.
         */
        public int errorCode;

        /**
         * Same blocking handshake as SleepSessionDeleter.start: lock held while posting, released
         * by wait(), and the main-thread callback must take it to notify. Must not run on the main
         * thread.
         */
        public boolean start(final MFSleepSession sleepSession) throws Exception {
            MFLogger.d(TAG, "Inside " + TAG + ".SleepSessionUpdate.start - sleepSession=" + sleepSession);
            synchronized (lock) {
                Handler handlerSession = new Handler(getMainLooper());
                handlerSession.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MFLogger.d(TAG, "Inside " + TAG + ".SleepSessionUpdate.start - sleepSession=" + sleepSession);
                        try {
                            UpdateSleepSessionRequest request = new UpdateSleepSessionRequest(UploadSleepSessionIntentService.this, sleepSession);
                            MFNetwork.getInstance(UploadSleepSessionIntentService.this).execute(request, new MFServerResultCallback() {

                                @Override
                                public void onSuccess(MFResponse response) {
                                    // The cast expects MFGetSleepSessionResponse; a null response
                                    // would throw inside the callback before success is set and
                                    // before notify runs.
                                    MFGetSleepSessionResponse sleepResponse = (MFGetSleepSessionResponse) response;
                                    MFSleepSession sleepSessionResponse = sleepResponse.getSleepSession();
                                    MFLogger.d(TAG, "Inside " + TAG + ".SleepSessionUpdate.start - sleepSessionResponse=" + sleepSessionResponse);
                                    // The stored session keeps the local date rather than the one
                                    // in the response; a response without a session stores nothing.
                                    if (sleepSessionResponse != null) {
                                        sleepSessionResponse.setDate(sleepSession.getDate());
                                        DataManager.getInstance().getSleepProvider().editSleepSession(sleepSessionResponse);
                                    }
                                    success = true;
                                    synchronized (lock) {
                                        lock.notify();
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, MFResponse response) {
                                    MFLogger.e(TAG, "Error Inside " + TAG + ".SleepSessionUpdate.start - code=" + errorCode + ", response=" + response);
                                    success = false;
                                    // The qualified name is needed because the callback's own
                                    // errorCode parameter shadows the field.
                                    SleepSessionUpdater.this.errorCode = errorCode;
                                    synchronized (lock) {
                                        lock.notify();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            MFLogger.e(TAG, "Error Inside " + TAG + ".SleepSessionUpdate.start - e=" + e.toString());
                            success = false;
                            synchronized (lock) {
                                lock.notify();
                            }
                        }
                    }
                }, 100);
                lock.wait();
            }
            return success;
        }
    }

    /**
     * Blocking uploader used by uploadPendingData; besides the result, it keeps the server's error
     * code so the caller can decide whether the pin can ever succeed.
     */
    public class SleepSessionUploader {
        public Object lock = new Object();
        public boolean success;
        /**
         * Stays 0 unless onFail sets it, so a request that throws before reaching the server gives
         * 0, which uploadPendingData does not treat as a reason to drop the pin.
         */
        public int errorCode = 0;

        /**
         * Only meaningful after start returns false and only for the failed call, since each pin
         * gets a new uploader instance.
         */
        public int getErrorCode() {
            return this.errorCode;
        }

        /**
         * Must be called off the main thread, because it waits on the lock while the request runs
         * on the main looper; onHandleIntent supplies such a worker thread.
         */
        public boolean start(final MFSleepSession sleepSession) throws Exception {
            MFLogger.d(TAG, "Inside " + TAG + ".start - sleepSession=" + sleepSession);
            synchronized (lock) {
                // Posting to the main looper means the network call and its callbacks run there,
                // while the worker only waits on the lock.
                Handler handlerSession = new Handler(getMainLooper());
                handlerSession.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MFLogger.d(TAG, "Inside " + TAG + ".SleepSessionUploader.start - sleepSession=" + sleepSession);
                        try {
                            UploadSleepSessionRequest request = new UploadSleepSessionRequest(UploadSleepSessionIntentService.this, sleepSession);
                            MFNetwork.getInstance(UploadSleepSessionIntentService.this).execute(request, new MFServerResultCallback() {

                                @Override
                                public void onSuccess(MFResponse response) {
                                    MFGetSleepSessionResponse sleepResponse = (MFGetSleepSessionResponse) response;
                                    MFSleepSession sleepSessionResponse = sleepResponse.getSleepSession();
                                    MFLogger.d(TAG, "Inside " + TAG + ".SleepSessionUploader.start - sleepSessionResponse=" + sleepSessionResponse);
                                    // The stored session keeps the local date rather than the one
                                    // in the response; a response without a session stores nothing.
                                    if (sleepSessionResponse != null) {
                                        sleepSessionResponse.setDate(sleepSession.getDate());
                                        // a newly created session starts with its edited values equal to the real ones
                                        sleepSessionResponse.setEditedSleepMinutes(sleepSessionResponse.getRealSleepMinutes());
                                        sleepSessionResponse.setEditedStartTime(sleepSessionResponse.getRealStartTime());
                                        sleepSessionResponse.setEditedEndTime(sleepSessionResponse.getRealEndTime());
                                        sleepSessionResponse.setEditedSleepStateDistInMinute(sleepSessionResponse.getRealSleepStateDistInMinute());
                                        DataManager.getInstance().getSleepProvider().editSleepSession(sleepSessionResponse);
                                    }
                                    success = true;
                                    synchronized (lock) {
                                        lock.notify();
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, MFResponse response) {
                                    MFLogger.e(TAG, "Error Inside " + TAG + ".SleepSessionUploader.start - code=" + errorCode + ", response=" + response);
                                    success = false;
                                    // The qualified name is needed because the callback's own
                                    // errorCode parameter shadows the field.
                                    SleepSessionUploader.this.errorCode = errorCode;
                                    synchronized (lock) {
                                        lock.notify();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            MFLogger.e(TAG, "Error Inside " + TAG + ".SleepSessionUploader.start - e=" + e.toString());
                            // errorCode is not set on this path, so it stays 0 and the caller
                            // keeps the pin.
                            success = false;
                            synchronized (lock) {
                                lock.notify();
                            }
                        }
                    }
                }, 100);
                // Returns only after one of the callbacks or the catch has taken the lock and
                // notified, so success holds that call's result when read below.
                lock.wait();
            }
            // Feeds the branch in uploadPendingData: true deletes the pin and records the
            // session's date, false leaves the pin decision to errorCode.
            return success;
        }
    }
}

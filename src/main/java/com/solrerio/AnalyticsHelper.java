package com.solrerio;

import android.content.Context;

import com.misfit.frameworks.common.log.MFLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what the user does (screens seen, features used) as named events, in the order logged.
 */
public class AnalyticsHelper {
    private static AnalyticsHelper instance;

    public final List<String> loggedEvents = new ArrayList<>();

    public static synchronized AnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    public void logEvent(String event) {
        MFLogger.d("AnalyticsHelper", "logEvent " + event);
        loggedEvents.add(event);
    }
}

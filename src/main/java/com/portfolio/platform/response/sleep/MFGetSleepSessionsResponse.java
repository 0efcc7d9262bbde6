/*
 * Parses a response carrying a list of sleep sessions from its "sleepSessions" key, using the Gson
 * with the DateTime adapter. DownloadManager stores each session it returns.
 */
package com.portfolio.platform.response.sleep;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.misfit.frameworks.network.responses.MFResponse;
import com.portfolio.platform.helper.GsonConvertDateTime;
import com.solrerio.wearables.fsl.sleep.MFSleepSession;

import java.util.List;

/**
 * The sleep sessions of a range of days.
 */
public class MFGetSleepSessionsResponse extends MFResponse {
    private List<MFSleepSession> sleepSessions;

    @Override
    public void parse(JsonObject json) {
        // The TypeToken gives Gson the element type MFSleepSession, and the DateTime adapter
        // applies to each element. A missing key leaves the list null.
        sleepSessions = GsonConvertDateTime.createGson().fromJson(json.get("sleepSessions"), new TypeToken<List<MFSleepSession>>() {
        }.getType());
    }

    public List<MFSleepSession> getSleepSessions() {
        return sleepSessions;
    }
}

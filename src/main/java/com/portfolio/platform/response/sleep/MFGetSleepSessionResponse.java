/*
 * Parses a response carrying one sleep session from its "sleepSession" key, using the Gson that
 * has the DateTime adapter.
 */
package com.portfolio.platform.response.sleep;

import com.google.gson.JsonObject;
import com.misfit.frameworks.network.responses.MFResponse;
import com.portfolio.platform.helper.GsonConvertDateTime;
import com.solrerio.wearables.fsl.sleep.MFSleepSession;

/**
 * The server's copy of one sleep session.
 */
public class MFGetSleepSessionResponse extends MFResponse {
    private MFSleepSession sleepSession;

    @Override
    public void parse(JsonObject json) {
        // GsonConvertDateTime's Gson is needed so the session's DateTime fields are read from ISO
        // strings with their offsets.
        sleepSession = GsonConvertDateTime.createGson().fromJson(json.get("sleepSession"), MFSleepSession.class);
    }

    public MFSleepSession getSleepSession() {
        return sleepSession;
    }
}

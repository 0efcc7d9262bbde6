/*
 * Parses a response carrying one sleep day from its "sleep" key, using a plain Gson with no
 * DateTime adapter.
 */
package com.portfolio.platform.response.sleep;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.misfit.frameworks.network.responses.MFResponse;
import com.solrerio.wearables.fsl.sleep.MFSleepDay;

/**
 * The sleep of one day.
 */
public class MFGetSleepDayResponse extends MFResponse {
    private MFSleepDay sleep;

    @Override
    public void parse(JsonObject json) {
        // If the "sleep" key is missing, json.get gives null and Gson returns null.
        sleep = new Gson().fromJson(json.get("sleep"), MFSleepDay.class);
    }

    public MFSleepDay getSleep() {
        return sleep;
    }
}

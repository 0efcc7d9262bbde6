/*
 * Parses a response carrying a list of sleep days from its "sleepDays" key, using a plain Gson.
 */
package com.portfolio.platform.response.sleep;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.misfit.frameworks.network.responses.MFResponse;
import com.solrerio.wearables.fsl.sleep.MFSleepDay;

import java.util.List;

/**
 * The sleep days of a range of days.
 */
public class MFGetSleepDaysResponse extends MFResponse {
    private List<MFSleepDay> sleepDays;

    @Override
    public void parse(JsonObject json) {
        // The anonymous TypeToken keeps the element type, so Gson builds MFSleepDay objects and
        // not maps. A missing key leaves the list null.
        sleepDays = new Gson().fromJson(json.get("sleepDays"), new TypeToken<List<MFSleepDay>>() {
        }.getType());
    }

    public List<MFSleepDay> getSleepDays() {
        return sleepDays;
    }
}

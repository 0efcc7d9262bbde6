/*
 * Parses the average minutes of sleep from the response's "avgSleepMinutes" key.
 */
package com.portfolio.platform.response.sleep;

import com.google.gson.JsonObject;
import com.misfit.frameworks.network.responses.MFResponse;

/**
 * The user's sleep statistic.
 */
public class MFSleepStatisticRespond extends MFResponse {
    private double avgSleepMinutes;

    @Override
    public void parse(JsonObject json) {
        // The key must be present: json.get returns null for a missing key, and getAsDouble would
        // then throw.
        avgSleepMinutes = json.get("avgSleepMinutes").getAsDouble();
    }

    public double getAvgSleepMinutes() {
        return avgSleepMinutes;
    }
}

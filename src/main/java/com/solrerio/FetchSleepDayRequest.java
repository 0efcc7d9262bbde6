/*
 * Describes a GET of one sleep day for MFBaseRequest to send, whose reply is parsed into the
 * MFGetSleepDayResponse that initResponse creates.
 */
package com.solrerio;

import android.content.Context;

import com.misfit.frameworks.network.request.MFBaseRequest;
import com.misfit.frameworks.network.responses.MFResponse;
import com.portfolio.platform.response.sleep.MFGetSleepDayResponse;

/**
 * Fetches the sleep day of one date (yyyy-MM-dd).
 */
public class FetchSleepDayRequest extends MFBaseRequest {
    private final String date;

    public FetchSleepDayRequest(Context context, String date) {
        super(context);
        this.date = date;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getPath() {
        // The date goes into the path as given, so a date D yields "/sleep/days/D".
        return "/sleep/days/" + date;
    }

    @Override
    public MFResponse initResponse() {
        return new MFGetSleepDayResponse();
    }
}

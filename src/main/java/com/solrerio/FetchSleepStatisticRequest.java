/*
 * Describes a GET of the sleep statistic for MFBaseRequest to send. The reply is parsed into the
 * MFSleepStatisticRespond that initResponse creates.
 */
package com.solrerio;

import android.content.Context;

import com.misfit.frameworks.network.request.MFBaseRequest;
import com.misfit.frameworks.network.responses.MFResponse;
import com.portfolio.platform.response.sleep.MFSleepStatisticRespond;

/**
 * Fetches the user's sleep statistic.
 */
public class FetchSleepStatisticRequest extends MFBaseRequest {
    public FetchSleepStatisticRequest(Context context) {
        super(context);
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getPath() {
        // The path is fixed and has no query parameters.
        return "/sleep/statistic";
    }

    @Override
    public MFResponse initResponse() {
        return new MFSleepStatisticRespond();
    }
}

/*
 * Describes a GET of the sleep sessions in a date range for MFBaseRequest to send. The reply is
 * parsed into the MFGetSleepSessionsResponse that initResponse creates.
 */
package com.solrerio;

import android.content.Context;

import com.misfit.frameworks.network.request.MFBaseRequest;
import com.misfit.frameworks.network.responses.MFResponse;
import com.portfolio.platform.response.sleep.MFGetSleepSessionsResponse;

/**
 * Fetches the sleep sessions of the days from startDate to endDate (yyyy-MM-dd, both included).
 */
public class FetchSleepSessionsRequest extends MFBaseRequest {
    private final String startDate;
    private final String endDate;

    public FetchSleepSessionsRequest(Context context, String startDate, String endDate) {
        super(context);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getPath() {
        // Both dates go into the query string as given: a start S and an end E yield
        // "/sleep/sessions?startDate=S&endDate=E".
        return "/sleep/sessions?startDate=" + startDate + "&endDate=" + endDate;
    }

    @Override
    public MFResponse initResponse() {
        return new MFGetSleepSessionsResponse();
    }
}

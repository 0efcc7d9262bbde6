/*
 * Describes a POST of a new sleep session to /sleep/sessions, with the session written as JSON by
 * the date-aware Gson, and parses the reply with the same response type that
 * UpdateSleepSessionRequest uses.
 */
package com.solrerio;

import android.content.Context;

import com.misfit.frameworks.network.request.MFBaseRequest;
import com.misfit.frameworks.network.responses.MFResponse;
import com.portfolio.platform.helper.GsonConvertDateTime;
import com.portfolio.platform.response.sleep.MFGetSleepSessionResponse;
import com.solrerio.wearables.fsl.sleep.MFSleepSession;

/**
 * Creates a sleep session on the server, which answers with its copy.
 */
public class UploadSleepSessionRequest extends MFBaseRequest {
    private final MFSleepSession sleepSession;

    public UploadSleepSessionRequest(Context context, MFSleepSession sleepSession) {
        super(context);
        this.sleepSession = sleepSession;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public String getPath() {
        // Unlike the update request, this path carries no objectId.
        return "/sleep/sessions";
    }

    @Override
    public String getBody() {
        return GsonConvertDateTime.createGson().toJson(sleepSession);
    }

    @Override
    public MFResponse initResponse() {
        return new MFGetSleepSessionResponse();
    }
}

/*
 * Describes a PUT of a whole sleep session to a path built from its objectId, with the session
 * serialized by the date-aware Gson as the body, and names the response type the reply is parsed
 * into.
 */
package com.solrerio;

import android.content.Context;

import com.misfit.frameworks.network.request.MFBaseRequest;
import com.misfit.frameworks.network.responses.MFResponse;
import com.portfolio.platform.helper.GsonConvertDateTime;
import com.portfolio.platform.response.sleep.MFGetSleepSessionResponse;
import com.solrerio.wearables.fsl.sleep.MFSleepSession;

/**
 * Replaces the server's copy of a sleep session, found by its objectId; the server answers with its new copy.
 */
public class UpdateSleepSessionRequest extends MFBaseRequest {
    private final MFSleepSession sleepSession;

    public UpdateSleepSessionRequest(Context context, MFSleepSession sleepSession) {
        super(context);
        this.sleepSession = sleepSession;
    }

    @Override
    public String getMethod() {
        return "PUT";
    }

    @Override
    public String getPath() {
        // The session must carry its server objectId; for the id "abc" the path is
        // /sleep/sessions/abc.
        return "/sleep/sessions/" + sleepSession.getObjectId();
    }

    @Override
    public String getBody() {
        // Uses the same date-aware Gson setup as SleepDataHelper, so the DateTime fields are
        // written the same way as in local storage.
        return GsonConvertDateTime.createGson().toJson(sleepSession);
    }

    @Override
    public MFResponse initResponse() {
        return new MFGetSleepSessionResponse();
    }
}

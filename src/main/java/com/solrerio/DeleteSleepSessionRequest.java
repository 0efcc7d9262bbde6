package com.solrerio;

import android.content.Context;

import com.misfit.frameworks.network.request.MFBaseRequest;

/**
 * Deletes the server's copy of a sleep session, found by its objectId.
 */
public class DeleteSleepSessionRequest extends MFBaseRequest {
    private final String objectId;

    public DeleteSleepSessionRequest(Context context, String objectId) {
        super(context);
        this.objectId = objectId;
    }

    @Override
    public String getMethod() {
        return "DELETE";
    }

    @Override
    public String getPath() {
        return "/sleep/sessions/" + objectId;
    }
}

/*
 * Describes a POST to /sleep/goal whose body is a one-field JSON object built by string
 * concatenation.
 */
package com.solrerio;

import android.content.Context;

import com.misfit.frameworks.network.request.MFBaseRequest;

/**
 * Sets the user's sleep goal in minutes.
 */
public class UploadSleepGoalRequest extends MFBaseRequest {
    private final Integer goal;

    public UploadSleepGoalRequest(Context context, Integer goal) {
        super(context);
        this.goal = goal;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public String getPath() {
        return "/sleep/goal";
    }

    @Override
    public String getBody() {
        // A goal of 480 gives {"goalMinutes":480}, and a null goal gives {"goalMinutes":null}.
        return "{\"goalMinutes\":" + goal + "}";
    }
}

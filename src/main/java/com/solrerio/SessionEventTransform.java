package com.solrerio;

import com.crashlytics.android.answers.SessionEvent;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Writes a session event as one line of JSON.
 */
public class SessionEventTransform implements EventTransform<SessionEvent> {
    private final Gson gson = new Gson();

    @Override
    public byte[] toBytes(SessionEvent event) {
        return (gson.toJson(event) + "\n").getBytes(StandardCharsets.UTF_8);
    }
}

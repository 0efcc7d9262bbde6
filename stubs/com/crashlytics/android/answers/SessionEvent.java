/*
 * Stand-in for Crashlytics Answers' SessionEvent (com.crashlytics.android.answers), which cannot be
 * had: one analytics event of an app session, its type and when it happened. Public here, so that
 * the app's event store and filter can name it.
 */
package com.crashlytics.android.answers;

public final class SessionEvent {
    public final String type;
    public final long timestamp;

    public SessionEvent(String type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }
}

/*
 * Predicate that reports whether a given session event should be accepted.
 */
package com.solrerio;

import com.crashlytics.android.answers.SessionEvent;

public interface SessionEventFilter
{
  boolean accept(SessionEvent sessionEvent);
}

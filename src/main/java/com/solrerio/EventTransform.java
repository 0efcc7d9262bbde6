package com.solrerio;

import java.io.IOException;

/**
 * Turns an event into the bytes an event store writes.
 */
public interface EventTransform<T> {
    byte[] toBytes(T event) throws IOException;
}

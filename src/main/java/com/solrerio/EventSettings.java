package com.solrerio;

/**
 * Limits for an event store: how many rolled-over files it keeps and how large a file grows.
 */
public class EventSettings {
    public int maxFiles;
    public int maxByteSize;
}

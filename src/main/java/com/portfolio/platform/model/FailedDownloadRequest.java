package com.portfolio.platform.model;

/**
 * A range of days (yyyy-MM-dd, both included) whose download failed and is to be tried again.
 */
public class FailedDownloadRequest {
    private String from;
    private String to;

    public FailedDownloadRequest(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}

package com.solrerio.wearables.fsl.countdown;

/**
 * A countdown the watch can show: its id (uri), its name and the time it ends at.
 */
public class CountDown {
    private final String uri;
    private final String name;
    private final long endTime;

    public CountDown(String uri, String name, long endTime) {
        this.uri = uri;
        this.name = name;
        this.endTime = endTime;
    }

    public String getUri() {
        return uri;
    }
}

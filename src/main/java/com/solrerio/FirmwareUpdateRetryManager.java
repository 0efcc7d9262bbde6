package com.solrerio;

/**
 * Counts the retries of a failed firmware update against their limit.
 */
public class FirmwareUpdateRetryManager {
    public static final int MAX_RETRIES = 3;
    private static final FirmwareUpdateRetryManager instance = new FirmwareUpdateRetryManager();

    private int retries;

    public static FirmwareUpdateRetryManager getInstance() {
        return instance;
    }

    public boolean canRetry() {
        return retries < MAX_RETRIES;
    }

    public void onRetry() {
        retries++;
    }

    /** A new update starts with no retries counted. */
    public void reset() {
        retries = 0;
    }
}

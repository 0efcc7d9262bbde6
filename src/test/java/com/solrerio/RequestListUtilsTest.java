package com.solrerio;

import static org.junit.Assert.assertEquals;

import com.portfolio.platform.model.FailedDownloadRequest;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class RequestListUtilsTest {
    private static String ranges(List<FailedDownloadRequest> requests) {
        StringBuilder text = new StringBuilder();
        for (FailedDownloadRequest request : requests) {
            text.append(request.getFrom()).append("..").append(request.getTo()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void overlappingContainedAndTouchingRangesMergeAndGapsStay() {
        List<FailedDownloadRequest> merged = RequestListUtils.mergeRequests(Arrays.asList(
                new FailedDownloadRequest("2017-03-20", "2017-03-25"),
                new FailedDownloadRequest("2017-02-27", "2017-03-03"),
                new FailedDownloadRequest("2017-03-01", "2017-03-02"),
                new FailedDownloadRequest("2017-03-04", "2017-03-06"),
                new FailedDownloadRequest("2017-03-05", "2017-03-10"),
                new FailedDownloadRequest("2017-03-12", "2017-03-12")));

        assertEquals("2017-02-27..2017-03-10 2017-03-12..2017-03-12 2017-03-20..2017-03-25", ranges(merged));
    }
}

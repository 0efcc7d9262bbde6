/*
 * Checks that ImmediatePendingResults returns a PendingResult that already holds its result, so
 * await with a zero timeout hands back the same object at once. It also checks that
 * createImmediate refuses a result whose status is SUCCESS.
 */
package com.solrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImmediatePendingResultsTest {
    @Test
    public void createImmediateStatusIsAlreadyDoneWithTheStatus() {
        Status status = new Status(CommonStatusCodes.SUCCESS);
        PendingResult<Status> pending = ImmediatePendingResults.createImmediateStatus(status, null);
        // With a zero timeout, the result must already be there, and it must be the exact Status
        // passed in.
        assertSame(status, pending.await(0, TimeUnit.MILLISECONDS));
    }

    @Test
    public void createImmediateHoldsAFailedResultAndRefusesASuccessfulOne() {
        // Result has a single method, so a lambda supplies its getStatus; here it gives a network
        // error.
        Result failed = () -> new Status(CommonStatusCodes.NETWORK_ERROR);
        assertSame(failed, ImmediatePendingResults.createImmediate(failed, null).await(0, TimeUnit.MILLISECONDS));

        Result succeeded = () -> Status.RESULT_SUCCESS;
        try {
            ImmediatePendingResults.createImmediate(succeeded, null);
            // This line is reached only when the successful result was accepted; the catch below
            // also checks the exact message.
            throw new AssertionError("success accepted");
        } catch (IllegalArgumentException e) {
            assertEquals("Status code must not be SUCCESS", e.getMessage());
        }
    }
}

/*
 * Builds PendingResult objects that already hold their result when returned, so callers can await
 * them or attach callbacks without waiting on real work. createImmediateStatus wraps a Status in a
 * StatusPendingResult, and createImmediate wraps a failed result of any Result type in an
 * ImmediatePendingResult. Both methods set the result before returning the object.
 */
package com.solrerio;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.internal.Preconditions;

public final class ImmediatePendingResults {

    public static final class ImmediatePendingResult<R extends Result> extends BasePendingResult<R> {
        public final R result;

        public ImmediatePendingResult(GoogleApiClient apiClient, R result) {
            super(apiClient);
            this.result = result;
        }

        /**
         * Returns the stored result whatever status is passed, so any failure path the base class
         * takes still yields the caller's result object.
         */
        @Override
        public final R createFailedResult(Status status) {
            return this.result;
        }
    }

    public static PendingResult<Status> createImmediateStatus(Status status, GoogleApiClient apiClient) {
        Preconditions.checkNotNull(status, "Result must not be null");
        StatusPendingResult statusResult = new StatusPendingResult(apiClient);
        statusResult.setResult(status);
        return statusResult;
    }

    public static <R extends Result> PendingResult<R> createImmediate(R result, GoogleApiClient apiClient) {
        Preconditions.checkNotNull(result, "Result must not be null");
        // Success statuses are rejected, so createImmediate only carries failures.
        Preconditions.checkArgument(!result.getStatus().isSuccess(), "Status code must not be SUCCESS");
        ImmediatePendingResult<R> immediatePendingResult = new ImmediatePendingResult<>(apiClient, result);
        immediatePendingResult.setResult(result);
        return immediatePendingResult;
    }
}

package com.solrerio;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ImmediatePendingResults {

    /**
     * Holds a result that is already known when the object is built. createFailedResult hands back
     * that stored result and never builds one from the given status.
     */
    public static final class ImmediatePendingResult<R extends ApiResult> extends BasePendingResult<R> {
        public final R result;

        public ImmediatePendingResult(ApiClient apiClient, R r) {
            super(apiClient);
            this.result = r;
        }

        @Override
        public final R createFailedResult(Status status) {
            return this.result;
        }
    }

    public static PendingApiResult<Status> createImmediateStatus(Status status, ApiClient apiClient) {
        ApiChecks.checkNotNull(status, "Result must not be null");
        StatusPendingResult statusResult = new StatusPendingResult(apiClient);
        statusResult.setResult((ApiResult) status);
        return statusResult;
    }

    public static <R extends ApiResult> PendingApiResult<R> createImmediate(R r, ApiClient apiClient) {
        ApiChecks.checkNotNull(r, "Result must not be null");
        // Only non-success results may go through createImmediate. A bare Status of any code goes
        // through createImmediateStatus instead.
        ApiChecks.checkArgument(!r.getStatus().isSuccess(), "Status code must not be SUCCESS");
        ImmediatePendingResult immediatePendingResult = new ImmediatePendingResult(apiClient, r);
        immediatePendingResult.setResult((ApiResult) r);
        return immediatePendingResult;
    }
}

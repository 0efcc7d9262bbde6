/*
 * Lazily created singleton that wraps a use case's callback so that results are posted to the main
 * looper, then queues executeUseCase on a single daemon worker thread, so use cases run one at a
 * time in the order they were submitted.
 */
package com.solrerio;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs use cases one after another on a worker thread and delivers their callbacks on the main
 * thread.
 */
public class UseCaseHandler {
    private static UseCaseHandler instance;

    /**
     * A daemon thread does not keep the process from exiting, and having only one thread means no
     * two use cases ever overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "UseCaseHandler");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized UseCaseHandler getInstance() {
        if (instance == null) {
            instance = new UseCaseHandler();
        }
        return instance;
    }

    public <Q extends UseCase.RequestValues, P extends UseCase.ResponseValue, E extends UseCase.ErrorValue> void execute(
            final UseCase<Q, P, E> useCase, final Q requestValues, final UseCase.UseCaseCallback<P, E> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The wrapper is installed before the task is queued, so the use case finds it through
        // getUseCaseCallback; a second execute on the same instance replaces it.
        useCase.useCaseCallback = new UseCase.UseCaseCallback<P, E>() {
            @Override
            public void onSuccess(final P response) {
                mainHandler.post(() -> callback.onSuccess(response));
            }

            @Override
            public void onError(final E error) {
                mainHandler.post(() -> callback.onError(error));
            }
        };
        // The caller returns at once; only the posted callbacks reach the main thread.
        this.executor.execute(() -> useCase.executeUseCase(requestValues));
    }
}

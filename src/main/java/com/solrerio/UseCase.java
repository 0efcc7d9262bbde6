package com.solrerio;

/**
 * Base of the use cases: a use case takes request values, runs in executeUseCase and reports a
 * response or an error to the callback UseCaseHandler gave it.
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue, E extends UseCase.ErrorValue> {
    public UseCaseCallback<P, E> useCaseCallback;

    public UseCaseCallback<P, E> getUseCaseCallback() {
        return this.useCaseCallback;
    }

    protected abstract void executeUseCase(Q requestValues);

    /**
     * Values a use case is run with.
     */
    public interface RequestValues {
    }

    /**
     * Values a use case reports on success.
     */
    public interface ResponseValue {
    }

    /**
     * Values a use case reports on failure.
     */
    public interface ErrorValue {
    }

    public interface UseCaseCallback<R, F> {
        void onSuccess(R response);

        void onError(F error);
    }
}

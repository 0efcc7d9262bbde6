/*
 * Use case that reports every entry of the app's main preferences file as a map; it ignores its
 * request values and has no error path.
 */
package com.solrerio;

import android.content.Context;

import com.portfolio.platform.PortfolioApp;

import java.util.Map;

/**
 * Reads the app's settings (its preferences).
 */
public class SettingsUseCase extends UseCase<UseCase.RequestValues, SettingsUseCase.ResponseValues, UseCase.ErrorValue> {
    private final Context context;

    public SettingsUseCase(Context context) {
        this.context = context;
    }

    @Override
    protected void executeUseCase(UseCase.RequestValues requestValues) {
        // getAll returns the whole file at once, and each value keeps its stored type, such as
        // string, int, boolean or string set.
        getUseCaseCallback().onSuccess(new ResponseValues(context.getSharedPreferences(PortfolioApp.PREFERENCES, Context.MODE_PRIVATE).getAll()));
    }

    public static final class ResponseValues implements UseCase.ResponseValue {
        public final Map<String, ?> settings;

        public ResponseValues(Map<String, ?> settings) {
            this.settings = settings;
        }
    }
}

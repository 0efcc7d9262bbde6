package com.portfolio.platform;

import android.app.Application;

/**
 * The application. Screens, services and use cases reach it through getInstance().
 */
public class PortfolioApp extends Application {
    private static PortfolioApp instance;

    public static PortfolioApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

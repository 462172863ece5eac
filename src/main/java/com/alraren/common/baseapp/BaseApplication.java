package com.alraren.common.baseapp;

import android.app.Application;
import android.content.Context;

/**
 * Application base: keeps the application context for code that has none at hand.
 */
public class BaseApplication extends Application {
    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = this;
    }

    /**
     * Set in onCreate, so this is null before that has run.
     */
    public static Context getAppContext() {
        return sAppContext;
    }
}

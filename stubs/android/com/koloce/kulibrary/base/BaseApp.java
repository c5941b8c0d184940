// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base: keeps the application context for code without one at hand.
 */
public class BaseApp extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    /**
     * The application context, available once BaseApp.onCreate has run.
     */
    public static Context getContext() {
        return sContext;
    }
}

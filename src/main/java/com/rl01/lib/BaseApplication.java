/*
 * Publishes the running Application through a static getter, set in onCreate and null before it.
 */
package com.rl01.lib;

import android.app.Application;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}

/*
 * Stores the application context in a static field during onCreate so getContext can return it
 * anywhere; before that it returns null.
 */
package com.elbedex.bossalarm.utils;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    public static boolean getSongs;
    static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

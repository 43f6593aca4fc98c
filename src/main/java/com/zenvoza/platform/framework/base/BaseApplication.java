/*
 * Keeps the application context and instance in static fields from Application.onCreate on, so
 * code without a Context can reach them; both getters return null before that point.
 */
package com.zenvoza.platform.framework.base;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    private static Context context;
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        instance = this;
    }

    public static Context getAppContext() {
    	return context;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

}

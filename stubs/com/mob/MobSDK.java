// Stand-in for MobSDK (com.mob.MobSDK, used by ShareSDK 3.x), which no registry serves. It keeps
// the context, which the ShareSDK stand-in uses to see whether a platform's client is installed.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

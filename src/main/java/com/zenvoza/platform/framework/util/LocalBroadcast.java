/*
 * Delivers intents only to receivers in this app, through the support LocalBroadcastManager tied
 * to the application context; a receiver registered here gets only intents passed to send.
 */
package com.zenvoza.platform.framework.util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.zenvoza.platform.framework.base.BaseApplication;

/**
 * 应用内广播
 */
public class LocalBroadcast {

    private static LocalBroadcastManager manager() {
        // getInstance returns one shared manager per process, so register, unregister and send all
        // reach the same one.
        return LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
    }

    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager().registerReceiver(receiver, filter);
    }

    public static void unregister(BroadcastReceiver receiver) {
        manager().unregisterReceiver(receiver);
    }

    public static void send(Intent intent) {
        manager().sendBroadcast(intent);
    }
}

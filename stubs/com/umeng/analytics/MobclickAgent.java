// Stand-in for the UMeng analytics SDK 6.x (com.umeng.analytics.MobclickAgent), which no registry
// serves. Nothing is sent anywhere: every call is recorded in memory, and tests read the record
// through getEvents().
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {

    private static final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Everything reported so far, oldest first: "startWithConfigure", "onResume MainActivity",
     * "onPause MainActivity", "onProfileSignIn 42", "onEvent OPEN_MAIN_ACTIVITY",
     * "onEvent OPEN_GAME_DETAIL 1001". Live list; a test may clear it.
     */
    public static List<String> getEvents() {
        return events;
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
        events.add("startWithConfigure");
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
        events.add("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        events.add("onPause " + context.getClass().getSimpleName());
    }

    public static void onProfileSignIn(String userId) {
        events.add("onProfileSignIn " + userId);
    }

    public static void onEvent(Context context, String eventId) {
        events.add("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        events.add("onEvent " + eventId + " " + label);
    }

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channelId, EScenarioType type,
                                 boolean isCrashEnable) {
        }
    }

    public enum EScenarioType {
        E_UM_NORMAL
    }
}

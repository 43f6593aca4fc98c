/*
 * Sends analytics events to Umeng's MobclickAgent using the application context from
 * BaseApplication. Every public method ends in one of the two onEvent overloads, and the track,
 * trackEvent, trackClick, trackOpen, trackAction and trackWithValue variants add no behaviour of
 * their own. report turns an int id into its decimal text, so report(1001) records event "1001".
 */
package com.zenvoza.platform.common.stat;

import com.umeng.analytics.MobclickAgent;
import com.zenvoza.platform.framework.base.BaseApplication;

/**
 * 统计事件：every call hands its event (and optional value) to MobclickAgent. Numbered events
 * (report) go under their number.
 */
public class EventTracker {

    public static void onEvent(String eventId) {
        // The application context is used, so callers need no Activity.
        MobclickAgent.onEvent(BaseApplication.getAppContext(), eventId);
    }

    public static void onEvent(String eventId, String value) {
        // The value goes to MobclickAgent's three-argument overload as the event's label.
        MobclickAgent.onEvent(BaseApplication.getAppContext(), eventId, value);
    }

    public static void track(String eventId) {
        onEvent(eventId);
    }

    public static void track(String eventId, String value) {
        onEvent(eventId, value);
    }

    public static void trackEvent(String eventId) {
        onEvent(eventId);
    }

    public static void trackEvent(String eventId, String value) {
        onEvent(eventId, value);
    }

    public static void trackClick(String eventId) {
        onEvent(eventId);
    }

    public static void trackClick(String eventId, String value) {
        onEvent(eventId, value);
    }

    public static void trackOpen(String eventId) {
        onEvent(eventId);
    }

    public static void trackAction(String eventId) {
        onEvent(eventId);
    }

    public static void trackWithValue(String eventId, String value) {
        onEvent(eventId, value);
    }

    public static void report(int eventId) {
        // String.valueOf keeps a minus sign, so report(-5) sends "-5".
        onEvent(String.valueOf(eventId));
    }

    public static void report(int eventId, String value) {
        onEvent(String.valueOf(eventId), value);
    }
}

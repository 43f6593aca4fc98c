/*
 * Routes each incoming push message to a handler chosen by its integer code, then passes the same
 * message to every registered listener. One shared instance is created lazily by getInstance, and
 * its constructor fills a map from codes to handler class names. handlePush first checks a stored
 * user preference for the code. It then creates the mapped class through CommonUtils.newInstance,
 * calls it, and finally walks the listener set. Listeners can be added or removed at any time, and
 * they are notified whether or not the preference check passed.
 */
package com.zenvoza.platform.common.third.getui.handler;

import android.content.Context;

import com.zenvoza.platform.common.model.PushMessage;
import com.zenvoza.platform.common.third.getui.handler.notification.NotificationPushHandler;
import com.zenvoza.platform.common.util.DownloadSettings;
import com.zenvoza.platform.common.util2.CommonUtils;

import java.util.HashMap;
import java.util.HashSet;

public final class PushDispatcher implements PushHandler {
    private static final String TAG = PushDispatcher.class.getSimpleName();
    private static PushDispatcher instance;
    /**
     * Extra handlers that see every message after the code handler; as a HashSet it ignores a
     * second add of an equal listener and gives no fixed call order.
     */
    private HashSet<PushHandler> listeners;
    /**
     * Maps message codes to handler class names; each of the twenty codes put below maps to
     * NotificationPushHandler.
     */
    private HashMap<Integer, String> handlerClasses;

    private PushDispatcher() {
        listeners = new HashSet<>();

        handlerClasses = new HashMap<>();

        handlerClasses.put(0, NotificationPushHandler.class.getName());
        handlerClasses.put(2000, NotificationPushHandler.class.getName());
        handlerClasses.put(3000, NotificationPushHandler.class.getName());
        handlerClasses.put(3007, NotificationPushHandler.class.getName());
        handlerClasses.put(2001, NotificationPushHandler.class.getName());
        handlerClasses.put(2003, NotificationPushHandler.class.getName());
        handlerClasses.put(3001, NotificationPushHandler.class.getName());
        handlerClasses.put(3005, NotificationPushHandler.class.getName());
        handlerClasses.put(3003, NotificationPushHandler.class.getName());
        handlerClasses.put(2002, NotificationPushHandler.class.getName());
        handlerClasses.put(2004, NotificationPushHandler.class.getName());
        handlerClasses.put(2005, NotificationPushHandler.class.getName());
        handlerClasses.put(2006, NotificationPushHandler.class.getName());
        handlerClasses.put(2007, NotificationPushHandler.class.getName());
        handlerClasses.put(3002, NotificationPushHandler.class.getName());
        handlerClasses.put(3004, NotificationPushHandler.class.getName());
        handlerClasses.put(3006, NotificationPushHandler.class.getName());
        handlerClasses.put(4000, NotificationPushHandler.class.getName());
        handlerClasses.put(4001, NotificationPushHandler.class.getName());
        handlerClasses.put(1000, NotificationPushHandler.class.getName());
    }

    /**
     * Synchronized so concurrent first calls cannot build two dispatchers; every later call
     * returns the same instance.
     */
    public static synchronized PushDispatcher getInstance() {
        if (instance == null) {
            instance = new PushDispatcher();
        }
        return instance;
    }

    public void addListener(PushHandler listener) {
        listeners.add(listener);
    }

    public void removeListener(PushHandler listener) {
        listeners.remove(listener);
    }

    @Override
    public void handlePush(Context context, PushMessage message) {
        try {
            // A null code fails in this unboxing; the catch below prints it, and neither the
            // handler nor any listener runs.
            int code = message.getCode();

            // Codes not listed here are always handled
            boolean handled = true;
            // Each group of codes is gated by one stored preference: code 2005 runs the handler
            // only if isReceiveCare is true, and 4001 only if isReceivePraise is true, while codes
            // such as 0, 2006, 2007 and 3000 fall through with the default.
            switch (code) {
                case 1000:
                case 2005:
                case 3007:
                    handled = DownloadSettings.getPrefs().isReceiveCare();
                    break;

                case 2000:
                case 2001:
                case 2003:
                case 3001:
                case 3003:
                case 3005:
                case 4000:
                    handled = DownloadSettings.getPrefs().isReceiveReply();
                    break;

                case 2002:
                case 2004:
                case 3002:
                case 3004:
                case 3006:
                case 4001:
                    handled = DownloadSettings.getPrefs().isReceivePraise();
                    break;
            }

            if (handled) {
                // Looks up the class name for the code and instantiates it with no constructor
                // arguments; only a result that implements PushHandler is called.
                Object handler = CommonUtils.newInstance(handlerClasses.get(code), new Object[0]);
                if (handler != null && handler instanceof PushHandler) {
                    ((PushHandler) handler).handlePush(context, message);
                }
            }

            // Runs even when the preference check turned the handler off. An exception from the
            // handler skips this loop, and one thrown by a listener skips the listeners after it.
            for (PushHandler listener : listeners) {
                listener.handlePush(context, message);
            }
        } catch (Exception e) {
            // Any Exception is printed and swallowed, so a failing message never propagates out of
            // handlePush.
            e.printStackTrace();
        }
    }
}

/*
 * Base for push handlers: handlePush is an empty default that subclasses may call through super,
 * and configureNotification gives them one shared way to finish and display a notification.
 */
package com.zenvoza.platform.common.third.getui.handler;

import android.content.Context;

import com.zenvoza.platform.common.model.PushMessage;
import com.zenvoza.platform.common.util.NotificationHelper;

public abstract class BasePushHandler implements PushHandler {

    @Override
    public void handlePush(Context context, PushMessage message) {
    }

    /**
     * Does nothing for a null helper; otherwise turns on sound and heads-up, and calls show only
     * after both setters.
     */
    protected void configureNotification(NotificationHelper nh) {
        if (nh == null) {
            return;
        }
        nh.setSound(true);
        nh.setHeadsUp(true);
        nh.show();
    }
}

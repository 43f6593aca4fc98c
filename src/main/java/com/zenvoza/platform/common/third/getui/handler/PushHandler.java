/*
 * Callback contract shared by the dispatcher, its listeners and the notification handlers: one
 * method that receives the app context and a push message.
 */
package com.zenvoza.platform.common.third.getui.handler;

import android.content.Context;

import com.zenvoza.platform.common.model.PushMessage;

public interface PushHandler {
    void handlePush(Context context, PushMessage message);
}

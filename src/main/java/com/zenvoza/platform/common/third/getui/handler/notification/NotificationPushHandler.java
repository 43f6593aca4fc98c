/*
 * Turns a push message into a notification that opens MainActivity, passing the message's jump
 * value along when present, and hands the built helper to the base class to display.
 */
package com.zenvoza.platform.common.third.getui.handler.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.model.PushMessage;
import com.zenvoza.platform.common.third.getui.handler.BasePushHandler;
import com.zenvoza.platform.common.util.NotificationHelper;
import com.zenvoza.platform.ui.activity.MainActivity;

public class NotificationPushHandler extends BasePushHandler {
    @Override
    public void handlePush(Context context, PushMessage message) {
        super.handlePush(context, message);

        Intent intent = new Intent(context, MainActivity.class);

        // The jump extra is only added when non-empty, so MainActivity sees no extra at all rather
        // than an empty one.
        if (!TextUtils.isEmpty(message.getJump())) {
            intent.putExtra("jump", message.getJump());
        }

        // Fails with an exception when the message carries no code
        message.getCode().hashCode();

        // NEW_TASK lets the activity start from a context that is not an activity; CLEAR_TOP
        // brings an existing MainActivity forward by finishing activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The id is the current time in milliseconds cut to 32 bits, so each notification usually
        // gets a new id, but two built in the same millisecond share one; the content is passed
        // twice.
        NotificationHelper nh = new NotificationHelper(context, (int)System.currentTimeMillis(), message.getTitle(), message.getContent(), message.getContent(), intent, 1);
        configureNotification(nh);
    }
}

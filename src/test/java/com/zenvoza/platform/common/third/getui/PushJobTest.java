/*
 * Feeds push payloads to PushManager.deliverMessage and checks what the app makes of them. A
 * message with an empty uid becomes a notification with the payload's title and content, and it
 * shows the unread-message dot. Tapping that notification opens the main screen, which then opens
 * the screen its jump names. A message with uid "2" leaves no notification and keeps the dot
 * hidden.
 */
package com.zenvoza.platform.common.third.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.zenvoza.platform.R;
import com.zenvoza.platform.ui.ScreenJobs;
import com.zenvoza.platform.ui.activity.GameDetailActivity;
import com.zenvoza.platform.ui.activity.MainActivity;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushJobTest extends ScreenJobs {

    static void push(String uid, String appId) throws Exception {
        // The jump JSON is URL-encoded in UTF-8 before being embedded as a string field, so its
        // quotes do not break the outer payload.
        String jump = URLEncoder.encode("{\"type\":2000,\"id\":\"" + appId + "\"}", "UTF-8");
        // The task and message ids are fixed, and the payload is delivered as UTF-8 bytes.
        PushManager.deliverMessage("task-1", "msg-1", ("{\"code\":2000,\"title\":\"Dragon Road\",\"content\":\"Frost Keep opens tonight\","
                + "\"jump\":\"" + jump + "\",\"uid\":\"" + uid + "\"}").getBytes("UTF-8"));
    }

    static NotificationManager notifications(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushedMessageBecomesANotificationThatOpensItsTarget() throws Exception {
        MainActivity main = startProgram(null);
        // A client id is delivered before the first message.
        PushManager.deliverClientId("client-1");
        push("", "3");
        // settle polls with the clock running, so any delayed posting of the notification is
        // covered.
        settle(() -> shadowOf(notifications(main)).getAllNotifications().size() == 1);
        Notification shown = shadowOf(notifications(main)).getAllNotifications().get(0);
        assertEquals("Dragon Road", shadowOf(shown).getContentTitle().toString());
        assertEquals("Frost Keep opens tonight", shadowOf(shown).getContentText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_unred_msg_dot).getVisibility());

        push("", "4");   // a newer message keeps the older one's target apart
        // A second notification appears rather than a replacement of the first, so the count
        // reaches 2.
        settle(() -> shadowOf(notifications(main)).getAllNotifications().size() == 2);

        // tapping it opens the main screen, which opens the message's target
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // The main screen passes on the first message's id, "3", not the "4" of the newer one.
        assertEquals("3", next(opened, GameDetailActivity.class).getStringExtra("appId"));
    }

    @Test
    public void messageForAnotherUserIsDropped() throws Exception {
        MainActivity main = startProgram(null);
        push("2", "3");
        settle(() -> true);
        // Checked after one settle step: nothing was posted and the dot stays GONE.
        assertTrue(shadowOf(notifications(main)).getAllNotifications().isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.iv_unred_msg_dot).getVisibility());
    }
}

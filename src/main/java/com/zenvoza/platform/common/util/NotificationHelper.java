/*
 * Builds one notification from the stored title, texts and flags and posts it under notifyId
 * through the system NotificationManager. The constructor gathers the content and the manager.
 * setSound and setHeadsUp must be called before show, which reads them to choose default sound,
 * vibration and lights. Because notify uses notifyId, showing again with the same id replaces the
 * earlier notification.
 */
package com.zenvoza.platform.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.zenvoza.platform.R;

public class NotificationHelper {
    private Context context;
    private int notifyId;
    private String title;
    private String text;
    private String subText;

    private boolean isSound;
    private boolean headsUp;
    private boolean vibrate;
    /**
     * This field only decides whether a content intent is attached; the builder's own priority is
     * always set to the literal 1.
     */
    private int priority = 1;

    private Intent intent;
    private NotificationManager notificationManager;
    private long when;//通知时间

    private int largeIconRes;


    public NotificationHelper(Context context, int notifyId, String title, String text, String subText, Intent intent, int priority) {
        this.context = context;
        this.notifyId = notifyId;
        this.title = title;
        this.text = text;
        this.subText = subText;
        this.intent = intent;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.priority = priority;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isSound() {
        return isSound;
    }

    public void setSound(boolean sound) {
        isSound = sound;
    }

    public boolean isHeadsUp() {
        return headsUp;
    }

    public void setHeadsUp(boolean headsUp) {
        this.headsUp = headsUp;
    }

    public void show() {
        // A largeIconRes of 0 or less falls back to the launcher icon. In the same way, a when of
        // 0 or less is replaced by the current time.
        int largRes = largeIconRes>0?largeIconRes:R.mipmap.ic_launcher;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),largRes))
                .setColor(context.getResources().getColor(R.color.common_c1))
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(when > 0 ? when : System.currentTimeMillis())    //通知时间显示
                .setSubText(subText)
                .setAutoCancel(true)
                .setOngoing(false)
                .setPriority(1);

        int defaultFlag = 0;
        // Sound plus heads-up gives sound and vibration, sound alone gives sound, and heads-up
        // alone gives vibration. With neither flag, defaultFlag stays 0 and setDefaults is not
        // called here.
        if (isSound && isHeadsUp()) {
            defaultFlag = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            builder.setDefaults(defaultFlag);
        } else if (isSound) {
            defaultFlag = Notification.DEFAULT_SOUND;
            builder.setDefaults(defaultFlag);
        } else if (isHeadsUp()) {
            defaultFlag = Notification.DEFAULT_VIBRATE;
            builder.setDefaults(defaultFlag);
        }

        if (isVibrate()) {
            // setDefaults replaces any earlier value, so defaultFlag is ORed in to keep those
            // bits. The vibrate flag adds lights; for example, sound plus vibrate yields
            // DEFAULT_SOUND | DEFAULT_LIGHTS.
            builder.setDefaults(defaultFlag | Notification.DEFAULT_LIGHTS);
        }

        // Only priority 1 gets a PendingIntent. The notifyId as request code gives each
        // notification its own, with its own extras.
        if (priority == 1) {
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        notificationManager.notify(notifyId, builder.build());
    }

    public static void cancelAll2(Context context) {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, not only those built by this class.
        notificationManager.cancelAll();
    }
}

/*
 * Posts one low-importance ongoing notification per channel id, creating the channel first on
 * Android O and later.
 */
package com.dalvevio.netty.server;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 通知栏: posts the one silent ongoing notification of a channel; posting again replaces it.
 */
class NotificationHelper {

    static void defaultNotification(Context context, String channelId, String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not add a second one, so calling this
            // repeatedly is fine.
            manager.createNotificationChannel(new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_LOW));
        }
        // The notification id comes from channelId's hash, so each post on the same channel
        // replaces the last one.
        manager.notify(channelId.hashCode(), new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentTitle(title)
                .setContentText(content)
                .build());
    }
}

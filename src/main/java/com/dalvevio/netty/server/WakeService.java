/*
 * Enters the foreground with the IM notification, then cancels that notification and stops itself,
 * all within one start command, so the service runs only briefly for each start. getNotification
 * builds that notification, and on Android O and later it first creates a low-importance channel
 * without lights or vibration.
 */
package com.dalvevio.netty.server;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.Log;
import com.dalvevio.netty.R;

public class WakeService extends Service {
    /**
     * Shared id, used both to enter the foreground and to cancel the notification.
     */
    public static final int NOTIFICATION_ID = 2457;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground comes first, so the service holds foreground status before it cancels
        // its own notification and stops.
        startForeground(NOTIFICATION_ID, getNotification());
        NotificationManager mManager = (NotificationManager) AppMaster.getInstance().getAppContext().getSystemService(NOTIFICATION_SERVICE);
        if (mManager != null) {
            mManager.cancel(NOTIFICATION_ID);
        }
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("netty", "onDestroy in WakeService");
    }

    public static Notification getNotification() {
        Log.d("Netty", "Build IM Notification");
        String CHANNEL_ID = "im";
        // Notification channels exist only from Android O; creating a channel whose id already
        // exists changes nothing, so doing this on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mManager = (NotificationManager) AppMaster.getInstance().getAppContext().getSystemService(NOTIFICATION_SERVICE);
            if (mManager != null) {
                String CHANNEL_NAME = "恋爱街";
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("examplecorp");
                channel.enableLights(false);
                channel.enableVibration(false);
                mManager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppMaster.getInstance().getAppContext(), CHANNEL_ID);
        builder.setSmallIcon(R.drawable.vii_default_icon);
        builder.setAutoCancel(true);
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setContentTitle("恋爱街 IM通信");
        builder.setContentText("恋爱街 IM通信中...");
        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only handles start commands.
        return null;
    }
}

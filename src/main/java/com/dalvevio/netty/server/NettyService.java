/*
 * Keeps the Netty IM connection alive as a started Android service that cannot be bound. On
 * Android O and later, onCreate puts the service in the foreground. It also registers a receiver
 * that reconnects on connectivity changes when the active network is Wi-Fi or mobile. It starts a
 * single-thread timer that every 30 seconds sends a heartbeat if ViiNettyClient reports a
 * connection and reconnects otherwise. onStartCommand triggers a connect, and onDestroy removes
 * the receiver and timer, then disconnects the client.
 */
package com.dalvevio.netty.server;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.Log;
import com.dalvevio.netty.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NettyService extends Service {
    private ScheduledExecutorService mScheduledExecutorService;
    private static String sessionId;
    public NettyService() {
    }

    /**
     * Executor shutdown lets a tick that is already running finish and stops further periodic
     * runs. Nulling the field makes a second call do nothing.
     */
    private void shutdown() {
        if (null != mScheduledExecutorService) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // startForeground with id 1 is called only from API 26 on; below that the service runs
        // without a foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1, getNotification());
        }
        receiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the service context, so it receives the system's CONNECTIVITY_ACTION
        // broadcasts.
        registerReceiver(receiver, filter);
        // A single thread runs the ticks one after another, so a heartbeat and a reconnect from
        // this timer never overlap. The first tick comes 30 seconds after creation, which leaves
        // the initial connect to onStartCommand.
        mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (ViiNettyClient.getInstance().getConnectStatus()) {
                    ViiNettyClient.getInstance().heartbeat();
                } else {
                    ViiNettyClient.getInstance().reconnect();
                }
            }
        }, 30, 30, TimeUnit.SECONDS);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ViiNettyClient.getInstance().reconnect();//连接
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // something starts it again, and the timer and receiver go with it.
        return  START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered and the timer shut down before disconnect, so no new
        // network callback or tick starts from here on, though a tick already running may still
        // finish.
        super.onDestroy();
        unregisterReceiver(receiver);
        shutdown();
        ViiNettyClient.getInstance().disconnect();
        stopForeground(true);
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported: any bind request makes onBind throw
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    /**
     * Builds the foreground notification for channel id "im". On API 26 and later, when a
     * NotificationManager is available, it first creates that channel with low importance and with
     * lights and vibration off. The other two branches build the same notification without
     * creating the channel.
     */
    private static Notification getNotification(){
         Log.d("Netty", "Build IM Notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) AppMaster.getInstance().getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel notificationChannel;
                final String id = "im";
                notificationChannel = new NotificationChannel(id, "恋爱街", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setDescription("dalvevio");
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                manager.createNotificationChannel(notificationChannel);
                Notification notification = new NotificationCompat.Builder(AppMaster.getInstance().getAppContext(), id)
                        .setSmallIcon(R.drawable.vii_default_icon)
                        .setAutoCancel(true)
                        .setOngoing(true)   //禁止侧滑取消
                        .setOnlyAlertOnce(true) //播放声音、振动一次
                        .setContentTitle("恋爱街 IM通信")
                        .setContentText("恋爱街 IM通信中...")
                        .build();
                return  notification;
            }else{
                Notification notification = new NotificationCompat.Builder(AppMaster.getInstance().getAppContext(), "im")
                        .setSmallIcon(R.drawable.vii_default_icon)
                        .setAutoCancel(true)
                        .setOngoing(true)   //禁止侧滑取消
                        .setOnlyAlertOnce(true) //播放声音、振动一次
                        .setContentTitle("恋爱街 IM通信")
                        .setContentText("恋爱街 IM通信中...")
                        .build();
                return  notification;
            }
        }else{
            Notification notification = new NotificationCompat.Builder(AppMaster.getInstance().getAppContext(), "im")
                    .setSmallIcon(R.drawable.vii_default_icon)
                    .setAutoCancel(true)
                    .setOngoing(true)   //禁止侧滑取消
                    .setOnlyAlertOnce(true) //播放声音、振动一次
                    .setContentTitle("恋爱街 IM通信")
                    .setContentText("恋爱街 IM通信中...")
                    .build();
            return  notification;
        }
    }
    /**
     * Held so onDestroy can unregister the same instance that onCreate registered.
     */
    private NetworkReceiver receiver;
    public class NetworkReceiver extends BroadcastReceiver {
        public NetworkReceiver() {
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reconnects only when an active network of type Wi-Fi or mobile exists. No network,
            // or other types such as Ethernet or VPN, are ignored and left to the 30-second timer.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                ViiNettyClient.getInstance().reconnect();//连接
            }
        }
    }
}

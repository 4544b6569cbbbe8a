package com.dalvevio.netty.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.library.module.AppMaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM广播: in-app broadcasts through LocalBroadcastManager. A payload travels as the extra
 * "CMD_DATA", a bundle as "MESSAGE_BUNDLE"; receivers are remembered per action so destroyActions
 * can unregister them.
 */
public class NettyBroadcastManager {

    private static volatile NettyBroadcastManager mInstance;

    private final Map<String, List<BroadcastReceiver>> receivers = new HashMap<>();

    public static NettyBroadcastManager getInstance() {
        if (mInstance == null) {
            synchronized (NettyBroadcastManager.class) {
                if (mInstance == null) {
                    mInstance = new NettyBroadcastManager();
                }
            }
        }
        return mInstance;
    }

    public synchronized void addAction(Context context, String[] actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
            List<BroadcastReceiver> list = receivers.get(action);
            if (list == null) {
                list = new ArrayList<>();
                receivers.put(action, list);
            }
            list.add(receiver);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void addAction(Context context, String action, BroadcastReceiver receiver) {
        addAction(context, new String[]{action}, receiver);
    }

    public synchronized void destroyActions(String... actions) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppMaster.getInstance().getAppContext());
        for (String action : actions.length == 0 ? receivers.keySet().toArray(new String[0]) : actions) {
            List<BroadcastReceiver> list = receivers.remove(action);
            if (list == null) continue;
            for (BroadcastReceiver receiver : list) {
                manager.unregisterReceiver(receiver);
            }
        }
    }

    public void sendBroadcast(String action, Parcelable data) {
        Intent intent = new Intent(action);
        intent.putExtra("CMD_DATA", data);
        LocalBroadcastManager.getInstance(AppMaster.getInstance().getAppContext()).sendBroadcast(intent);
    }

    public void sendBundleBroadcast(String action, Bundle bundle) {
        Intent intent = new Intent(action);
        intent.putExtra("MESSAGE_BUNDLE", bundle);
        LocalBroadcastManager.getInstance(AppMaster.getInstance().getAppContext()).sendBroadcast(intent);
    }
}

package com.dalvevio.netty.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.library.module.AppMaster;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * IM广播: in-app broadcasts through LocalBroadcastManager. A payload travels as the extra
 * "CMD_DATA", a bundle as "MESSAGE_BUNDLE". Receivers are remembered per action with the class that
 * registered them and the class of their context, so that a screen's or view's destroyActions
 * unregisters only its own receivers (a screen's include those of its views) and leaves other
 * screens' receivers of the same action in place.
 */
public class NettyBroadcastManager {

    private static volatile NettyBroadcastManager mInstance;

    private final Map<String, Map<BroadcastReceiver, List<String>>> receivers = new HashMap<>();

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
        List<String> owners = Arrays.asList(caller(), context.getClass().getName());
        for (String action : actions) {
            filter.addAction(action);
            Map<BroadcastReceiver, List<String>> registered = receivers.get(action);
            if (registered == null) {
                registered = new HashMap<>();
                receivers.put(action, registered);
            }
            registered.put(receiver, owners);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void addAction(Context context, String action, BroadcastReceiver receiver) {
        addAction(context, new String[]{action}, receiver);
    }

    /**
     * Unregisters the receivers of these actions (of every action when none is named) that the
     * calling class registered, or that were registered with a context of the calling class.
     */
    public synchronized void destroyActions(String... actions) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppMaster.getInstance().getAppContext());
        String owner = caller();
        Set<BroadcastReceiver> removed = new HashSet<>();
        for (String action : actions.length == 0 ? receivers.keySet().toArray(new String[0]) : actions) {
            Map<BroadcastReceiver, List<String>> registered = receivers.get(action);
            if (registered == null) continue;
            Iterator<Map.Entry<BroadcastReceiver, List<String>>> it = registered.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<BroadcastReceiver, List<String>> entry = it.next();
                if (entry.getValue().contains(owner)) {
                    manager.unregisterReceiver(entry.getKey());
                    it.remove();
                    removed.add(entry.getKey());
                }
            }
        }
        for (BroadcastReceiver receiver : removed) {
            IntentFilter filter = new IntentFilter();
            for (Map.Entry<String, Map<BroadcastReceiver, List<String>>> entry : receivers.entrySet()) {
                if (entry.getValue().containsKey(receiver)) filter.addAction(entry.getKey());
            }
            if (filter.countActions() > 0) manager.registerReceiver(receiver, filter);
        }
    }

    /** The class, outside its nested classes, whose code called into this manager. */
    private static String caller() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(NettyBroadcastManager.class.getName())) {
                return element.getClassName().replaceFirst("\\$.*", "");
            }
        }
        return "";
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

package com.dalvevio.netty.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.im.ImServer;

/**
 * IM test helpers (Robolectric): the backend stand-in's IM on a free port, a signed-in user, a fresh
 * ViiNettyClient, and a recorder of NettyBroadcastManager broadcasts.
 */
public final class ImTestSupport {

    private ImTestSupport() {
    }

    private static String previousIm;

    /** Starts the stand-in's IM server on a free port and points dalvevio.im at it until stopServer. */
    public static ImServer startServer() {
        ImServer server = new ImServer(0);
        previousIm = System.getProperty("dalvevio.im");
        System.setProperty("dalvevio.im", "127.0.0.1:" + server.start());
        return server;
    }

    /** Stops the server and points dalvevio.im back where it was (the shared backend's port). */
    public static void stopServer(ImServer server) {
        server.stop();
        System.setProperty("dalvevio.im", previousIm);
    }

    /** Signs userId in the way login does (SP). */
    public static void signIn(long userId, String token) {
        SP.write("dalvevio_userId", userId);
        SP.write("dalvevio_loginToken", token);
    }

    /** A new ViiNettyClient singleton, connecting to dalvevio.im; one left by an earlier test is dropped. */
    public static ViiNettyClient newClient() throws Exception {
        Field instance = ViiNettyClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        ViiNettyClient old = (ViiNettyClient) instance.get(null);
        if (old != null) {
            old.disconnect();
            ReflectionHelpers.setField(old, "mNetty", null); // a connect still in flight can't bring it back
            instance.set(null, null);
        }
        return ViiNettyClient.getInstance();
    }

    /** Records every intent sent through NettyBroadcastManager under these actions. */
    public static List<Intent> record(String... actions) {
        final List<Intent> intents = new CopyOnWriteArrayList<>();
        NettyBroadcastManager.getInstance().addAction(RuntimeEnvironment.getApplication(), actions, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intents.add(intent);
            }
        });
        return intents;
    }

    /** Unregisters every receiver that a test's screens and recorders left with NettyBroadcastManager. */
    public static void dropReceivers() {
        Map<String, Map<BroadcastReceiver, ?>> receivers = ReflectionHelpers.getField(NettyBroadcastManager.getInstance(), "receivers");
        for (Map<BroadcastReceiver, ?> registered : receivers.values()) {
            for (BroadcastReceiver receiver : registered.keySet()) {
                LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
            }
        }
        receivers.clear();
    }

    /** Runs the main looper until cond holds; false if it still fails after timeoutMs. */
    public static boolean await(BooleanSupplier cond, long timeoutMs) throws InterruptedException {
        return LiveTestSupport.until(cond, timeoutMs);
    }
}

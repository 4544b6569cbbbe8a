package com.dalvevio.main;

import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;
import com.google.gson.JsonParser;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The home tests' wait (the main looper with layout passes), pull and rooms put live. */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** Runs the main looper, with layout passes (rows bind, load-more fires), until the condition holds. */
    public static void until(Activity activity, BooleanSupplier done) {
        assertTrue("timed out", LiveTestSupport.until(() -> {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            return done.getAsBoolean();
        }));
    }

    /** A finger pulls the list down from its top and lets go. */
    public static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 40, 200, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** New anchors (phones prefix + two digits) go live until the stand-in has this many rooms live; each one's token and room go into started. */
    public static void goLive(BackendServer server, String prefix, int live, List<String[]> started) throws Exception {
        String page = LiveTestSupport.call(server, "/live/recommend/listIndex"); // the seed's 3, and any an earlier test left live
        for (int i = JsonParser.parseString(page).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("pageInfo").get("total").getAsInt(); i < live; i++) {
            LiveTestSupport.login(server, String.format("%s%02d", prefix, i));
            started.add(new String[]{SP.readString("dalvevio_loginToken", ""), LiveTestSupport.goLive(server).getRoomId()});
        }
    }

    /** Ends these rooms, each as its anchor. */
    public static void stop(BackendServer server, List<String[]> started) {
        for (String[] room : started) {
            SP.apply("dalvevio_loginToken", room[0]);
            LiveTestSupport.call(server, "/live/stream/stop", "roomId", room[1]);
        }
    }
}

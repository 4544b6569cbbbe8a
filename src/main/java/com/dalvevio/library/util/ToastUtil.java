/*
 * Shows Android toasts from any thread. Each public method returns early on a null context, then
 * builds the toast inside a Runnable that runOnMain either runs at once on the main thread or
 * posts to a main-looper Handler. Toasts are made from the application context, and
 * showToastCenter also centres the toast on screen.
 */
package com.dalvevio.library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts from any thread: they are always shown on the main thread.
 */
public class ToastUtil {

    /**
     * Handler bound to the main looper and created at class load; posting to it is how callers on
     * other threads reach the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(final Context context, final String msg, final int duration) {
        if (context == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
            }
        });
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastCenter(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable r) {
        // On the main thread the toast is shown right away instead of waiting behind queued
        // messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}

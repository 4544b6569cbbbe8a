package com.dalvevio.main;

import com.dalvevio.live.LiveTestSupport;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.function.BooleanSupplier;

/** The home tests' wait: the main looper with layout passes. */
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
}

package com.dalvevio.liveguo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opening the app's screens as the device would, and waiting on the main looper. */
final class StartSupport {

    private StartSupport() {
    }

    static <T extends Activity> T open(Class<T> activity) {
        T screen = Robolectric.buildActivity(activity).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The class name of the next activity the app asked to start, or null. */
    static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}

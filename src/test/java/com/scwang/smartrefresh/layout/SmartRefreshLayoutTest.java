package com.scwang.smartrefresh.layout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** The lists stop their indicator only while getState() is Refreshing (J09). */
@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {

    @Test
    public void pullStartsRefreshAndFinishRefreshEndsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        layout.addView(new View(activity));
        AtomicInteger refreshes = new AtomicInteger();
        layout.setOnRefreshListener(refreshLayout -> refreshes.incrementAndGet());

        touch(layout, MotionEvent.ACTION_DOWN, 0);
        touch(layout, MotionEvent.ACTION_MOVE, 400);
        touch(layout, MotionEvent.ACTION_UP, 400);
        assertEquals(RefreshState.Refreshing, layout.getState());
        assertEquals(1, refreshes.get());

        layout.finishRefresh(true);
        assertEquals(RefreshState.None, layout.getState());
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

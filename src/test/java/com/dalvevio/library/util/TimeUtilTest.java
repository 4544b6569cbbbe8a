/*
 * Checks TimeUtil's daily reminder window and its once-a-day rule, using calendars built on one
 * fixed day. setUp installs an IApp on AppMaster before each test, giving it the Robolectric
 * application as context and a fixed application id.
 */
package com.dalvevio.library.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.module.IApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The youth reminder is offered inside its daily window, once a day. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Before
    public void setUp() {
        AppMaster.getInstance().setApp(new IApp() {
            @Override
            public Context getAppContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public String getApplicationId() {
                return "com.dalvevio.lianai";
            }
        });
    }

    private static Calendar at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Calendar.set leaves the milliseconds at the current time's value, so only hour and
        // minute are controlled here.
        c.set(2026, Calendar.MARCH, 1, hour, minute, 0);
        return c;
    }

    @Test
    public void windowOpensAtSixAndClosesAtTwentyTwo() {
        // Checks both edges of the window: 5:59 and 22:00 fall outside, while 6:00 and 21:59 fall
        // inside.
        assertFalse(TimeUtil.inTime(at(5, 59)));
        assertTrue(TimeUtil.inTime(at(6, 0)));
        assertTrue(TimeUtil.inTime(at(21, 59)));
        assertFalse(TimeUtil.inTime(at(22, 0)));
    }

    @Test
    public void reminderOncePerDay() {
        long morning = at(8, 0).getTimeInMillis();
        long evening = at(20, 0).getTimeInMillis();
        long nextDay = morning + 24L * 3600 * 1000;
        // The calls are expected to remember each other, so their order matters. The first time on
        // the day gives false, a later time the same day gives true, and the same hour a day later
        // gives false again.
        assertFalse(TimeUtil.isSameData(morning + ""));
        assertTrue(TimeUtil.isSameData(evening + ""));
        assertFalse(TimeUtil.isSameData(nextDay + ""));
    }
}

package com.dalvevio.library.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The IM handshake's server time sets the clock PK countdowns run on. */
public class TimeManagerTest {

    @Test
    public void serverTimeKeepsItsOffsetFromTheDevice() throws Exception {
        TimeManager tm = TimeManager.getInstance();
        tm.initServerTime(System.currentTimeMillis() + 60_000);
        Thread.sleep(20);
        long ahead = tm.getServiceTime() - System.currentTimeMillis();
        assertTrue("offset " + ahead, ahead > 59_000 && ahead <= 60_000);
        // a handshake without a time keeps the clock learnt before
        tm.initServerTime(0);
        ahead = tm.getServiceTime() - System.currentTimeMillis();
        assertTrue("offset " + ahead, ahead > 59_000 && ahead <= 60_000);
    }
}

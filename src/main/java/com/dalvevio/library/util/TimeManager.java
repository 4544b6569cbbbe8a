package com.dalvevio.library.util;

/**
 * Server clock, learnt from the IM handshake reply: keeps the offset between the server's time
 * and the device's, so server deadlines (PK end times) are measured on the server's clock.
 */
public class TimeManager {

    private static volatile TimeManager instance;
    /** server time minus device time, in ms; 0 until the first handshake */
    private volatile long offset = 0;

    private TimeManager() {
    }

    public static TimeManager getInstance() {
        if (instance == null) {
            synchronized (TimeManager.class) {
                if (instance == null) {
                    instance = new TimeManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param serverTime the server's time in ms; 0 (not sent) keeps the device clock
     */
    public void initServerTime(long serverTime) {
        if (serverTime <= 0) {
            return;
        }
        offset = serverTime - System.currentTimeMillis();
    }

    /**
     * The server's current time in ms (the device's until a handshake has been answered).
     */
    public long getServiceTime() {
        return System.currentTimeMillis() + offset;
    }
}

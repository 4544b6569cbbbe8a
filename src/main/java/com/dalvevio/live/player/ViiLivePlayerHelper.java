/*
 * Holds one lazily created shared instance; getInstance uses double-checked locking on the class
 * with a volatile field, so threads see a fully built object.
 */
package com.dalvevio.live.player;

public class ViiLivePlayerHelper {
    private static volatile ViiLivePlayerHelper singleton;

    public static ViiLivePlayerHelper getInstance() {
        if (singleton == null) {
            synchronized (ViiLivePlayerHelper.class) {
                if (singleton == null) {
                    singleton = new ViiLivePlayerHelper();
                }
            }
        }
        return singleton;
    }

    public void initPlayer(){
    }
}

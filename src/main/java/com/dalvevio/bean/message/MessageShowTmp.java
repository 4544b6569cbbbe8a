package com.dalvevio.bean.message;

/**
 * Whether the message tab shows, and whether with a red dot.
 */
public class MessageShowTmp {

    private boolean show;
    private boolean hasRed;

    public boolean isShow() {
        return show;
    }

    public boolean isHasRed() {
        return hasRed;
    }
}

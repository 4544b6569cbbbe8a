package com.dalvevio.umeng;

/**
 * The platforms a room can be shared to.
 */
public enum ShareType {
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA, QZONE
}

package com.dalvevio.bean.im;

/**
 * Describe:消息的展示类型
 */
public class ViiMessageType {

    /**
     * 系统通告消息
     */
    public static final int MSG_OFFICICAL_NEWS           = 0x00001;
    /**
     * 聊天消息
     */
    public static final int MSG_CONTENT_TYPE_TEXT        = 0x00002;
    /**
     * 礼物消息
     */
    public static final int MSG_GIFTS_NORMAL             = 0x00003;
}

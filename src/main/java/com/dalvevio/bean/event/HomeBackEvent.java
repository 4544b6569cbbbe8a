/*
 * An empty event object; its type alone carries the signal.
 */
package com.dalvevio.bean.event;

/**
 * 首页后台运行会话的事件
 */
public class HomeBackEvent {
    public HomeBackEvent() {
    }
}

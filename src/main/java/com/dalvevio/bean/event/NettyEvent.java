/*
 * An event carrying one public boolean flag, which defaults to false.
 */
package com.dalvevio.bean.event;

public class NettyEvent {
    public boolean isNewMessage;
}

package com.dalvevio.netty.server;

import io.netty.channel.nio.NioEventLoopGroup;

import java.util.concurrent.TimeUnit;

/**
 * IM连接: a Netty client that can reconnect to the last host after a delay.
 */
public class ViiNetty extends Netty {

    public ViiNetty(OnChannelHandler onChannelHandler, boolean keepAlive) {
        super(onChannelHandler, keepAlive);
    }

    public synchronized void reconnect(long delayMillis) {
        if (host == null) return;
        if (group == null) group = new NioEventLoopGroup(1);
        group.schedule(() -> connect(host, port), delayMillis, TimeUnit.MILLISECONDS);
    }
}

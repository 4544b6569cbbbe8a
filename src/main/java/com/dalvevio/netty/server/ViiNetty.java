package com.dalvevio.netty.server;

import io.netty.channel.nio.NioEventLoopGroup;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * IM连接: a Netty client that can reconnect to the last host after a delay.
 */
public class ViiNetty extends Netty {

    public ViiNetty(OnChannelHandler onChannelHandler, boolean keepAlive) {
        super(onChannelHandler, keepAlive);
    }

    private ScheduledFuture<?> next;

    /** One reconnect at a time: calls while one is scheduled are dropped; it skips if connected by then. */
    public synchronized void reconnect(long delayMillis) {
        if (host == null || (next != null && !next.isDone())) return;
        if (group == null) group = new NioEventLoopGroup(1);
        next = group.schedule(() -> {
            synchronized (this) {
                next = null;
                if (!isConnected()) connect(host, port);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}

/*
 * Wraps one Netty client connection. connect builds a fresh Bootstrap on a lazily created
 * single-thread event loop, and the connect listener stores the channel only on success.
 * sendMessage and isConnected read that volatile channel once each. disconnect drops the channel
 * but keeps the event loop; close shuts the loop down.
 */
package com.dalvevio.netty.server;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 * Netty客户端: one TCP channel framed by ProtobufEncoder/ProtobufDecoder. Received packets and
 * exceptions go to the OnChannelHandler; listeners are called on Netty's I/O thread.
 */
public class Netty {

    public interface OnChannelHandler {
        void onMessageReceived(ChannelHandlerContext ctx, ProtobufPacket packet);

        void onExceptionCaught(ChannelHandlerContext ctx, Throwable cause);
    }

    public interface OnConnectListener {
        void onSuccess();

        void onFailed();

        void onError(Exception e);
    }

    public interface OnSendMessageListener {
        void onSendMessage(Object o, boolean success);

        void onException(Throwable cause);
    }

    private final OnChannelHandler onChannelHandler;
    private final boolean keepAlive;
    protected EventLoopGroup group;
    /**
     * This is written on the I/O thread by the connect listener and read from callers' threads,
     * hence volatile.
     */
    private volatile Channel channel;
    protected String host;
    protected int port;
    private OnConnectListener onConnectListener;
    private OnSendMessageListener onSendMessageListener;

    public Netty(OnChannelHandler onChannelHandler, boolean keepAlive) {
        this.onChannelHandler = onChannelHandler;
        this.keepAlive = keepAlive;
    }

    public void setOnConnectListener(OnConnectListener onConnectListener) {
        this.onConnectListener = onConnectListener;
    }

    public void setOnSendMessageListener(OnSendMessageListener onSendMessageListener) {
        this.onSendMessageListener = onSendMessageListener;
    }

    /**
     * Host and port are stored before the attempt, so ViiNetty.reconnect can retry them even when
     * this attempt fails.
     */
    public synchronized void connect(String host, int port) {
        this.host = host;
        this.port = port;
        try {
            if (group == null) {
                // One thread runs both the connection and all listener callbacks.
                group = new NioEventLoopGroup(1);
            }
            Bootstrap bootstrap = new Bootstrap()
                    .group(group)
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.SO_KEEPALIVE, keepAlive)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 12000)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            // The decoder turns inbound bytes into ProtobufPacket before the
                            // handler, and the encoder frames outbound packets.
                            ch.pipeline().addLast(new ProtobufEncoder(), new ProtobufDecoder(), new SimpleChannelInboundHandler<ProtobufPacket>() {
                                @Override
                                protected void channelRead0(ChannelHandlerContext ctx, ProtobufPacket packet) {
                                    onChannelHandler.onMessageReceived(ctx, packet);
                                }

                                @Override
                                public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
                                    onChannelHandler.onExceptionCaught(ctx, cause);
                                }
                            });
                        }
                    });
            // connect returns before the outcome is known; success or failure is reported later on
            // the event-loop thread.
            bootstrap.connect(host, port).addListener((ChannelFuture future) -> {
                if (future.isSuccess()) {
                    channel = future.channel();
                    if (onConnectListener != null) onConnectListener.onSuccess();
                } else if (onConnectListener != null) {
                    onConnectListener.onFailed();
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while setting up land here; asynchronous connect failures go
            // to onFailed.
            if (onConnectListener != null) onConnectListener.onError(e);
        }
    }

    public boolean isConnected() {
        // Copying the field to a local keeps the null check and isActive on the same channel if
        // disconnect runs meanwhile.
        Channel ch = channel;
        return ch != null && ch.isActive();
    }

    public void sendMessage(ProtobufPacket packet) {
        Channel ch = channel;
        if (ch == null) {
            // With no channel, failure is reported at once on the caller's thread, not on the I/O
            // thread.
            if (onSendMessageListener != null) onSendMessageListener.onSendMessage(packet, false);
            return;
        }
        ch.writeAndFlush(packet).addListener((ChannelFuture future) -> {
            if (onSendMessageListener == null) return;
            onSendMessageListener.onSendMessage(packet, future.isSuccess());
            // On failure the listener first gets onSendMessage with false, then onException with
            // the cause.
            if (future.cause() != null) onSendMessageListener.onException(future.cause());
        });
    }

    /**
     * 断开当前连接; the event loop stays for a later connect.
     */
    public void disconnect() {
        if (channel != null) {
            channel.close();
            // Clearing the field makes isConnected and sendMessage treat the link as gone at once,
            // while close completes asynchronously.
            channel = null;
        }
    }

    /**
     * 释放线程; a later connect starts a new event loop.
     */
    public synchronized void close() {
        if (group != null) {
            // shutdownGracefully returns before the threads stop; clearing the field makes the
            // next connect or reconnect create a new group.
            group.shutdownGracefully();
            group = null;
        }
    }
}

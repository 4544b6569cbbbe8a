/*
 * Keeps a single IM connection to the server. The constructor builds the channel wrapper and
 * connects at once. Each successful connect sends a handshake, and a failed or broken connect asks
 * for a reconnect. Outgoing requests are built by generatePacket, which stamps a rising serial
 * number plus device, token and current-room data, and are sent through sendMsgToServer. Incoming
 * packets reach onMessageResponse, which dispatches on the message id: it sets the server time,
 * logs errors, reconnects on request and turns broadcasts into Message objects. The room id,
 * source and serial number are static, so every instance shares them.
 */
package com.dalvevio.netty.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalvevio.api.UserApi;
import com.dalvevio.bean.event.NettyEvent;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.JSONObjectUtils;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.TimeManager;
import com.dalvevio.library.util.ValueOf;
import com.dalvevio.library.util.ViiDeviceInfo;
import com.dalvevio.netty.server.message.Message;
import com.dalvevio.netty.server.message.MessageContent;
import com.dalvevio.netty.server.pb.DalvevioImMsg;

import io.netty.channel.ChannelHandlerContext;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 服务器消息收发中心
 */
public class ViiNettyClient {

    /**
     * Netty连接对象
     */
    private ViiNetty mNetty;
    /**
     * 当前进入的直播房间Id
     */
    private static int currentRoomId;
    /**
     * 当前进入的直播房间source
     */
    private static int source;
    /**
     * 服务器返回的sessionId
     */
    private String sessionId = "";
    /**
     * 序列号
     */
    private static Integer serialId = 100;

    /**
     * Created lazily by getInstance under double-checked locking; it is volatile so another thread
     * cannot see a half-built instance.
     */
    private static volatile ViiNettyClient mInstance = null;

    private int reconnectNum = 5;// 置于该变量暂未使用

    /**
     * Delay in milliseconds passed to the channel's reconnect call.
     */
    private long reconnectIntervalTime = 5000;

    /**
     * Construction starts a connection immediately, and each instance owns its own channel.
     */
    public ViiNettyClient() {
        initNetty();
        connect();
    }

    public static ViiNettyClient getInstance() {
        if (null == mInstance) {
            synchronized (ViiNettyClient.class) {
                if (null == mInstance) {
                    mInstance = new ViiNettyClient();
                }
            }
        }
        return mInstance;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns false and logs when there is no application context or no active network; otherwise
     * it returns whether the active network is available.
     */
    public boolean isNetWorkConnected() {
        Context context = AppMaster.getInstance().getAppContext();
        if (null != context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        Log.e("NettyKit", "网络不可用");
        return false;
    }

    /**
     * Netty通信注册
     * 发包出包、连接远程/重连
     */
    private void initNetty() {
        // On an existing client the previous channel is disconnected and closed first, so it is
        // not left open beside the new one.
        if (mNetty != null) {
            mNetty.disconnect();
            mNetty.close();
        }

        // Every received packet is passed on to onMessageResponse, while channel exceptions are
        // only logged.
        mNetty = new ViiNetty(new Netty.OnChannelHandler() {
            @Override
            public void onMessageReceived(ChannelHandlerContext ctx, ProtobufPacket packet) {
                ViiNettyClient.this.onMessageResponse(packet);
            }

            @Override
            public void onExceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
                Log.e("Netty", cause.getMessage());
            }
        }, true);

        mNetty.setOnConnectListener(new Netty.OnConnectListener() {
            @Override
            public void onSuccess() {
                Log.e("Netty", "连接成功");
                // A positive room id means a room was entered before this connect, so the
                // reconnect broadcast is posted before the handshake is sent.
                if (currentRoomId > 0) {
                    /** 发送广播 */
                    NettyMessageHelper.reconnectBroadCastMessage();
                }
                handshake();
            }

            @Override
            public void onFailed() {
                Log.e("Netty", "连接失败");
                // Both a failed connect and a connect error go through reconnect, which does
                // nothing while there is no network or while the channel is already connected.
                reconnect();
            }

            @Override
            public void onError(Exception e) {
                Log.e("Netty", "连接异常");
                reconnect();
            }
        });

        mNetty.setOnSendMessageListener(new Netty.OnSendMessageListener() {
            public void onSendMessage(Object o, boolean success) {
                if (success)
                    Log.e("Netty", "发送成功");
                else
                    Log.e("Netty", "发送失败");
            }

            @Override
            public void onException(Throwable cause) {
                Log.e("Netty", "" + cause.getMessage());
            }
        });
    }

    /**
     * 获取Netty连接状态
     */
    public boolean getConnectStatus() {
        // When the channel is down, this method also posts a NettyEvent with isNewMessage false on
        // the default EventBus, so each check made while offline posts one event.
        boolean isConnected = (mNetty != null && mNetty.isConnected());
        if (!isConnected) {
            NettyEvent event = new NettyEvent();
            event.isNewMessage = false;
            EventBus.getDefault().post(event);
        }
        return isConnected;
    }

    public void connect() {
        if (mNetty != null) {
            // The address is read as host:port from the system property dalvevio.im, with a
            // built-in default; for example a value of "host:9000" connects to host on port 9000.
            String[] im = System.getProperty("dalvevio.im", "im.example:2080").split(":");
            mNetty.connect(im[0], Integer.parseInt(im[1]));
        }
    }

    public void disconnect() {
        if (mNetty != null) {
            mNetty.disconnect();
            mNetty.close();
        }
    }

    public void reconnect() {
        if (!isNetWorkConnected()) {//网络不可用
            return;
        }
        // A reconnect is requested only when not connected, with a 5000 ms interval. The room
        // screens re-enter their room on the broadcast onSuccess sends once connected.
        if (mNetty != null && !mNetty.isConnected()) {
            mNetty.reconnect(reconnectIntervalTime);
        }
    }

    /**
     * Packets are not queued. With no network the packet is dropped silently, and with the channel
     * down it is dropped after logging and a reconnect request.
     */
    public void sendMsgToServer(ProtobufPacket packet) {
        if (!isNetWorkConnected()) {//网络不可用
            return;
        }
        if (mNetty != null && mNetty.isConnected()) {
            mNetty.sendMessage(packet);
        } else {
            Log.e("Netty", "Netty未连接");
            reconnect();
        }
    }

    /**
     * Serial ids start at 100 and rise by one per packet across all instances, so the first three
     * packets get 100, 101 and 102. The class lock keeps concurrent senders from getting the same
     * id. The body carries the static currentRoomId rather than anything passed in.
     */
    public ProtobufPacket generatePacket(int msgId, String sessionId, int source) {
        ProtobufPacket packet = new ProtobufPacket(msgId, sessionId);
        synchronized (ViiNettyClient.class) {
            packet.setSerialId(serialId++);
        }
        packet.setUserId(ValueOf.toLong(Long.valueOf(ViiDeviceInfo.getUserId2Long())));
        packet.setSource(source);
        packet.setBody(DalvevioImMsg.BaseMsg.newBuilder()
                .setDeviceId(ViiDeviceInfo.getDeviceId())
                .setPlatform(ViiDeviceInfo.getPlatForm())
                .setVersion(ViiDeviceInfo.getVersion(AppMaster.getInstance().getAppContext()))
                .setClientTime(System.currentTimeMillis())
                .setNetstat(ViiDeviceInfo.getNetstat())
                .setRoomId(currentRoomId)
                .setToken(ViiDeviceInfo.getToken())
                .build().toByteArray());
        return packet;
    }

    /**
     * 握手协议
     */
    public void handshake() {
        // Message id 1 is the handshake, and the reply with the same id sets the server time in
        // onMessageResponse.
        ProtobufPacket packet = generatePacket(1, sessionId, source);
        sendMsgToServer(packet);
    }

    /**
     * 正常心跳
     */
    public void heartbeat() {
        // Each heartbeat makes an upload call through UserApi with a null argument before it sends
        // message id 2.
        UserApi.uploadSweet(null);
        ProtobufPacket packet = generatePacket(2, sessionId, source);
        sendMsgToServer(packet);
    }


    public void roomIn(int roomId, int source) {
        Log.e("Netty", "进入房间");
        // Re-entering the room already recorded first sends a room-out (id 301), which clears room
        // and source before the new values are set. For a different room no room-out is sent, and
        // currentRoomId is updated before the packet is built, so the request carries the new
        // room.
        if (roomId == currentRoomId) {
            roomOut();
        }
        currentRoomId = roomId;
        ViiNettyClient.source = source;
        ProtobufPacket packet = generatePacket(300, sessionId, source);
        sendMsgToServer(packet);
    }

    public void roomOut() {
        ProtobufPacket packet = generatePacket(301, sessionId, source);
        sendMsgToServer(packet);
        // The room-out packet is built before the fields are cleared, so it still carries the room
        // being left.
        currentRoomId = 0;
        source = 0;
    }


    public void onMessageResponse(ProtobufPacket packet) {
        int msgId = packet.getMsgId();
        // A packet with no body is ignored whatever its id, so even a reconnect request (101) only
        // takes effect if it carries a body.
        if (packet.getBody() == null) {
            return;
        }
        switch (msgId) {
            case 1: {// 握手
                try {
                    DalvevioImMsg.HandShakeRes res = DalvevioImMsg.HandShakeRes.parseFrom(packet.getBody());
                    Log.e("NettyKit", "服务器时间-->" + res.getServerTime());
                    TimeManager.getInstance().initServerTime(res.getServerTime());
                } catch (InvalidProtocolBufferException e) {
                    Log.e("NettyKit", "握手消息解析异常" + e.getMessage());
                }
                break;
            }
            case 2: {// 心跳
                try {
                    DalvevioImMsg.FastConnRes res = DalvevioImMsg.FastConnRes.parseFrom(packet.getBody());
                    long userId = packet.getUserId();
                } catch (InvalidProtocolBufferException e) {
                    Log.e("NettyKit", "握手心跳解析异常" + e.getMessage());
                }
                break;
            }
            case 100: {// 错误信息
                try {
                    DalvevioImMsg.ResMsg res = DalvevioImMsg.ResMsg.parseFrom(packet.getBody());
                    long userId = packet.getUserId();
                    Log.e("NettyKit", "收到错误信息" + JSONObjectUtils.toJson(res));
                } catch (InvalidProtocolBufferException e) {
                    Log.e("NettyKit", "错误信息解析异常" + e.getMessage());
                }
                break;
            }
            case 101: {// 重连
                // A server-requested reconnect only takes effect when the network is up and the
                // channel is not connected.
                reconnect();
                break;
            }
            case 300:
            case 301:
                Log.e("NettyKit", "收到进入房间");
                break;
            case 1000: {//广播类消息
                try {
                    DalvevioImMsg.BroadcastPush res = DalvevioImMsg.BroadcastPush.parseFrom(packet.getBody());
                    if (null == res) {
                        return;
                    }
                    // Object name "2000" marks room-scoped broadcasts. While in a room, those for
                    // another room are dropped, but outside a room (id 0) all are kept. For
                    // example, with currentRoomId 12 a broadcast for room 15 is dropped and one
                    // for room 12 is kept. Other object names pass whatever their room.
                    if (res.getObjectName().equals("2000")) {
                        int roomId = res.getRoomId();
                        if (currentRoomId > 0 && roomId != currentRoomId) {
                            return;
                        }
                    }

                    String content = res.getContent();
                    if (StringUtil.isEmptyOrNullStr(content)) return;
                    Message message = new Message();
                    message.setRoomId(res.getRoomId());
                    message.setObjectName(res.getObjectName());

                    // The content must parse as JSON. When subMsgType and uuid are absent, they
                    // fall back to the org.json defaults 0 and the empty string, and msg is set
                    // only when it is non-empty.
                    JSONObject json = JSONObjectUtils.getJSONObject(content);
                    if (null == json) return;
                    MessageContent mc = new MessageContent();
                    mc.setSubMsgType(json.optInt("subMsgType"));
                    mc.setUuid(json.optString("uuid"));

                    String msg = json.optString("msg");
                    if (!StringUtil.isEmpty(msg)) {
                        mc.setMsg(msg);
                    }

                    message.setContent(mc);

                    NettyMessageHelper.handleMessage(message);
                } catch (InvalidProtocolBufferException e) {
                    Log.e("NettyKit", "广播消息解析异常" + e.getMessage());
                }
                break;
            }
            default:
                break;
        }
    }
}

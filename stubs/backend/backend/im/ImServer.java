// The backend stand-in's IM server: the app's own framing over Netty; handshake, heartbeat, rooms and pushes.
package backend.im;

import com.dalvevio.netty.server.ProtobufPacket;
import com.dalvevio.netty.server.pb.DalvevioImMsg;
import com.dalvevio.netty.server.utils.AesCipherService;
import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.handler.codec.TooLongFrameException;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.LongSupplier;

/**
 * The backend stand-in's IM server. Frames: 80-byte header (bodyLength, msgId, userId, 32-byte
 * sessionId, serialId, padding), AES body, then the 4 characters "0x07". Answers 1 handshake
 * (HandShakeRes with the server time), 2 heartbeat (FastConnRes), 300/301 enter/leave room
 * (ResMsg), anything else with 100 (ResMsg); 101 asks a user to reconnect. Pushes are 1000
 * BroadcastPush with content {"subMsgType", "uuid", "msg": payload JSON as a string};
 * objectName "2000" is room-scoped, "3000" is sent to one user. A room whose audience changes (a
 * connection enters it, leaves it or closes) hears 2014 (同步最新资料).
 */
public final class ImServer {

    private static final int HEADER = 80;
    private static final int MAX_BODY = 1024 * 10;

    /** One connection: user id from the packet header, token and room from BaseMsg. */
    private static final class Session {
        final String sessionId = UUID.randomUUID().toString().replace("-", "");
        volatile long userId;
        volatile String token;
        volatile int roomId;
    }

    private final int port;
    private final Map<Channel, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger serial = new AtomicInteger(100);
    private EventLoopGroup boss;
    private EventLoopGroup workers;
    private Channel serverChannel;
    private volatile LongSupplier clock = System::currentTimeMillis;

    public ImServer(int port) {
        this.port = port;
    }

    /** The clock whose time the handshake reply carries (the machine's by default). */
    public void setClock(LongSupplier clock) {
        this.clock = clock;
    }

    /** Binds the port (0 = a free one) and returns the bound port. */
    public int start() {
        boss = new NioEventLoopGroup(1);
        workers = new NioEventLoopGroup(2);
        serverChannel = new ServerBootstrap().group(boss, workers)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        sessions.put(ch, new Session());
                        ch.closeFuture().addListener(f -> sync(sessions.remove(ch).roomId));
                        ch.pipeline().addLast(new FrameEncoder(), new FrameDecoder(), new Handler());
                    }
                })
                .bind(port).syncUninterruptibly().channel();
        return ((InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    /** Closes the port and every connection. */
    public void stop() {
        if (serverChannel != null) serverChannel.close().syncUninterruptibly();
        for (Channel ch : sessions.keySet()) ch.close();
        if (workers != null) workers.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
        if (boss != null) boss.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
    }

    /** Pushes to every connection that entered roomId. */
    public void broadcastRoom(int roomId, int subMsgType, String msgJson) {
        String content = content(subMsgType, msgJson);
        sessions.forEach((ch, s) -> {
            if (s.roomId == roomId) push(ch, s, "2000", content, roomId);
        });
    }

    /** Pushes to every connection of userId, wherever it is. */
    public void sendToUser(long userId, int subMsgType, String msgJson) {
        String content = content(subMsgType, msgJson);
        sessions.forEach((ch, s) -> {
            if (s.userId == userId) push(ch, s, "3000", content, s.roomId);
        });
    }

    /** Asks every connection of userId to reconnect (101; its ResMsg body says why). */
    public void requestReconnect(long userId) {
        sessions.forEach((ch, s) -> {
            if (s.userId == userId) send(ch, s, 101, serial.getAndIncrement(), resMsg("E00101", "reconnect"));
        });
    }

    /** The user ids of the connections now in roomId. */
    public Set<Long> roomMembers(int roomId) {
        Set<Long> users = new HashSet<>();
        for (Session s : sessions.values()) {
            if (s.roomId == roomId) users.add(s.userId);
        }
        return users;
    }

    /** Tells those in a room that its audience changed (2014), as someone comes in or leaves. */
    private void sync(int roomId) {
        if (roomId != 0) broadcastRoom(roomId, 2014, "{\"roomId\":" + roomId + "}");
    }

    private static String content(int subMsgType, String msgJson) {
        JsonObject json = new JsonObject();
        json.addProperty("subMsgType", subMsgType);
        json.addProperty("uuid", UUID.randomUUID().toString());
        json.addProperty("msg", msgJson);
        return json.toString();
    }

    private void push(Channel ch, Session s, String objectName, String content, int roomId) {
        send(ch, s, 1000, serial.getAndIncrement(), DalvevioImMsg.BroadcastPush.newBuilder()
                .setObjectName(objectName).setContent(content).setRoomId(roomId).build().toByteArray());
    }

    private static void send(Channel ch, Session s, int msgId, int serialId, byte[] body) {
        ProtobufPacket packet = new ProtobufPacket(msgId, s.sessionId);
        packet.setUserId(s.userId);
        packet.setSerialId(serialId);
        packet.setBody(body);
        ch.writeAndFlush(packet);
    }

    private static byte[] resMsg(String code, String msg) {
        return DalvevioImMsg.ResMsg.newBuilder().setCode(code).setMsg(msg).build().toByteArray();
    }

    private final class Handler extends SimpleChannelInboundHandler<ProtobufPacket> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ProtobufPacket packet) {
            Session s = sessions.get(ctx.channel());
            if (s == null) return;
            s.userId = packet.getUserId();
            DalvevioImMsg.BaseMsg base;
            try {
                base = DalvevioImMsg.BaseMsg.parseFrom(packet.getBody() == null ? new byte[0] : packet.getBody());
            } catch (InvalidProtocolBufferException e) {
                send(ctx.channel(), s, 100, packet.getSerialId(), resMsg("E00001", "bad body"));
                return;
            }
            s.token = base.getToken();
            int was = s.roomId;
            byte[] reply;
            switch (packet.getMsgId()) {
                case 1:
                    reply = DalvevioImMsg.HandShakeRes.newBuilder().setServerTime(clock.getAsLong())
                            .setHeartbeatInterval(30).build().toByteArray();
                    break;
                case 2:
                    reply = DalvevioImMsg.FastConnRes.newBuilder().setHeartbeatInterval(30).build().toByteArray();
                    break;
                case 300:
                    s.roomId = base.getRoomId();
                    reply = resMsg("A00000", "room in");
                    break;
                case 301:
                    s.roomId = 0;
                    reply = resMsg("A00000", "room out");
                    break;
                default:
                    send(ctx.channel(), s, 100, packet.getSerialId(), resMsg("E00001", "unknown msgId " + packet.getMsgId()));
                    return;
            }
            send(ctx.channel(), s, packet.getMsgId(), packet.getSerialId(), reply);
            if (s.roomId != was) {
                sync(was);
                sync(s.roomId);
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    /** Writes one frame: header, encrypted body, "0x07". */
    private static final class FrameEncoder extends MessageToByteEncoder<ProtobufPacket> {
        @Override
        protected void encode(ChannelHandlerContext ctx, ProtobufPacket packet, ByteBuf out) {
            byte[] body = AesCipherService.getInstance().encrypt(packet.getBody());
            out.writeInt(body.length);
            out.writeInt(packet.getMsgId());
            out.writeLong(packet.getUserId());
            out.writeBytes(packet.getSessionId().getBytes());
            out.writeInt(packet.getSerialId());
            out.writeZero(HEADER - 52);
            out.writeBytes(body);
            out.writeBytes("0x07".getBytes());
        }
    }

    /** Reads one frame: header, body of bodyLength bytes, then the 4-byte terminator. */
    private static final class FrameDecoder extends ByteToMessageDecoder {
        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
            if (in.readableBytes() < HEADER) return;
            int start = in.readerIndex();
            int bodySize = in.getInt(start);
            if (bodySize > MAX_BODY) throw new TooLongFrameException("body长度超出限制" + bodySize);
            if (in.readableBytes() < HEADER + bodySize + 4) return;
            byte[] sessionId = new byte[32];
            in.getBytes(start + 16, sessionId);
            ProtobufPacket packet = new ProtobufPacket(in.getInt(start + 4), new String(sessionId));
            packet.setUserId(in.getLong(start + 8));
            packet.setSerialId(in.getInt(start + 48));
            in.skipBytes(HEADER);
            byte[] body = new byte[bodySize];
            in.readBytes(body);
            in.skipBytes(4);
            if (bodySize > 0) packet.setBody(AesCipherService.getInstance().decrypt(body));
            out.add(packet);
        }
    }
}

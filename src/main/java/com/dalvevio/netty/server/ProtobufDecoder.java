/*
 * Splits the inbound byte stream into frames made of an 80-byte header, an AES-encrypted body and
 * a 4-byte terminator. It emits one ProtobufPacket for each frame with a non-empty body. The first
 * header int is the body length. A length above 10240 makes the decoder drop that whole frame,
 * carry the bytes still to skip across later calls in discardBytes, and throw
 * TooLongFrameException. Each decoded frame also pushes its session id into ViiNettyClient.
 */
package com.dalvevio.netty.server;

import com.dalvevio.netty.server.utils.AesCipherService;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.TooLongFrameException;

import java.util.List;

public class ProtobufDecoder extends ByteToMessageDecoder {
    /**
     * Bytes of an oversized frame still to be thrown away. They are drained from the start of
     * later buffers before any new header is read.
     */
    private long discardBytes;

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) throws Exception {
        // While bytes remain to discard, the whole readable buffer may be skipped and the call
        // returns without reading a header.
        if (discardBytes > 0) {
            int skip = (int) Math.min(discardBytes, byteBuf.readableBytes());
            byteBuf.skipBytes(skip);
            discardBytes -= skip;
            if (discardBytes > 0) {
                return;
            }
        }
        // With fewer than 80 readable bytes the buffer is left untouched until more data arrives.
        // ByteToMessageDecoder calls decode again while bytes are consumed, so several frames in
        // one buffer are handled one per call.
        if (byteBuf.readableBytes() >= 80) {// 80字节头部
            byteBuf.markReaderIndex();
            int start = byteBuf.readerIndex();
            int remain = byteBuf.readableBytes();
            int bodySize = byteBuf.readInt();
            if (bodySize > (1024 * 10)) {
                // frameSize counts the header, the body and the terminator, and long arithmetic
                // keeps a huge bodySize from overflowing. Example: bodySize 20000 with 5000
                // readable gives frameSize 20084, skips 5000 and leaves 15084 in discardBytes.
                long frameSize = (long) bodySize + 80 + 4;
                byteBuf.readerIndex(start);
                int skip = (int) Math.min(frameSize, remain);
                byteBuf.skipBytes(skip);
                discardBytes = frameSize - skip;
                throw new TooLongFrameException("body长度超出限制" + bodySize);
            }
            // Mark and reset keep a partial frame (header, body and the 4-byte terminator "0x07") in
            // the buffer for the next call.
            if (remain < bodySize + 80 + 4) {
                byteBuf.resetReaderIndex();
                return;
            }
            int msgId;
            long userId;
            int serialId;
            byte[] sessionId = new byte[32];
            msgId = byteBuf.readInt();
            userId = byteBuf.readLong();
            byteBuf.readBytes(sessionId);//读取32字节的sessionId
            serialId = byteBuf.readInt();
            // Every decoded frame overwrites the client's session id with these 32 bytes, decoded
            // with the platform default charset.
            ViiNettyClient.getInstance().setSessionId(new String(sessionId));//设置sessionId
            ProtobufPacket protobufPacket = new ProtobufPacket(msgId, new String(sessionId));
            protobufPacket.setUserId(userId);
            protobufPacket.setSerialId(serialId);
            // The fields read so far cover 4+4+8+32+4 = 52 bytes from the frame's start; the rest
            // of the 80-byte header is padding.
            byteBuf.skipBytes(80 - (byteBuf.readerIndex() - start));//跳过头部剩余的空字节
            // A frame with bodySize 0 consumes its 84 bytes but adds nothing to the list, so no
            // packet reaches later handlers for it.
            if (bodySize > 0) {//再次读取消息体，自定义消息数据的长度
                byte[] content = new byte[bodySize];
                byteBuf.readBytes(content);//读取消息体内容
                byte[] decrypt = AesCipherService.getInstance().decrypt(content);
                protobufPacket.setBody(decrypt);
                list.add(protobufPacket);
            }
            // The terminator is skipped by length alone; its content is not checked.
            byteBuf.skipBytes(4);//跳过结束符"0x07"
        }
    }
}

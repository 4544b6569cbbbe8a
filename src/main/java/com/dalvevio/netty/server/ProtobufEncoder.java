/*
 * Writes each outgoing ProtobufPacket in the frame layout ProtobufDecoder reads: an 80-byte
 * header, the AES-encrypted body and the four ASCII bytes of the string "0x07". The header holds
 * body length, message id, user id, a 32-byte session id and a serial id, padded with zeros to 80
 * bytes.
 */
package com.dalvevio.netty.server;

import com.dalvevio.library.util.StringUtil;
import com.dalvevio.netty.server.utils.AesCipherService;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class ProtobufEncoder extends MessageToByteEncoder<ProtobufPacket> {//对message进行加密然后通过socket传输出去

    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext,
                          ProtobufPacket message, ByteBuf byteBuf) {
        // The body is replaced with the ciphertext before the length is written, so the length
        // field describes the encrypted bytes. Because the packet is changed in place, encoding
        // the same instance again would encrypt its body twice.
        byte[] encrypt = AesCipherService.getInstance().encrypt(message.getBody());
        message.setBody(encrypt);
        byteBuf.writeInt(message.getBodyLength());//int
        byteBuf.writeInt(message.getMsgId());//int
        byteBuf.writeLong(message.getUserId() == null ? 0 : message.getUserId());//long
        // The header stays 80 bytes only if the session id encodes to exactly 32 bytes; getBytes
        // uses the platform default charset.
        if (StringUtil.isEmptyOrNullStr(message.getSessionId())) {
            // 无sessionId时以32个空字节占位
            byteBuf.writeLong(0);
            byteBuf.writeLong(0);
            byteBuf.writeLong(0);
            byteBuf.writeLong(0);
        } else {
            byteBuf.writeBytes(message.getSessionId().getBytes());//32byte
        }
        // The serial id at bytes 48 to 51, then a zero int and three zero longs, fill the header
        // to byte 79. This matches the 28 padding bytes the decoder skips after the serial id.
        byteBuf.writeInt(message.getSerialId());//int
        byteBuf.writeInt(0);//int
        byteBuf.writeLong(0);
        byteBuf.writeLong(0);
        byteBuf.writeLong(0);
        if (message.getBodyLength() > 0)
            byteBuf.writeBytes(message.getBody());//写入消息体
        // Writes four characters rather than a single 0x07 byte; the decoder's skipBytes(4) relies
        // on that length.
        byteBuf.writeBytes("0x07".getBytes());//写入结束符
    }
}

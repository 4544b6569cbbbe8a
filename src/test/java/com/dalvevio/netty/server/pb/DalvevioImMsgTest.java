/*
 * Builds a BaseMsg with every field set, serializes it to bytes and parses it back, checking that
 * the parsed message equals the original, that the room id survives, and that the descriptor is
 * named BaseMsg.
 */
package com.dalvevio.netty.server.pb;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DalvevioImMsgTest {

    @Test
    public void baseMsgRoundTrip() throws Exception {
        DalvevioImMsg.BaseMsg msg = DalvevioImMsg.BaseMsg.newBuilder()
                .setDeviceId("device-1").setPlatform("android").setVersion("1.0")
                .setClientTime(1234567L).setNetstat("wifi").setRoomId(42).setToken("token").build();
        DalvevioImMsg.BaseMsg back = DalvevioImMsg.BaseMsg.parseFrom(msg.toByteArray());
        assertEquals(msg, back);
        assertEquals(42, back.getRoomId());
        assertEquals("BaseMsg", DalvevioImMsg.BaseMsg.getDescriptor().getName());
    }
}

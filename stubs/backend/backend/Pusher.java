// Part of the backend stand-in: where HTTP actions hand their IM pushes (the IM socket side implements it).
package backend;

import java.util.Collections;
import java.util.Set;

public interface Pusher {

    /** Sends a push of this subMsgType, with msgJson as its payload, to everyone in the room. */
    void broadcastRoom(int roomId, int subMsgType, String msgJson);

    /** Sends a push to one user wherever they are connected. */
    void sendToUser(long userId, int subMsgType, String msgJson);

    /** The users the IM side has in this room (empty when nobody is connected). */
    default Set<Long> roomMembers(int roomId) {
        return Collections.emptySet();
    }

    /** Drops every push: used until an IM side is plugged in. */
    Pusher NONE = new Pusher() {
        @Override
        public void broadcastRoom(int roomId, int subMsgType, String msgJson) {
        }

        @Override
        public void sendToUser(long userId, int subMsgType, String msgJson) {
        }
    };
}

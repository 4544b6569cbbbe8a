/*
 * Sends a signed-in viewer's chat line through the input view's dialog and checks that the
 * server's recent chat holds it unchanged. The test logs in and takes the first room from the
 * recommend list. It builds the input view on a bare activity and opens the dialog with a click.
 * It then types and sends the line, polls getLastSay until the line appears, and checks that the
 * dialog has closed.
 */
package com.dalvevio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.dalvevio.api.RecommendApi;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.live.im.ViiLiveInputView;
import com.dalvevio.netty.client.NettyImHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** A viewer's line typed in the room's input dialog reaches live/chat/say and the room's chat whole (a '#' in it too). */
@RunWith(RobolectricTestRunner.class)
public class ChatSayTest {

    @Test
    public void aLineTypedInTheInputDialogIsSaidInTheRoom() throws Exception {
        BackendServer server = LiveTestSupport.start();
        Context app = RuntimeEnvironment.getApplication();
        LiveTestSupport.login(server, "13700001401");
        // await keeps running the main looper until the callback answers; if the call failed, ok
        // stays null and .data throws.
        PageRoomModel rooms = LiveTestSupport.<PageRoomModel>await(a -> RecommendApi.getListRoomChange(app, "0", "1", a)).ok.data;
        String roomId = rooms.getItems().get(0).getLiveInfo().getRoomId();
        // The IM helper gets the room picked above, which is the room whose chat is queried at the
        // end.
        NettyImHelper.getInstance().setRoomId(roomId);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViiLiveInputView input = new ViiLiveInputView(activity);
        input.setRoomInfo(new RoomInfoModel());
        input.findViewById(R.id.vii_live_comment_text).performClick();
        // The latest dialog is the one the click above opened; the '#' in the text checks that the
        // line arrives whole and is not cut or escaped.
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.input_dialog_edit).setText("晚上好 #1");
        ShadowDialog.getLatestDialog().findViewById(R.id.input_dialog_send).performClick();

        // This polls the server for up to 20 s and needs the exact JSON field, so only a line
        // saved with this exact text will match.
        assertTrue(LiveTestSupport.until(() -> LiveTestSupport.call(server, "/live/chat/getLastSay", "roomId", roomId,
                "page", "1", "pageSize", "20").contains("\"sayContent\":\"晚上好 #1\"")));
        // A send that worked also closes the dialog.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }
}

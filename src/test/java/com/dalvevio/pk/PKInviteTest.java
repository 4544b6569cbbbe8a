/*
 * Exercises PK invitation under Robolectric against the server that LiveTestSupport starts. The
 * search test reuses one PKSelecterDialog for several searches and checks that the list holds only
 * the latest search's rows. The invite test switches the stored credentials between two logged-in
 * anchors with signIn. An IM client joins the invitee's room, the inviter taps invite on the
 * invitee's recommended row, and the recorded PK-ready and PK-ing broadcasts carry the invitation
 * and the started PK. tearDown disconnects the client, drops the recorded receivers and destroys
 * the PKHelper singleton, so no PK state reaches the next test.
 */
package com.dalvevio.pk;

import static com.dalvevio.live.LiveTestSupport.await;
import static com.dalvevio.live.LiveTestSupport.signIn;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.live.LiveTestSupport.Answer;
import com.dalvevio.api.PKApi;
import com.dalvevio.api.RoomApi;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.netty.client.bean.PKIngMessage;
import com.dalvevio.netty.client.bean.PKReadyMessage;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.netty.server.ViiNettyClient;
import com.dalvevio.pk.dialog.PKInviteDialog;
import com.dalvevio.pk.dialog.PKSelecterDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

/**
 * An anchor searches for or invites another live anchor
 * from PKSelecterDialog; the invitee, over IM, gets 3010, accepts in PKInviteDialog, and the PK starts (2028).
 */
@RunWith(RobolectricTestRunner.class)
public class PKInviteTest {

    private BackendServer server;
    private Application app;
    /**
     * Set only by the invite test and null otherwise, which tearDown checks before disconnecting.
     */
    private ViiNettyClient client;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (client != null) client.disconnect();
        ImTestSupport.dropReceivers();
        PKHelper.getInstance().destroy();
    }

    // A PK search lists its own results alone, and 未查询到相关信息 only when it found no one
    @Test
    public void eachPkSearchShowsOnlyItsOwnResults() throws Exception {
        LiveTestSupport.login(server, "13800000001");
        PKSelecterDialog selecter = new PKSelecterDialog(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        selecter.show();
        selecter.findViewById(R.id.pk_search).performClick();
        EditText key = selecter.findViewById(R.id.pk_search_content);
        RecyclerView list = selecter.findViewById(R.id.pk_list_view);
        View none = selecter.findViewById(R.id.exception_view);

        // Each search must leave exactly one row bearing its own nick, so rows kept from the
        // earlier search would fail the second pass.
        for (String nick : new String[]{"糖糖", "阿杰"}) {
            key.setText(nick);
            key.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertTrue(until(() -> list.getChildCount() == 1
                    && nick.equals(((TextView) list.getChildAt(0).findViewById(R.id.pk_friend_nick)).getText().toString())));
            assertEquals(View.GONE, none.getVisibility());
        }
        key.setText("无此人");
        key.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A name with no match empties the list, and only then is the empty view shown.
        assertTrue(until(() -> list.getChildCount() == 0 && none.getVisibility() == View.VISIBLE));
    }

    @Test
    public void anInvitedAnchorAcceptsAndThePkStarts() throws Exception {
        LoginModel inviter = LiveTestSupport.login(server, "13800000001");
        LoginModel invitee = LiveTestSupport.login(server, "13800000002");
        Answer<PageRoomModel> rooms = await(a -> RoomApi.getRecommendListIndex(app, 1, 20, a));
        int room = 0;
        for (PageRoomModel.ItemsBean item : rooms.ok.data.getItems()) {
            // room stays 0 if no recommended room belongs to the invitee.
            if (String.valueOf(invitee.getUserId()).equals(item.getAnchorInfo().getAnchorId())) room = Integer.parseInt(item.getLiveInfo().getRoomId());
        }
        // Copied into an effectively final local so the lambdas below can use it.
        int inviteeRoom = room;
        client = ImTestSupport.newClient();
        assertTrue(ImTestSupport.await(client::getConnectStatus, 10000));
        client.roomIn(inviteeRoom, 1);
        // Waits until the server counts the invitee as a member, so the invitation push has a
        // connection in that room to reach.
        assertTrue(ImTestSupport.await(() -> server.roomMembers(inviteeRoom).contains(invitee.getUserId()), 5000));
        // Recording starts before the invite is sent, so an early push is not lost.
        List<Intent> pushes = ImTestSupport.record("CMD_ACTION_PKREADY");
        List<Boolean> selected = new CopyOnWriteArrayList<>();
        PKHelper.getInstance().setPkSelecterListener(selected::add);

        // the inviter picks the invitee from the recommended anchors
        signIn(inviter);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PKSelecterDialog selecter = new PKSelecterDialog(host);
        selecter.show();
        selecter.findViewById(R.id.pk_tab_recommend).performClick();
        RecyclerView list = selecter.findViewById(R.id.pk_selecter_content).findViewById(R.id.pk_list_view);
        assertTrue(ImTestSupport.await(() -> list.getChildCount() > 0, 5000));
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("阿杰".equals(((TextView) list.getChildAt(i).findViewById(R.id.pk_friend_nick)).getText().toString())) row = list.getChildAt(i);
        }
        // row is null if no recommended anchor has that nick, which fails the test here.
        row.findViewById(R.id.pk_friend_invite).performClick();
        // Credentials go back to the invitee, so the accept below is sent as the invitee.
        signIn(invitee);

        // Both the IM push and the selecter listener are awaited, since either may arrive first.
        assertTrue(ImTestSupport.await(() -> !pushes.isEmpty() && !selected.isEmpty(), 5000));
        assertFalse(selecter.isShowing());
        assertEquals(Boolean.FALSE, selected.get(0));
        // PKHelper holds the picked opponent after the invite.
        assertEquals("阿杰", PKHelper.getInstance().getPkUser().getNickName());
        PKReadyMessage invitation = pushes.get(0).getParcelableExtra("CMD_DATA");
        assertEquals(0, invitation.getHandleType());

        PKInviteDialog dialog = new PKInviteDialog(host, invitation);
        dialog.show();
        // Recorded before accepting, so the PK-ing push cannot arrive unheard.
        List<Intent> pking = ImTestSupport.record("CMD_ACTION_PKING");
        dialog.findViewById(R.id.pk_invite_accept).performClick();

        assertTrue(ImTestSupport.await(() -> !pking.isEmpty(), 5000));
        PKIngMessage started = pking.get(0).getParcelableExtra("CMD_DATA");
        assertEquals(1, started.getScene());
        assertTrue(until(() -> !dialog.isShowing()));
        // Quitting ends the PK on the server, so it does not linger into later tests.
        await(PKApi::quit);
    }
}

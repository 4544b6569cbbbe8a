/*
 * Covers the received-gifts screen ViiGiftActivity against the test server. Gifts are sent to one
 * account while another is logged in, then that account logs in again and the activity lists the
 * gifts through ViiMeMyGiftAdapter. The first test deletes a row and confirms through
 * UserApi.getGiftList for the current month that none remain. The second checks a 20-row first
 * page, a type switch whose late reply is dropped, a retried failed page and two quick deletes.
 * Each login switches the current account, so the order of the login calls decides who sends and
 * whose gifts are shown.
 */
package com.dalvevio.gift;

import static com.dalvevio.gift.GiftTestSupport.app;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.api.TradeApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.bean.LiveInfoBean;
import com.dalvevio.bean.UserGiftModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.user.R;
import com.dalvevio.user.activity.ViiGiftActivity;
import com.dalvevio.user.adapter.ViiMeMyGiftAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import cn.qqtheme.framework.widget.WheelView;

/** My gifts list this month's received gifts from the backend, and a row deletes. */
@RunWith(RobolectricTestRunner.class)
public class GiftHistoryTest {

    @Before
    public void setUp() throws Exception {
        GiftTestSupport.start();
    }

    @Test
    public void aReceivedGiftIsListedAndDeleted() {
        // The receiver logs in first only to get its id. The sender then logs in with 1 yuan and
        // becomes the current account.
        long receiver = GiftTestSupport.login("13700002001", 0);
        GiftTestSupport.login("13700002002", 1);
        LiveInfoBean room = GiftTestSupport.liveRoom();
        // The receiver's id goes where refreshParam takes the anchor id, so the gift sent next
        // goes to the receiver.
        GiftHelper.getInstance().refreshParam(Long.parseLong(room.getRoomId()), Long.parseLong(room.getLiveId()), receiver);
        boolean[] sent = {false};
        GiftHelper.getInstance().sendGift(app, "2", "1", () -> sent[0] = true);
        until(() -> sent[0]);
        // Logs back in as the receiver, so the activity lists that account's gifts.
        GiftTestSupport.login("13700002001", 0);

        ViiGiftActivity activity = Robolectric.setupActivity(ViiGiftActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_gift);
        ViiMeMyGiftAdapter adapter = (ViiMeMyGiftAdapter) list.getAdapter();
        until(() -> adapter.getData().size() > 0 && list.getChildCount() > 0);
        // A row's name ends with the count, *1 for a single gift.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_gift_name)).getText().toString().endsWith("*1"));

        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        until(() -> adapter.getData().isEmpty());
        Calendar now = Calendar.getInstance();
        // Asks for page 1 of 20 rows for this month, written as year-month. Calendar's month is
        // zero-based, so index 2 becomes 3.
        LiveTestSupport.Answer<UserGiftModel> left = LiveTestSupport.await(a -> UserApi.getGiftList(app, 1, 20,
                now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1), 0, a));
        assertEquals(0, left.ok.data.getItems().size());
    }

    // A failed second page keeps the first and is asked again; the reply for a type left before it
    // answered is dropped; two quick deletes each remove their own row
    @Test
    public void theRowsShownStayRightThroughAFailedPageALateReplyAndQuickDeletes() throws Exception {
        long receiver = GiftTestSupport.login("13700002003", 1);
        long sender = GiftTestSupport.login("13700002004", 3);
        LiveInfoBean room = GiftTestSupport.liveRoom();
        // Twenty-one gifts to the receiver fill more than one 20-row page.
        for (int i = 0; i < 21; i++) send(room, receiver);
        GiftTestSupport.login("13700002003", 0);
        // One gift from the receiver to the sender gives the sent list an entry of its own.
        send(room, sender);

        ViiGiftActivity activity = Robolectric.setupActivity(ViiGiftActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_gift);
        ViiMeMyGiftAdapter adapter = (ViiMeMyGiftAdapter) list.getAdapter();
        // The first page stops at 20 of the 21 rows.
        assertTrue(until(() -> adapter.getData().size() == 20));
        pickType(activity, -2000); // 送出的礼物, then back to 收到的礼物 before it answers
        pickType(activity, 2000);
        assertTrue(until(() -> adapter.getData().size() == 20));
        // For a full second no more than 20 rows appear. The sent-type reply that arrives after
        // the switch back is not added to the list.
        assertFalse(until(() -> adapter.getData().size() > 20, 1000));

        LiveTestSupport.aFailedSecondPageIsAskedAgain(list, adapter);

        list.scrollToPosition(0);
        // Back at the top, waits until the second row has a bound holder, since both taps go
        // through the holders.
        assertTrue(until(() -> list.findViewHolderForAdapterPosition(1) != null));
        // Keeps the two row objects so the check below is by identity, not by position, which the
        // first delete shifts.
        UserGiftModel.GiftBean first = adapter.getData().get(0), second = adapter.getData().get(1);
        LiveTestSupport.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete));
        // The first delete's answer waits, unread, while the second row is tapped
        LiveTestSupport.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete));
        // 21 rows minus two deletes leaves 19.
        assertTrue(until(() -> adapter.getData().size() == 19));
        assertFalse(adapter.getData().contains(first) || adapter.getData().contains(second));
    }

    /**
     * Sends one of gift 1 to the given user as whoever is logged in. The test fails if the call
     * reports a failure.
     */
    private static void send(LiveInfoBean room, long to) {
        assertNull(LiveTestSupport.await(a -> TradeApi.gift_send(app, Long.parseLong(room.getRoomId()),
                Long.parseLong(room.getLiveId()), "1", "1", to, a)).failed);
    }

    /** Opens the type picker, drags its wheel by dy pixels (up moves down the list) and confirms. */
    private static void pickType(ViiGiftActivity activity, float dy) {
        activity.findViewById(R.id.ll_select_type).performClick();
        // The wheel is looked up in the latest dialog, the one the click above opened.
        WheelView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheelview_single);
        // A down, a move and an up at x 0 form one vertical drag of dy pixels.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, dy, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, dy, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }
}

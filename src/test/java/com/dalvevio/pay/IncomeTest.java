/*
 * Robolectric tests of the anchor's 果汁 income tab against the LiveTestSupport backend. A viewer
 * logs in and creates a payment order, and the backend marks it paid. The viewer then sends gifts
 * through TradeApi to the anchor's live room. The anchor logs back in, opens ViiMeBankActivity and
 * taps the 果汁 tab, and the rows in ViiMeMyGuozhiFragment's rv_account adapter are checked. The
 * first test checks one gift's tip and RMB amount. The second sends 21 gifts, checks the first
 * page of 20, changes the day twice in quick succession and then hands over to LiveTestSupport's
 * failed-page check.
 */
package com.dalvevio.pay;

import static com.dalvevio.live.LiveTestSupport.await;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.PayApi;
import com.dalvevio.api.RoomApi;
import com.dalvevio.api.TradeApi;
import com.dalvevio.bean.LiveInfoBean;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.PayInfoModel;
import com.dalvevio.bean.UserIncomeDetailByPageModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.user.activity.ViiMeBankActivity;
import com.dalvevio.user.fragment.ViiMeMyGuozhiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;
import cn.qqtheme.framework.widget.WheelView;

/** The bank's 果汁 tab lists this month's income from the gifts the anchor received. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    // A viewer's gift shows on the receiving anchor's income tab (H:settlement/getUserIncomeDetailByPage)
    @Test
    public void aReceivedGiftIsListedInThisMonthsIncome() throws Exception {
        BackendServer server = LiveTestSupport.start();
        Context context = RuntimeEnvironment.getApplication();
        // The anchor's id is taken from its own login first; logging in as the viewer afterwards
        // switches the stored token, so the order and gift come from the viewer.
        String anchorId = String.valueOf(LiveTestSupport.login(server, "13800000003").getUserId());
        LiveTestSupport.login(server, "13700006402");
        String prepay = LiveTestSupport.<PayInfoModel>await(a -> PayApi.order_create(context, "6", "60果粒", "alipay_app", a)).ok.data.getPrepay_id();
        // The bill number is the text between "bill_no=" and the first '&' of the prepay id, e.g.
        // "bill_no=X&rest" gives "X"; markPaid must report success before the viewer can spend.
        assertTrue(server.markPaid(prepay.substring("bill_no=".length(), prepay.indexOf('&'))));
        LiveInfoBean live = null;
        // Scans the first 20 recommended rooms for the anchor's room; if it is not among them,
        // live stays null and the gift call below fails on it.
        for (PageRoomModel.ItemsBean item : LiveTestSupport.<PageRoomModel>await(a -> RoomApi.getRecommendListIndex(context, 1, 20, a)).ok.data.getItems()) {
            if (anchorId.equals(item.getLiveInfo().getAnchorId())) live = item.getLiveInfo();
        }
        // Copied into an effectively final local so the gift lambda can use it.
        LiveInfoBean room = live;
        // A reply with failed == null is the sign the gift went through.
        assertTrue(await(a -> TradeApi.gift_send(context, Long.parseLong(room.getRoomId()), Long.parseLong(room.getLiveId()), "1", "1",
                Long.parseLong(anchorId), a)).failed == null);

        // Back as the anchor, so the bank screen loads the anchor's income rather than the
        // viewer's.
        LiveTestSupport.login(server, "13800000003");
        ViiMeBankActivity bank = Robolectric.buildActivity(ViiMeBankActivity.class).setup().get();
        bank.findViewById(R.id.ll_guozhi_tab).performClick();
        until(() -> bank.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ViiMeMyGuozhiFragment && f.getView() != null));
        RecyclerView rows = bank.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ViiMeMyGuozhiFragment)
                .findFirst().get().getView().findViewById(R.id.rv_account);
        BaseQuickAdapter<UserIncomeDetailByPageModel.Item, ?> adapter = (BaseQuickAdapter<UserIncomeDetailByPageModel.Item, ?>) rows.getAdapter();
        // Waits for both the adapter's data and laid-out rows, so the list has actually rendered,
        // not just received data.
        assertTrue(until(() -> !adapter.getData().isEmpty() && rows.getChildCount() > 0));
        List<UserIncomeDetailByPageModel.Item> income = adapter.getData();
        // The tip is passed as the failure message so a mismatch shows the actual text.
        assertTrue(income.get(0).tip, income.get(0).tip.endsWith("送出棒棒糖x1"));
        assertEquals("0.10", income.get(0).incomeRmb);
    }

    // A failed second page keeps the first and is asked again; the reply for a day left before it
    // answered is dropped
    @Test
    public void theRowsShownStayRightThroughAFailedPageAndALateReply() throws Exception {
        BackendServer server = LiveTestSupport.start();
        Context context = RuntimeEnvironment.getApplication();
        long anchorId = LiveTestSupport.login(server, "13700006403").getUserId();
        LiveTestSupport.login(server, "13700006404");
        String prepay = LiveTestSupport.<PayInfoModel>await(a -> PayApi.order_create(context, "6", "60果粒", "alipay_app", a)).ok.data.getPrepay_id();
        assertTrue(server.markPaid(prepay.substring("bill_no=".length(), prepay.indexOf('&'))));
        LiveInfoBean room = LiveTestSupport.<PageRoomModel>await(a -> RoomApi.getRecommendListIndex(context, 1, 20, a)).ok.data.getItems().get(0).getLiveInfo();
        // 21 gifts give more income rows than one page of 20, so a second page exists for the
        // checks that follow.
        for (int i = 0; i < 21; i++) {
            assertNull(await(a -> TradeApi.gift_send(context, Long.parseLong(room.getRoomId()), Long.parseLong(room.getLiveId()), "1", "1", anchorId, a)).failed);
        }

        LiveTestSupport.login(server, "13700006403");
        ViiMeBankActivity bank = Robolectric.buildActivity(ViiMeBankActivity.class).setup().get();
        bank.findViewById(R.id.ll_guozhi_tab).performClick();
        until(() -> bank.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ViiMeMyGuozhiFragment && f.getView() != null));
        View page = bank.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ViiMeMyGuozhiFragment).findFirst().get().getView();
        RecyclerView rows = page.findViewById(R.id.rv_account);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        assertTrue(until(() -> adapter.getData().size() == 20));
        pickDay(page, 2000); // the 1st, then the month's last day before the 1st answers
        pickDay(page, -2000);
        // After both picks the list must settle at 20 rows, and the wait for more than 20 must
        // time out within 1000 ms: growing past 20 would mean the stale reply's rows were added.
        assertTrue(until(() -> adapter.getData().size() == 20));
        assertFalse(until(() -> adapter.getData().size() > 20, 1000));

        // The failed-second-page check works on the same list and adapter.
        LiveTestSupport.aFailedSecondPageIsAskedAgain(rows, adapter);
    }

    /** Opens the date picker, drags its day wheel by dy pixels (down moves to the 1st) and confirms. */
    private static void pickDay(View page, float dy) {
        // Each call opens a new picker dialog, so getLatestDialog returns the one just opened.
        page.findViewById(R.id.ll_select_time).performClick();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.wheelview_container)).getChildAt(0);
        // The second-to-last wheel in the container is used as the day wheel.
        WheelView day = (WheelView) wheels.getChildAt(wheels.getChildCount() - 2);
        // Down at y 0, move to dy, up at dy: a drag of dy pixels that the wheel turns into a new
        // day.
        day.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        day.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, dy, 0));
        day.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, dy, 0));
        // Confirming applies the picked day, which is what makes the list reload.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }
}

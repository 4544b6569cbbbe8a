package com.dalvevio.pay;

import static com.dalvevio.live.LiveTestSupport.await;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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

import java.util.List;

import backend.BackendServer;

/** The bank's 果汁 tab lists this month's income from the gifts the anchor received. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    // A viewer's gift shows on the receiving anchor's income tab (H:settlement/getUserIncomeDetailByPage)
    @Test
    public void aReceivedGiftIsListedInThisMonthsIncome() throws Exception {
        BackendServer server = LiveTestSupport.start();
        Context context = RuntimeEnvironment.getApplication();
        String anchorId = String.valueOf(LiveTestSupport.login(server, "13800000003").getUserId());
        LiveTestSupport.login(server, "13700006402");
        String prepay = LiveTestSupport.<PayInfoModel>await(a -> PayApi.order_create(context, "6", "60果粒", "alipay_app", a)).ok.data.getPrepay_id();
        assertTrue(server.markPaid(prepay.substring("bill_no=".length(), prepay.indexOf('&'))));
        LiveInfoBean live = null;
        for (PageRoomModel.ItemsBean item : LiveTestSupport.<PageRoomModel>await(a -> RoomApi.getRecommendListIndex(context, 1, 20, a)).ok.data.getItems()) {
            if (anchorId.equals(item.getLiveInfo().getAnchorId())) live = item.getLiveInfo();
        }
        LiveInfoBean room = live;
        assertTrue(await(a -> TradeApi.gift_send(context, Long.parseLong(room.getRoomId()), Long.parseLong(room.getLiveId()), "1", "1",
                Long.parseLong(anchorId), a)).failed == null);

        LiveTestSupport.login(server, "13800000003");
        ViiMeBankActivity bank = Robolectric.buildActivity(ViiMeBankActivity.class).setup().get();
        bank.findViewById(R.id.ll_guozhi_tab).performClick();
        until(() -> bank.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ViiMeMyGuozhiFragment && f.getView() != null));
        RecyclerView rows = bank.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ViiMeMyGuozhiFragment)
                .findFirst().get().getView().findViewById(R.id.rv_account);
        BaseQuickAdapter<UserIncomeDetailByPageModel.Item, ?> adapter = (BaseQuickAdapter<UserIncomeDetailByPageModel.Item, ?>) rows.getAdapter();
        assertTrue(until(() -> !adapter.getData().isEmpty() && rows.getChildCount() > 0));
        List<UserIncomeDetailByPageModel.Item> income = adapter.getData();
        assertTrue(income.get(0).tip, income.get(0).tip.endsWith("送出棒棒糖x1"));
        assertEquals("0.10", income.get(0).incomeRmb);
    }
}

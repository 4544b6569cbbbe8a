package com.dalvevio.gift;

import static com.dalvevio.gift.GiftTestSupport.app;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.Calendar;

/** My gifts list this month's received gifts from the backend, and a row deletes. */
@RunWith(RobolectricTestRunner.class)
public class GiftHistoryTest {

    @Before
    public void setUp() throws Exception {
        GiftTestSupport.start();
    }

    @Test
    public void aReceivedGiftIsListedAndDeleted() {
        long receiver = GiftTestSupport.login("13700002001", 0);
        GiftTestSupport.login("13700002002", 1);
        LiveInfoBean room = GiftTestSupport.liveRoom();
        GiftHelper.getInstance().refreshParam(Long.parseLong(room.getRoomId()), Long.parseLong(room.getLiveId()), receiver);
        boolean[] sent = {false};
        GiftHelper.getInstance().sendGift(app, "2", "1", () -> sent[0] = true);
        until(() -> sent[0]);
        GiftTestSupport.login("13700002001", 0);

        ViiGiftActivity activity = Robolectric.setupActivity(ViiGiftActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_gift);
        ViiMeMyGiftAdapter adapter = (ViiMeMyGiftAdapter) list.getAdapter();
        until(() -> adapter.getData().size() > 0 && list.getChildCount() > 0);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_gift_name)).getText().toString().endsWith("*1"));

        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        until(() -> adapter.getData().isEmpty());
        Calendar now = Calendar.getInstance();
        LiveTestSupport.Answer<UserGiftModel> left = LiveTestSupport.await(a -> UserApi.getGiftList(app, 1, 20,
                now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1), 0, a));
        assertEquals(0, left.ok.data.getItems().size());
    }
}

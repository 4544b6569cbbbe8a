/*
 * Prepares a user with a paid order, one entered room and a 2048-byte cache file, then opens the
 * settings hub and checks what it shows. The balance must read 60, the watched strip must hold the
 * one room, and the cache row must read 2.00KB and then 0K after a click. Three taps on the
 * version must reveal a details block that starts with the user id.
 */
package com.dalvevio.user;

import static com.dalvevio.live.LiveTestSupport.await;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.api.PayApi;
import com.dalvevio.api.RoomApi;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.PayInfoModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.user.activity.ViiMeSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

/** The settings hub shows the balance and the watched rooms, sizes and clears the cache, and shows the device details on three quick taps. */
@RunWith(RobolectricTestRunner.class)
public class SettingHubTest {

    // Balance, recently watched strip, cache size and clearing, the triple tap on the version
    @Test
    public void theHubShowsBalanceHistoryCacheAndDetails() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LoginModel me = LiveTestSupport.login(server, "13700005601");
        Context context = RuntimeEnvironment.getApplication();
        // Creates an order for 60 of the currency; the prepay string it returns carries the bill
        // number the test server needs.
        String prepay = LiveTestSupport.<PayInfoModel>await(a -> PayApi.order_create(context, "6", "60果粒", "alipay_app", a)).ok.data.getPrepay_id();
        // The bill number lies between the bill_no= prefix and the first ampersand. For example,
        // "bill_no=B7&x=1" gives "B7", which the test server then marks as paid.
        assertTrue(server.markPaid(prepay.substring("bill_no=".length(), prepay.indexOf('&'))));
        PageRoomModel.ItemsBean room = LiveTestSupport.<PageRoomModel>await(a -> RoomApi.getRecommendListIndex(context, 1, 20, a)).ok.data.getItems().get(0);
        // Fetching the first recommended room's info is how the test enters it, which gives the
        // strip its one room.
        await(a -> RoomApi.getRoomInfo(context, room.getLiveInfo().getRoomId(), a));
        // 2048 zero bytes in the cache directory are what the hub must report as 2.00KB.
        Files.write(new File(context.getCacheDir(), "hub56").toPath(), new byte[2048]);

        ViiMeSettingActivity hub = Robolectric.buildActivity(ViiMeSettingActivity.class).setup().get();
        TextView balance = hub.findViewById(R.id.tv_guoli);
        RecyclerView strip = hub.findViewById(R.id.live_recyclerview);
        // Waits for both the balance text and the strip's single room before reading either of
        // them.
        assertTrue(until(() -> balance.getText().length() > 0 && strip.getAdapter().getItemCount() == 1));
        assertEquals("还有60.0果粒", balance.getText().toString());
        assertEquals(View.VISIBLE, strip.getVisibility());

        TextView cache = hub.findViewById(R.id.tv_cacheSize);
        assertEquals("2.00KB", cache.getText().toString());
        hub.findViewById(R.id.rr_cache).performClick();
        // The label changes right after the click, with no wait needed.
        assertEquals("0K", cache.getText().toString());

        TextView details = hub.findViewById(R.id.tv_version_detail);
        // Three clicks in a row reveal the hidden details view.
        for (int i = 0; i < 3; i++) hub.findViewById(R.id.tv_version).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        // The details must begin with a line holding this user's id.
        assertTrue(details.getText().toString().startsWith("UserId:" + me.getUserId() + "\n"));
    }
}

/*
 * Drives the GiftHelper singleton against the test server. Each test logs in with a top-up in
 * yuan, puts GiftHelper in the first live room with refreshParam, and fetches the gift list to
 * pick a product by price. It then sends through GiftHelper or the graffiti view and reads the
 * balance back. Sends answer asynchronously, so the helpers block with until on flags set in
 * callbacks, or on a toast.
 */
package com.dalvevio.gift;

import static com.dalvevio.gift.GiftTestSupport.app;
import static com.dalvevio.gift.GiftTestSupport.balance;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dalvevio.bean.LiveInfoBean;
import com.dalvevio.gift.bean.GiftModel;
import com.dalvevio.gift.bean.GiftProductList;
import com.dalvevio.gift.view.graffiti.GraffitiView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sending gifts and graffiti through GiftHelper and the graffiti view, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GiftHelperTest {

    @Before
    public void setUp() throws Exception {
        GiftTestSupport.start();
    }

    /**
     * Ids arrive as strings and are parsed to long for refreshParam.
     */
    private void enterRoom() {
        LiveInfoBean room = GiftTestSupport.liveRoom();
        GiftHelper.getInstance().refreshParam(Long.parseLong(room.getRoomId()), Long.parseLong(room.getLiveId()),
                Long.parseLong(room.getAnchorId()));
    }

    private GiftProductList product(int price) {
        // A one-slot array lets the anonymous listener store the model that the waiting test
        // thread then reads.
        GiftModel[] model = {null};
        GiftHelper.getInstance().refreshGiftProduct(app, new GiftHelper.OnGiftListener() {
            @Override
            public void giftProductTabs(com.dalvevio.gift.bean.GiftProductTabs giftTab) {
            }

            @Override
            public void giftProductList(GiftModel giftModel) {
                model[0] = giftModel;
            }
        });
        // Waits for the product-list callback; the tabs callback is ignored.
        until(() -> model[0] != null);
        // Searches only the first tab and returns the first gift at that price. If no gift
        // matches, the test fails.
        for (GiftProductList p : model[0].getProductTabs().get(0).getProductList()) {
            if (p.getPrice() == price) {
                return p;
            }
        }
        throw new AssertionError("no gift at " + price);
    }

    private boolean send(GiftProductList gift, String count) {
        boolean[] ok = {false};
        GiftHelper.getInstance().sendGift(app, "" + gift.getProductId(), count, () -> ok[0] = true);
        // Waits for either success or any toast, so a refused send returns false instead of
        // waiting on a flag that never flips.
        until(() -> ok[0] || ShadowToast.getLatestToast() != null);
        return ok[0];
    }

    @Test
    public void aGiftAndABatchAreSentAndPaidFromTheBalance() {
        // The second argument is the yuan paid, at ten 果粒 per yuan, so 20 gives a balance of 200.
        GiftTestSupport.login("13700001001", 20);
        enterRoom();
        GiftProductList rose = product(10);

        send(rose, "1");
        // Uses the second batch option. With a gift priced at 10, the debit of 100 expected below
        // means this option's count is 10.
        send(rose, "" + rose.getBatchSendOptions().get(1).getNum());

        // 200 to start, minus 10 for the single gift, minus 100 for the batch.
        assertEquals(200 - 10 - 100, balance(), 0);
    }

    @Test
    public void aGiftPastTheBalanceIsRefusedWithTheServersMessage() {
        // 1 yuan gives a balance of 10, short of the 20 that two gifts at 10 cost.
        GiftTestSupport.login("13700001002", 1);
        enterRoom();

        assertFalse(send(product(10), "2"));
        assertEquals("果粒余额不足", ShadowToast.getTextOfLatestToast());
        // The refused send leaves the balance at 10.
        assertEquals(10, balance(), 0);
    }

    @Test
    public void aDrawnGraffitiIsSentAsOneGiftPerPoint() {
        // 2 yuan gives a balance of 20.
        GiftTestSupport.login("13700001003", 2);
        enterRoom();
        GiftProductList candy = product(1);
        GraffitiView graffiti = new GraffitiView(app);
        graffiti.setProductId("" + candy.getProductId());
        graffiti.setPicId(candy.getPic());
        graffiti.setPrice(candy.getPrice());
        // Twelve touch events 200 px apart on x, one down then moves. The expected cost of 12 at
        // price 1 means one candy per event.
        for (int i = 0; i < 12; i++) {
            long now = SystemClock.uptimeMillis();
            graffiti.findViewById(R.id.graffitiDrawView).dispatchTouchEvent(
                    MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 20 + 200 * i, 50, 0));
        }
        assertEquals("需花费12果粒", ((TextView) graffiti.findViewById(R.id.graffiti_desc)).getText().toString());

        boolean[] ok = {false};
        // The view's drawn positions pass through mergePostion before being sent.
        GiftHelper.getInstance().sendGraffiti(app, GiftHelper.getInstance().mergePostion(graffiti.getPositions()), () -> ok[0] = true);
        until(() -> ok[0]);

        // 20 minus 12 candies at price 1.
        assertEquals(20 - 12, balance(), 0);
    }
}

/*
 * Builds the gift send bar alone in a bare Activity and feeds it a gift with two batch options (1
 * and 10). It then acts as a user would: open the count popup, check that the popup sits above the
 * send row, pick the second count and press send. The listener records the count string the bar
 * hands out. Afterwards the combo button must be visible and the send button invisible.
 */
package com.dalvevio.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.gift.bean.GiftProductList;
import com.dalvevio.gift.view.toolbar.GiftToolBarView;
import com.dalvevio.library.util.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gift panel's send bar: the count comes from the batch popup, and a send turns the button into the combo countdown. */
@RunWith(RobolectricTestRunner.class)
public class GiftToolBarTest {

    @Test
    public void aBatchCountPickedInThePopupIsWhatTheSendButtonSends() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GiftToolBarView bar = new GiftToolBarView(activity);
        activity.setContentView(bar);
        // A one-slot array lets the anonymous listener store the sent count; it stays null if the
        // send never reaches the listener.
        String[] sent = {null};
        bar.setGiftToolBarListener(new GiftToolBarView.GiftToolBarListener() {
            @Override
            public void onSendGiftListener(String num) {
                sent[0] = num;
            }

            @Override
            public void onRechangeListener() {
            }
        });
        // Two options give the popup two rows: position 0 is num 1 and position 1 is num 10.
        // Position 1 is the one clicked below, so "10" is the expected count.
        bar.refreshBubbleViewWithNum(GsonUtils.fromJson("{\"productId\":2,\"price\":10,\"batchSendOptions\":"
                + "[{\"num\":1,\"name\":\"一心一意\"},{\"num\":10,\"name\":\"十全十美\"}]}", GiftProductList.class));

        bar.findViewById(R.id.gift_send_num).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Runs the layout work that opening the popup posted, so the popup's list has child rows
        // and a measured height before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView counts = popup.getContentView().findViewById(R.id.gift_number_recyclerview);
        // The popup, sized with its counts, ends above the count picker's row.
        int[] row = new int[2];
        bar.findViewById(R.id.gift_send_layout).getLocationOnScreen(row);
        WindowManager.LayoutParams placed = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        // The popup's window y plus its content height must not reach below the top of the send
        // row, so the popup opens upward from the picker.
        assertTrue(placed.y + popup.getContentView().getHeight() <= row[1]);
        counts.getChildAt(1).performClick();
        bar.findViewById(R.id.gift_send_btn).performClick();

        assertEquals("10", sent[0]);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.gift_liansong_btn).getVisibility());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.gift_send_btn).getVisibility());
    }
}

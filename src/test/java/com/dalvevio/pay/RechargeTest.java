/*
 * Drives the bank screen's recharge dialog under Robolectric against the backend server. Each test
 * logs in a fresh account, so the balance starts at zero. The recharge helper waits for that zero,
 * opens the dialog, and waits for its options and channels to bind. Pay outcomes come back two
 * ways: the IPayCallback writes into the answers buffer, and the WeChat path ends when the order
 * is marked paid on the server and the entry activity is launched with the captured intent.
 */
package com.dalvevio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.api.PayApi;
import com.dalvevio.bean.PayInfoModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.liveguo.wxapi.WXPayEntryActivity;
import com.dalvevio.message.Sessions;
import com.dalvevio.netty.server.ImTestSupport;
import com.dalvevio.user.AboutTest;
import com.dalvevio.user.activity.ViiMeBankActivity;
import com.dalvevio.user.activity.ViiMeRechargeDetailActivity;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.openapi.WXPayAnswer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Recharge from the bank through the pay stand-ins, and the bank's top-up list. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each callback appends one word, so a second callback would make the string longer and fail
     * the equality check.
     */
    private final StringBuilder answers = new StringBuilder();

    @After
    public void tearDown() {
        // Puts the WeChat answer back after each test, so the 0 set by one test cannot carry into
        // the next.
        WXPayAnswer.set(-2);
    }

    /** Opens the bank, waits for its balance, and opens the recharge dialog with its options. */
    private Dialog recharge(ViiMeBankActivity bank) throws Exception {
        TextView balance = bank.findViewById(R.id.tv_guoli);
        // The zero proves that the balance request has answered, and it is the baseline that later
        // balance checks are measured from.
        assertTrue(ImTestSupport.await(() -> "0".contentEquals(balance.getText()), 5000));
        bank.findViewById(R.id.tv_recharge).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        RecyclerView options = pay.findViewById(R.id.rv_recharge);
        RecyclerView channels = pay.findViewById(R.id.pay_channel_type);
        // Rows exist only once the adapters bind, so the counts are polled: five amount options
        // and two channels. The WeChat test picks index 1.
        assertTrue(ImTestSupport.await(() -> options.getChildCount() == 5 && channels.getChildCount() == 2, 5000));
        return pay;
    }

    @Test
    public void alipayAnswersUnpaidAndTheBalanceStays() throws Exception {
        Sessions.login("13700006301");
        ViiMeBankActivity bank = Robolectric.buildActivity(ViiMeBankActivity.class).setup().get();
        Dialog pay = recharge(bank);
        DalvevioPayHelper.getInstance().setPayCallback(new IPayCallback() {
            @Override
            public void success() {
                answers.append("paid");
            }

            @Override
            public void failed(int code, String msg) {
                answers.append("failed");
            }

            @Override
            public void cancel() {
                answers.append("unpaid");
            }
        });

        // No channel is clicked, so the channel selected by default carries this order.
        pay.findViewById(R.id.pay_pay_send).performClick();

        // Waits for whichever callback comes first, then requires that it was the cancel alone.
        assertTrue(ImTestSupport.await(() -> answers.length() > 0, 5000));
        assertEquals("unpaid", answers.toString());
        assertFalse(pay.isShowing());
        assertEquals("0", ((TextView) bank.findViewById(R.id.tv_guoli)).getText().toString());
    }

    @Test
    public void aPaidWechatOrderOfACustomAmountRaisesTheBalance() throws Exception {
        Sessions.login("13700006302");
        WXPayAnswer.set(0);
        ViiMeBankActivity bank = Robolectric.buildActivity(ViiMeBankActivity.class).setup().get();
        Dialog pay = recharge(bank);
        ((RecyclerView) pay.findViewById(R.id.pay_channel_type)).getChildAt(1).performClick();
        ((EditText) pay.findViewById(R.id.et_buy_guoli)).setText("12");

        pay.findViewById(R.id.pay_pay_send).performClick();

        Intent[] answer = new Intent[1];
        // getNextStartedActivity removes what it returns, so polling continues until the dialog
        // has started an activity.
        assertTrue(ImTestSupport.await(() -> (answer[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        // the balance asked for as the order went out answers first, as it would while the user pays
        assertTrue(ImTestSupport.await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0, 5000));
        // Marks the order paid by the prepay id carried in the intent, before the entry activity
        // runs, so the balance that is read afterwards sees the paid order.
        assertTrue(BackendServer.shared().markPaid(answer[0].getStringExtra("standin_wx_pay_prepay_id")));
        // Building the entry activity from the captured intent delivers the pay answer back to the
        // app.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup();
        TextView balance = bank.findViewById(R.id.tv_guoli);
        // The custom amount 12 yields 120.0, ten balance units per unit of amount.
        assertTrue(ImTestSupport.await(() -> "120.0".contentEquals(balance.getText()), 5000));
    }

    // 《用户充值协议》 in the recharge dialog opens the agreement, which the server has
    @Test
    public void theRechargeAgreementOpensWithItsTitle() throws Exception {
        Sessions.login("13700006304");
        ViiMeBankActivity bank = Robolectric.buildActivity(ViiMeBankActivity.class).setup().get();
        // Taps the agreement link, builds the page from the bank's next started intent, and checks
        // its title and that the server serves a page with that title.
        AboutTest.assertPage(bank, recharge(bank).findViewById(R.id.tv_agree_protocol), "用户充值协议");
    }

    @Test
    public void aZeroAmountIsRefusedAndTheDialogStays() throws Exception {
        Sessions.login("13700006303");
        Dialog pay = recharge(Robolectric.buildActivity(ViiMeBankActivity.class).setup().get());
        TextView total = pay.findViewById(R.id.pay_pay_total);
        String option = total.getText().toString();
        EditText amount = pay.findViewById(R.id.et_buy_guoli);
        amount.setText("0");

        pay.findViewById(R.id.pay_pay_send).performClick();

        // The zero amount is refused with this toast, and no order leaves, so the dialog stays
        // open.
        assertTrue(ImTestSupport.await(() -> "金额不正确".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(pay.isShowing());
        // the amount deleted, the total is the selected option's again, the one an order now takes
        amount.setText("");
        // With the amount empty, the total falls back to the selected option's value captured
        // before typing.
        assertEquals(option, total.getText().toString());
    }

    @Test
    public void theBankListsAPaidTopUpWithItsDetail() throws Exception {
        Sessions.login("13700006401");
        LiveTestSupport.Answer<PayInfoModel> order = new LiveTestSupport.Answer<>();
        PayApi.order_create(app, "6", "60果粒", "alipay_app", order);
        assertTrue(ImTestSupport.await(order::done, 5000));
        String prepay = order.ok.data.getPrepay_id();
        // The prepay string starts with bill_no=, and the bill number runs to the first '&'. So
        // "bill_no=B1&x=y" gives B1, the id the server marks paid.
        BackendServer.shared().markPaid(prepay.substring("bill_no=".length(), prepay.indexOf('&')));

        ViiMeBankActivity bank = Robolectric.buildActivity(ViiMeBankActivity.class).setup().get();
        RecyclerView topups = bank.findViewById(R.id.rv_account);
        TextView balance = bank.findViewById(R.id.tv_guoli);
        // The list and the balance load separately, so both are polled: one top-up row, and 60.0
        // from the order of 6.
        assertTrue(ImTestSupport.await(() -> topups.getChildCount() == 1 && "60.0".contentEquals(balance.getText()), 5000));
        topups.getChildAt(0).performClick();

        Intent detail = shadowOf(app).getNextStartedActivity();
        ViiMeRechargeDetailActivity page = Robolectric.buildActivity(ViiMeRechargeDetailActivity.class, detail).setup().get();
        // The detail shows the paid 6 with two decimals and the 60 units as a whole number.
        assertEquals("6.00", ((TextView) page.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("60", ((TextView) page.findViewById(R.id.tv_guoli)).getText().toString());
    }
}

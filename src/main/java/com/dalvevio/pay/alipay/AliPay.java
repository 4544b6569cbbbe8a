/*
 * Turns the SDK's result map into IPayCallback calls. A resultStatus of 9000 calls success and
 * 6001 calls cancel. Any other status calls failed with that status parsed as an int code, and
 * with the memo or a default text when the memo is empty.
 */
package com.dalvevio.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dalvevio.pay.IPayCallback;
import com.dalvevio.pay.IPayStrategy;

import java.util.Map;

/**
 * 支付宝支付：payV2 会阻塞，放在子线程执行，结果回到主线程
 */
public class AliPay implements IPayStrategy<AlipayInfoImpli> {
    /** 支付成功 */
    private static final String PAY_OK = "9000";
    /** 用户取消 */
    private static final String PAY_CANCEL = "6001";

    @Override
    public void pay(final Activity activity, final AlipayInfoImpli payInfo, final IPayCallback callback) {
        // The Handler is bound to the main looper before the worker starts, so the callback runs
        // on the UI thread whichever thread called pay.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(payInfo.getOrderInfo(), true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback does not stop the payment; only its result is dropped.
                        if (callback == null) return;
                        String status = result.get("resultStatus");
                        if (PAY_OK.equals(status)) {
                            callback.success();
                        } else if (PAY_CANCEL.equals(status)) {
                            callback.cancel();
                        } else {
                            String memo = result.get("memo");
                            callback.failed(Integer.parseInt(status), TextUtils.isEmpty(memo) ? "支付失败" : memo);
                        }
                    }
                });
            }
        }).start();
    }
}

/*
 * Handles payments. The type index picks WeChat or Alipay, the server creates an order for the
 * amount, and the order info in the reply goes to DalvevioPayHelper on the top activity. Failures
 * only show the server's error text.
 */
package com.dalvevio.liveguo.module;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.PayApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.PayInfoModel;
import com.dalvevio.library.interfaces.ActivityStack;
import com.dalvevio.library.module.PayModule;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.pay.DalvevioPayHelper;
import com.dalvevio.pay.ui.DalvevioPayDialog;

/**
 * pay creates the order and hands it to the chosen pay strategy (type is a PayType ordinal);
 * firstChargeDialog opens the recharge dialog.
 */
public class PayModuleImp extends PayModule {
    @Override
    public void pay(Context context, long id, long amount, int type, String title) {
        // type must lie in 0..values().length-1. A value outside that range throws
        // ArrayIndexOutOfBoundsException before any request is sent.
        DalvevioPayHelper.PayType payType = DalvevioPayHelper.PayType.values()[type];
        // Only WEIXINPAY maps to wechat_app; every other PayType uses alipay_app.
        String channel = payType == DalvevioPayHelper.PayType.WEIXINPAY ? "wechat_app" : "alipay_app";
        // amount is sent as a decimal string, e.g. 600 becomes "600"; id is not sent.
        PayApi.order_create(context, amount + "", title, channel, new ApiCallBack<PayInfoModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<PayInfoModel> response) {
                // Uses the activity on top of the app stack when the reply arrives, not the
                // context passed to pay.
                DalvevioPayHelper.getInstance().toPay(ActivityStack.getAppStack().currentActivity(), payType, response.data);
            }

            @Override
            public void apiFailed(String errorMsg) {
                ToastUtil.show(context, errorMsg);
            }
        });
    }

    @Override
    public void firstChargeDialog(AppCompatActivity context) {
        new DalvevioPayDialog(context).show();
    }
}

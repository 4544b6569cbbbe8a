/*
 * Receives WeChat payment callbacks. Each launch or new intent goes to the SDK's handleIntent,
 * which calls back onResp. Pay results are passed to WXPay with their error code and text, and
 * then the activity finishes. It also finishes at once when there is no API or the intent is not
 * handled.
 */
package com.dalvevio.liveguo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevio.pay.wxpay.WXPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The WeChat SDK answers a payment by starting this class by its name under wxapi. Keep both the
 * name and the package.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for anything that reads it later.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IWXAPI api = WXPay.getInstance().getWXApi();
        // With no API or an unrecognised intent, nothing will call back, so the activity closes
        // instead of staying open and blank.
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPay.getInstance().onResp(resp.errCode, resp.errStr);
        }
        finish();
    }
}

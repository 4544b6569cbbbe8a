// Stand-in for WeChat and WeChat Pay, a billing service: no payment is made. sendReq(PayReq) answers as WeChat does,
// by starting the app's "<package>.wxapi.WXPayEntryActivity", whose handleIntent then hands the handler a PayResp
// that is always unpaid (errCode -2, cancelled). Only a test in this package may change payErrCode.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * registerApp ignores its id and always answers true, and sendReq refuses every request but a
 * payment, whereas opensdk's API also sends sign-in and share requests.
 */
class StandInWXAPI implements IWXAPI {
    static int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    private static final String EXTRA_ERR_CODE = "standin_wx_pay_err_code";
    private static final String EXTRA_PREPAY_ID = "standin_wx_pay_prepay_id";
    private static final String EXTRA_TRANSACTION = "standin_wx_pay_transaction";
    private static final String EXTRA_EXT_DATA = "standin_wx_pay_ext_data";

    private final Context context;

    StandInWXAPI(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    /** Only payments are answered; false when the app declares no WXPayEntryActivity to answer to. */
    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof PayReq)) {
            return false;
        }
        String entryActivity = payEntryActivity();
        if (entryActivity == null) {
            return false;
        }
        PayReq payReq = (PayReq) req;
        Intent intent = new Intent().setClassName(context, entryActivity)
                .putExtra(EXTRA_ERR_CODE, payErrCode)
                .putExtra(EXTRA_PREPAY_ID, payReq.prepayId)
                .putExtra(EXTRA_TRANSACTION, payReq.transaction)
                .putExtra(EXTRA_EXT_DATA, payReq.extData);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Only intents built by sendReq here are recognised; any other intent gives false without
        // calling the handler, since WeChat's own extras are never read.
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
        handler.onResp(resp);
        return true;
    }

    private String payEntryActivity() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    if (activity.name.endsWith(".wxapi.WXPayEntryActivity")) {
                        return activity.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }
}

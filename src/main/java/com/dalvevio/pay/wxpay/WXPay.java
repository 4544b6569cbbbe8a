/*
 * Singleton strategy that copies WXPayInfoImpli into a PayReq and sends it through a fresh IWXAPI
 * registered for the order's appid. The caller's callback is stored on the instance until a result
 * comes in. getWXApi exposes that API to whoever receives the SDK's response. onResp reports once
 * and then clears the callback, so any further result is ignored until the next pay.
 */
package com.dalvevio.pay.wxpay;

import android.app.Activity;

import com.dalvevio.pay.IPayCallback;
import com.dalvevio.pay.IPayStrategy;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：结果由微信回调 wxapi.WXPayEntryActivity，再经 onResp 交给本次支付的 callback
 */
public class WXPay implements IPayStrategy<WXPayInfoImpli> {
    private static volatile WXPay mInstance = null;

    private IWXAPI mWXApi;
    /**
     * Holds only the most recent pay call's callback; a failed sendReq or an onResp sets it back
     * to null.
     */
    private IPayCallback mCallback;

    public static WXPay getInstance() {
        if (mInstance == null) {
            synchronized (WXPay.class) {
                if (mInstance == null)
                    mInstance = new WXPay();
            }
        }
        return mInstance;
    }

    @Override
    public void pay(Activity activity, WXPayInfoImpli payInfo, IPayCallback callback) {
        mCallback = callback;
        mWXApi = WXAPIFactory.createWXAPI(activity, payInfo.getAppid());
        mWXApi.registerApp(payInfo.getAppid());
        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayId();
        req.packageValue = payInfo.getPackageValue();
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimestamp();
        req.sign = payInfo.getSign();
        // A false return means the request never reached the app, so no onResp follows. Failing
        // here with ERR_COMM and clearing the callback ends this payment.
        if (!mWXApi.sendReq(req) && mCallback != null) {
            mCallback.failed(BaseResp.ErrCode.ERR_COMM, "无法调起微信支付");
            mCallback = null;
        }
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }

    /**
     * 微信支付结果：0 成功，-2 用户取消，其他失败
     */
    public void onResp(int errCode, String errStr) {
        if (mCallback == null) return;
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            mCallback.success();
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mCallback.cancel();
        } else {
            mCallback.failed(errCode, errStr == null ? "支付失败" : errStr);
        }
        mCallback = null;
    }
}

package com.tencent.mm.opensdk.openapi;

/** Tests only: what the WeChat Pay stand-in answers next (0 paid; -2, its default, cancelled). */
public final class WXPayAnswer {

    private WXPayAnswer() {
    }

    public static void set(int errCode) {
        StandInWXAPI.payErrCode = errCode;
    }
}

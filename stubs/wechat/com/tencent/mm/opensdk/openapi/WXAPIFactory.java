// Stand-in for WeChat opensdk's WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context);
    }
}

// Stand-in for the Alipay verify SDK's service: starts a real-name verification.
package com.alipay.mobile.android.verify.sdk.interfaces;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface IService {
    void startService(Activity activity, JSONObject data, ICallback callback);
}

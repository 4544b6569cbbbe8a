// Stand-in for the Alipay verify SDK, a remote verification service: no face check runs; the user counts as having
// completed the verification at once, so the callback gets resultStatus "9000" on the main thread.
package com.alipay.mobile.android.verify.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

    public static IService build() {
        return (activity, data, callback) -> {
            Map<String, String> response = new HashMap<>();
            response.put("resultStatus", "9000");
            new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(response));
        };
    }
}

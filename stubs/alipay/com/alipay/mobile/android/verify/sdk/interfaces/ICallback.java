// Stand-in for the Alipay verify SDK's callback: the verification's result map ("resultStatus").
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    void onResponse(Map<String, String> response);
}

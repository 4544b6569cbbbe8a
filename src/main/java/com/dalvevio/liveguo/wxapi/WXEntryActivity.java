/*
 * Adds nothing to Umeng's WXCallbackActivity, which handles the WeChat callbacks.
 */
package com.dalvevio.liveguo.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    private static final String TAG = WXEntryActivity.class.getSimpleName();
}

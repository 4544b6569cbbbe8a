// Stand-in for Umeng's UMShareAPI sign-in: no real sign-in. getPlatformInfo answers, on the main thread, with the
// account PlatformConfig.setAccount gave for the platform ("uid", "openid", "access_token"), or an error without one;
// isInstall asks Android's package manager for the platform's own app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Handler handler = new Handler(Looper.getMainLooper());
        String[] account = PlatformConfig.getAccount(platform);
        if (account == null) {
            handler.post(() -> listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                    new IllegalStateException("no " + platform + " account")));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("uid", account[0]);
        data.put("openid", account[0]);
        data.put("access_token", account[1]);
        handler.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data));
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String app = platform == SHARE_MEDIA.SINA ? "com.sina.weibo"
                : platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE ? "com.tencent.mm" : "com.tencent.mobileqq";
        try {
            activity.getPackageManager().getPackageInfo(app, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}

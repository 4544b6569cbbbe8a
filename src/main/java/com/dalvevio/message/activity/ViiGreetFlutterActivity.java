/*
 * Hosts a Flutter screen whose native side only closes itself on request and handles type 6009
 * requests. For those it opens the user report page when a user is logged in, or starts the login
 * flow otherwise.
 */
package com.dalvevio.message.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalvevio.library.base.BaseFlutterActivity;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.live.activity.ViiLiveUserReportActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class ViiGreetFlutterActivity extends BaseFlutterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sends nothing to Flutter when the page loads and needs no start-up extras.
     */
    @Override
    public void lifecycleLoad(MethodChannel.Result result) {

    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void openActivity(Map args) {
        // The map must hold an integer "type" entry because the cast unboxes it. Types other than
        // 6009 are ignored.
        int type = (int) args.get("type");
        LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
        boolean isLogin = false;
        if (loginModule != null) {
            isLogin = loginModule.isLogin(getContext());
        }
        // 6009: open the user report page
        if (type == 6009) {
            if (isLogin) {
                Map params = (Map) args.get("params");
                // The report page opens only when params is present and holds a userId, which is
                // read as a String and opened with CLEAR_TOP.
                if (params != null && params.containsKey("userId")) {
                    String userId = (String) params.get("userId");
                    startActivity(ViiLiveUserReportActivity.createIntent(getContext(), userId).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            } else {
                if (loginModule != null) {
                    loginModule.Login(getContext());
                }
            }
        }
    }
}

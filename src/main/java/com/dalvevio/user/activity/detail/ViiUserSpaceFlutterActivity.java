/*
 * Hosts the Flutter user-space page for one user and answers the page's requests. createIntent
 * stores the id as the "user_id" String extra. lifecycleLoad reads it back and invokes the
 * "/space/user" route on the shared router channel with {"userId": id as a long}. openActivity
 * handles report requests, closeActivity finishes the host activity, and photoPreview opens native
 * image preview.
 */
package com.dalvevio.user.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dalvevio.image.photo.PhotoPreview;
import com.dalvevio.library.base.BaseFlutterActivity;
import com.dalvevio.library.base.FlutterEngineHelper;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ValueOf;
import com.dalvevio.live.activity.ViiLiveUserReportActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;

public class ViiUserSpaceFlutterActivity extends BaseFlutterActivity {

    public static Intent createIntent(Context context, String userId) {
        Intent intent = new Intent(context, ViiUserSpaceFlutterActivity.class);
        intent.putExtra("user_id", userId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void lifecycleLoad(MethodChannel.Result result) {
        String userId = getIntent().getStringExtra("user_id");
        JSONObject jsonObject = new JSONObject();
        // The id travels as a String extra but is sent to Flutter as a number.
        jsonObject.put("userId", ValueOf.toLong(userId));

        FlutterEngineHelper.getInstance().getRouterMethodChannel().invokeMethod("/space/user", jsonObject);
    }

    @Override
    public void closeActivity() {
        getActivity().finish();
    }

    @Override
    public void openActivity(Map map) {
        // 6009用户举报
        int type = (int) map.get("type");

        // isLogin stays false when no login module is registered, so the report branch then falls
        // through to the login attempt, which also needs the module.
        LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
        boolean isLogin = false;
        if (loginModule != null) {
            isLogin = loginModule.isLogin(getContext());
        }

        // Only type 6009 is acted on; any other type is ignored. For a logged-in user with
        // params.userId, the report screen opens for that user. Otherwise a login is requested,
        // and the report is not resumed afterwards.
        if (type == 6009) {
            if (isLogin) {
                Map params = (Map) map.get("params");
                if (params != null && params.containsKey("userId")) {
                    // The userId in params must be a String, because it is cast directly.
                    String otherUserId = (String) params.get("userId");

                    startActivity(ViiLiveUserReportActivity.createIntent(getContext(), otherUserId).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            } else {
                if (loginModule != null) {
                    loginModule.Login(getContext());
                }
            }
        }
    }

    @Override
    public void photoPreview(int currentIndex, List<String> images) {
        // The whole list is passed along with the index to show first.
        PhotoPreview.getInstance().preview(getActivity(), images, currentIndex);
    }
}

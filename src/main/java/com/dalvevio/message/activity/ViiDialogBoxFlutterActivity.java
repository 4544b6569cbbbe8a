/*
 * Hosts a Flutter private-chat dialog and connects it to native Android code. createIntent stores
 * the group id, user id and title as extras, and lifecycleLoad reads them back and sends them over
 * the router channel to open the dialog route. For as long as the activity lives, a receiver
 * registered in onCreate forwards each chat broadcast to Flutter as JSON over the IM channel, and
 * onDestroy unregisters the same action array. openActivity handles Flutter's request to open the
 * user report page and starts the login flow instead when no user is logged in.
 */
package com.dalvevio.message.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dalvevio.library.base.BaseFlutterActivity;
import com.dalvevio.library.base.FlutterEngineHelper;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.GsonUtils;
import com.dalvevio.library.util.Log;
import com.dalvevio.live.activity.ViiLiveUserReportActivity;
import com.dalvevio.netty.client.bean.BaseMessage;
import com.dalvevio.netty.client.bean.ChatMessage;
import com.dalvevio.netty.server.NettyBroadcastManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class ViiDialogBoxFlutterActivity extends BaseFlutterActivity {
    public static Intent createIntent(Context context, long groupId, long userId, String title) {
        // The builder gives the intent its own new Flutter engine for this activity class, and the
        // extras below travel with it to lifecycleLoad.
        Intent intent = new FlutterActivity.NewEngineIntentBuilder(ViiDialogBoxFlutterActivity.class).build(context);
        intent.setAction(Intent.ACTION_RUN);
        intent.putExtra("groupId", groupId);
        intent.putExtra("userId", userId);
        intent.putExtra("title", title);
        return intent;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing the same actions array that onCreate registered stops chat broadcasts from
        // reaching this activity once it is destroyed.
        NettyBroadcastManager.getInstance().destroyActions(actions);
    }

    /**
     * The only broadcast action this screen listens for. Registration and cleanup share this
     * array, so any action added here is also unregistered.
     */
    private String actions[] = new String[]{"CMD_ACTION_CHAT"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NettyBroadcastManager.getInstance().addAction(getContext(), actions, new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.e("action====>", ""+action);
                if (action.equals("CMD_ACTION_CHAT")) {
                    // A broadcast without a CMD_DATA parcel is dropped. For this action the
                    // payload is cast to ChatMessage, serialized with Gson and pushed to Flutter
                    // as private_chat.
                    BaseMessage data = intent.getParcelableExtra("CMD_DATA");
                    if (data == null) return;
                    ChatMessage chatMessage = (ChatMessage) data;
                    FlutterEngineHelper.getInstance().getImMethodChannel().invokeMethod("private_chat", GsonUtils.toJson(chatMessage));
                }
            }
        });
    }


    @Override
    public void lifecycleLoad(MethodChannel.Result result) {
        Bundle b = getIntent().getExtras();
        // These keys match the extras written by createIntent. A value that is missing reads back
        // as 0 or null.
        long groupId = b.getLong("groupId");
        long userId = b.getLong("userId");
        String title = b.getString("title");
        JSONObject args = new JSONObject();
        args.put("groupId", groupId);
        // The user id is sent to Flutter under the key toUserId, not userId.
        args.put("toUserId", userId);
        args.put("title", title);
        FlutterEngineHelper.getInstance().getRouterMethodChannel().invokeMethod("/private_chat/dialog_box", args);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void openActivity(Map args) {
        // The map must hold an integer "type" entry because the cast unboxes it. Only type 6009
        // leads to any action.
        int type = (int) args.get("type");
        LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
        boolean isLogin = false;
        if (loginModule != null) {
            isLogin = loginModule.isLogin(getContext());
        }
        // 6009: open the user report page
        if (type == 6009) {
            // A logged-in user gets the report page for params.userId, opened with CLEAR_TOP. Any
            // other user is sent to login, and the report page is not opened.
            if (isLogin) {
                Map params = (Map) args.get("params");
                if (params != null && params.containsKey("userId")) {
                    // The userId value is read as a String, and the page opens only when params
                    // holds that key.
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

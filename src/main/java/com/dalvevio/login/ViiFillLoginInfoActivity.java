/*
 * Hosts the Flutter profile-completion page that opens after a login whose model needs more user
 * info. The LoginModel arrives in the "login_model" intent extra. lifecycleLoad hands that model
 * to Flutter on the router channel, and Flutter then calls back into the other overrides.
 * loginSuccess stores the token and user id, broadcasts LOGINSUCCESS, reconnects and handshakes
 * the IM client, posts a LoginEvent and finishes. The two avatar methods answer Flutter's pending
 * result with the uploaded image URLs as a JSON string.
 */
package com.dalvevio.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.qqtheme.framework.util.LogUtils;

import com.dalvevio.bean.LoginModel;
import com.dalvevio.image.photo.IPictureListener;
import com.dalvevio.image.photo.PhotoManager;
import com.dalvevio.library.base.BaseFlutterActivity;
import com.dalvevio.library.base.FlutterEngineHelper;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.JSON;
import com.dalvevio.library.util.SP;
import com.dalvevio.netty.server.ViiNettyClient;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ViiFillLoginInfoActivity extends BaseFlutterActivity {


    /**
     * Puts the model under "login_model", the same key that lifecycleLoad and loginSuccess read
     * back, so any other caller must use that key too.
     */
    public static Intent createIntent(Context context, LoginModel loginModel) {
        Intent intent = new Intent(context, ViiFillLoginInfoActivity.class);
        intent.putExtra("login_model", loginModel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void lifecycleLoad(MethodChannel.Result result) {
        Intent intent = getIntent();
        LoginModel loginModel = intent.getParcelableExtra("login_model");
        // Converts the model with JSON.parseObject and invokes the /login/perfect_info route on
        // the router channel; the result argument is not answered here.
        FlutterEngineHelper.getInstance().getRouterMethodChannel().invokeMethod("/login/perfect_info", JSON.parseObject(loginModel));
    }

    @Override
    public void closeActivity() {
        this.getActivity().finish();
    }

    @Override
    public void openActivity(Map itemMap) {
        // The cast needs a non-null Integer under "type"; a missing entry or another number type
        // throws before the login check runs.
        int type = (int) itemMap.get("type");
        LoginModule lm = ModuleMaster.getInstance().getLoginModule();
        if (lm != null) {
            lm.isLogin(getContext());
        }
    }

    @Override
    public void loginSuccess() {
        Intent intent = getIntent();
        LoginModel loginModel = intent.getParcelableExtra("login_model");
        // Without the extra, nothing is written to SP, yet the broadcast, IM reconnect, event post
        // and finish below still run.
        if (loginModel != null) {
            SP.apply("dalvevio_loginToken", loginModel.getToken());
            SP.apply("dalvevio_userId", loginModel.getUserId());
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ConstantUtil.LOGINSUCCESS));

        // 登录成功连接im
        ViiNettyClient.getInstance().reconnect();
        ViiNettyClient.getInstance().handshake();

        LoginEvent event = new LoginEvent();
        event.data = (LoginModel) loginModel;
        EventBus.getDefault().post(event);

        this.getActivity().finish();
    }

    @Override
    public void ossCameraSuccess(MethodChannel.Result result) {
        // The Flutter result is answered only from the upload callback, once PhotoManager has
        // taken a camera photo and uploaded it.
        PhotoManager.getInstance().selectCameraAvatar(this, new IPictureListener() {
            @Override
            public void uploadPhoto(Activity activity, List<File> photos, List<String> urlList) {
                // A null or empty URL list returns without answering the Flutter result, so that
                // call stays pending.
                if (urlList == null||urlList.size() == 0) {
                    return;
                }
                String results = JSON.toJSONString(urlList);
                LogUtils.error("ossAvatarSuccess",results);
                result.success(results);
            }
        });
    }

    @Override
    public void ossGallerySuccess(MethodChannel.Result result) {
        // Same flow as the camera path, but the image is picked from the gallery.
        PhotoManager.getInstance().selectAvatar(this, new IPictureListener() {
            @Override
            public void uploadPhoto(Activity activity, List<File> photos, List<String> urlList) {
                if (urlList == null||urlList.size() == 0) {
                    return;
                }
                String results = JSON.toJSONString(urlList);
                LogUtils.error("ossAvatarSuccess",results);
                result.success(results);
            }
        });
    }
}

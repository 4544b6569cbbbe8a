/*
 * Hosts the Flutter page at route /space/my and answers the native requests that page sends back
 * through the base fragment's callbacks. openActivity reads an integer type from the argument map
 * and starts the matching screen after checking the login module. When the user is logged out,
 * every listed type except 6004 starts the login flow instead, or does nothing if no login module
 * is registered. ossSuccess opens a photo picker, uploads the chosen files and returns the
 * uploaded path to Flutter through the pending MethodChannel result. photoPreview shows a list of
 * images starting at a given index.
 */
package com.dalvevio.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.image.photo.IOSSListener;
import com.dalvevio.image.photo.IPictureListener;
import com.dalvevio.image.photo.OSSHelper;
import com.dalvevio.image.photo.PhotoHelper;
import com.dalvevio.image.photo.PhotoPreview;
import com.dalvevio.library.base.BaseFlutterFragment;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.live.activity.ViiLiveUserReportActivity;
import com.dalvevio.umeng.DalvevioUmeng;
import com.dalvevio.user.UserInfoHelp;
import com.dalvevio.user.activity.ViiGiftActivity;
import com.dalvevio.user.activity.ViiMeSettingActivity;
import com.dalvevio.user.activity.ViiMeUserInfoActivity;
import com.dalvevio.user.activity.fans.ViiMeMyFollowActivity;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViiMeFlutterFragment extends BaseFlutterFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitialFlutterRoute("/space/my");
    }


    @Override
    public void openActivity(Map arguments) {
        // The unboxing cast throws if the map has no "type" key or holds a non-integer value, so
        // the Flutter side must always send an integer type.
        int type = (int) arguments.get("type");
        LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
        // Login state is read once per call; with no registered login module it stays false.
        boolean is_login = false;
        if (loginModule != null) {
            is_login = loginModule.isLogin(getContext());
        }

        // Types not listed below fall through and are ignored.
        switch (type) {
            case 6004://设置
                startActivity(ViiMeSettingActivity.createIntent(getContext()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            // Types 6005 and 6006 open the same follow screen; the boolean argument picks the
            // list, true for 6005 and false for 6006.
            case 6006: //粉丝
                if (is_login) {
                    startActivity(ViiMeMyFollowActivity.createIntent(getContext(), false).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else {
                    if (loginModule != null) {
                        loginModule.Login(getContext());
                    }
                }
                break;
            case 6005://关注
                if (is_login) {
                    startActivity(ViiMeMyFollowActivity.createIntent(getContext(), true).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else {
                    if (loginModule != null) {
                        loginModule.Login(getContext());
                    }
                }
                break;
            case 6007://头像
                // The event is logged on each avatar request, before and regardless of the login
                // check.
                Map<String, String> eventInfos = new HashMap<>();
                eventInfos.put("source", "tab_my");
                DalvevioUmeng.onEvent("dalvevio_user_center", eventInfos);
                if (is_login) {
                    UserInfoModel userInfo = UserInfoHelp.getInstance().getUserInfo();
                    if (userInfo != null) {
                        // Opens with request code 101 only when a cached user model exists;
                        // otherwise the request does nothing.
                        startActivityForResult(ViiMeUserInfoActivity.createIntent(getContext(), userInfo).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 101);
                    }
                } else {
                    if (loginModule != null) {
                        loginModule.Login(getContext());
                    }
                }
                break;
            case 6009://举报
                if (is_login) {
                    // Expects a nested "params" map holding a string "userId"; if either is
                    // missing, the call does nothing.
                    Map params = (Map) arguments.get("params");
                    if (params!=null&&params.containsKey("userId")){
                        String userId = (String) params.get("userId");
                        startActivity(ViiLiveUserReportActivity.createIntent(getContext(), userId).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else {
                    if (loginModule != null) {
                        loginModule.Login(getContext());
                    }
                }
                break;
            case 6010:
                if (is_login) {
                    // Unlike the other cases, this intent is started without the CLEAR_TOP flag.
                    Intent intent = new Intent(getContext(), ViiGiftActivity.class);
                    startActivity(intent);
                } else {
                    if (loginModule != null) {
                        loginModule.Login(getContext());
                    }
                }
                break;


        }
    }


    @Override
    public void closeActivity() {
        // Finishes the host activity, so the whole screen closes, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void ossSuccess(MethodChannel.Result result) {
        // A new helper is built per request, so each picker session carries its own listener bound
        // to this request's result.
        PhotoHelper photoHelper = new PhotoHelper(getActivity());

        //打开相册
        photoHelper.show();

        photoHelper.setPictureListener(new IPictureListener() {
            @Override
            public void uploadPhoto(Activity activity, List<File> imgFilePath, List<String> realFilePath) {
                // A null or empty selection returns without answering result, so the Flutter call
                // gets no reply.
                if (imgFilePath == null || imgFilePath.size() == 0) {
                    return;
                }
                OSSHelper.getInstance().ossUpload(activity, imgFilePath, new IOSSListener() {
                    @Override
                    public void uploadResponse(Activity activity, String path) {
                        // Answers the Flutter call with the path reported by the upload callback.
                        if (result != null) {
                            result.success(path);
                        }
                    }
                });

            }
        });
    }

    @Override
    public void photoPreview(int index, List<String> list) {
        // Flutter passes the index first, while the preview helper takes the list first.
        PhotoPreview.getInstance().preview(getActivity(), list, index);
    }
}

/*
 * Hosts the Flutter page at route "/match/home_fate" and turns its requests into native actions.
 * closeActivity finishes the host activity. openActivity reads an integer "type" from the
 * arguments map and dispatches on it. Apart from settings and going to log in, every action first
 * checks login and otherwise calls loginModule.Login when a login module is registered. Unknown
 * types are ignored.
 */
package com.dalvevio.near.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.dalvevio.bean.UserInfoModel;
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

import java.util.HashMap;
import java.util.Map;

public class ViiFateFlutterFragment extends BaseFlutterFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The route is set during onCreate, after the base class has been created.
        InitialFlutterRoute("/match/home_fate");
    }

    @Override
    public void closeActivity() {
        getActivity().finish();
    }

    @Override
    public void openActivity(Map arguments) {
        // The map must carry an Integer under "type". A missing entry makes the unboxing throw a
        // NullPointerException.
        int type = (Integer) arguments.get("type");
        LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
        // Without a registered LoginModule the user counts as logged out, and the login fallbacks
        // below then do nothing.
        boolean isLogin = false;
        if(loginModule!=null){
            isLogin = loginModule.isLogin(getContext());
        }
        switch (type){
            case 6003://去登录
                // 6003 asks for login only when the user is not already logged in.
                if(!isLogin && loginModule!=null){
                    loginModule.Login(getContext());
                }
                break;
            case 6004:// 设置
                // 6004 opens settings without any login check.
                startActivity(ViiMeSettingActivity.createIntent(getContext())
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case 6005://跳关注列表
                if(isLogin){
                    // 6005 and 6006 open the same screen and differ only in the boolean passed to
                    // createIntent.
                    startActivity(ViiMeMyFollowActivity.createIntent(getContext(),true)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }else {
                    if(loginModule!=null){
                        loginModule.Login(getContext());
                    }
                }
                break;
            case 6006://跳粉丝列表
                if(isLogin){
                    startActivity(ViiMeMyFollowActivity.createIntent(getContext(),false)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }else {
                    if(loginModule!=null){
                        loginModule.Login(getContext());
                    }
                }
                break;
            case 6007://个人信息
                Map<String, String> usercenter = new HashMap<>();
                usercenter.put("source", "tab_my");
                // The analytics event with source tab_my is sent before the login check, so it
                // fires for logged-out users too.
                DalvevioUmeng.onEvent("dalvevio_user_center", usercenter);
                if(isLogin){
                    // The profile screen opens only when cached user info exists. When it is null,
                    // a logged-in user gets no action at all.
                    UserInfoModel userInfoModel = UserInfoHelp.getInstance().getUserInfo();
                    if(userInfoModel!=null){
                        startActivityForResult(ViiMeUserInfoActivity.createIntent(getContext(),userInfoModel)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),101);
                    }
                }else {
                    if(loginModule!=null){
                        loginModule.Login(getContext());
                    }
                }
                break;
            case 6009://举报
                if(isLogin){
                    // The reported user's id must be a String under "userId" in a nested "params"
                    // map. Without that key the request is silently dropped.
                    Map params = (Map) arguments.get("params");
                    if(params!=null&&params.containsKey("userId")){
                        String uid = (String) params.get("userId");
                        startActivity(ViiLiveUserReportActivity.createIntent(getContext(),uid)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else {
                    if(loginModule!=null){
                        loginModule.Login(getContext());
                    }
                }
                break;
            case 6010://礼物商城
                if(isLogin){
                    // The gift screen is opened with a plain Intent, without the CLEAR_TOP flag
                    // used by the other screens.
                    startActivity(new Intent(getContext(),ViiGiftActivity.class));
                } else {
                    if(loginModule!=null){
                        loginModule.Login(getContext());
                    }
                }
                break;
            default:
                break;
        }
    }
}

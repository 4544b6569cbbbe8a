/*
 * A settings menu whose rows open the mic-link, floating-window, privacy-protocol, user-protocol
 * and account screens, each with FLAG_ACTIVITY_CLEAR_TOP. The exit button is shown only when the
 * login module reports a logged-in user. Logging out first calls the server; on a non-null
 * response it clears the local login, posts a HomeBackEvent on the default EventBus and closes
 * this screen.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.LoginApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.event.HomeBackEvent;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.user.R;
import com.dalvevio.user.activity.logout.ViiMeSettingAccountActivity;

import org.greenrobot.eventbus.EventBus;

public class ViiMeGeneralSettingActivity extends BaseActivity {
    private RelativeLayout rr_micLink;
    private RelativeLayout rr_float;
    private RelativeLayout rr_privacy;
    private RelativeLayout rr_user_protocol;
    private RelativeLayout rr_user_account;
    private LoginModule loginModule;
    private TextView tv_exit;
    public static Intent createIntent(Context context) {
        return new Intent(context, ViiMeGeneralSettingActivity.class);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_general_setting_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        rr_micLink = findViewById(R.id.rr_micLink);
        rr_micLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP makes an existing instance of the target activity in the
                // task come to the front, with the activities above it cleared, instead of
                // stacking a duplicate.
                startActivity(ViiMeMicLinkActivity.createIntent(v.getContext()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        rr_float = findViewById(R.id.rr_float);
        rr_float.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ViiMeFloatWindowActivity.createIntent(v.getContext()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        rr_privacy = findViewById(R.id.rr_privacy);
        rr_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy and user-protocol rows open the same activity and differ only in the
                // title and the ConstantUtil value passed to it.
                startActivity(ViiMeSettlementProtocoltActivity.createIntent(v.getContext(),"隐私协议", ConstantUtil.PRIVATE_PROTOCOL).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        rr_user_protocol = findViewById(R.id.rr_user_protocol);
        rr_user_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ViiMeSettlementProtocoltActivity.createIntent(v.getContext(),"用户协议",ConstantUtil.USER_PROTOCOL).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        rr_user_account = findViewById(R.id.rr_user_account);
        rr_user_account.setOnClickListener((v)->startActivity(ViiMeSettingAccountActivity.createIntent(v.getContext()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
        loginModule = ModuleMaster.getInstance().getLoginModule();
        // If the login module is null, the user is treated as not logged in, so the exit button
        // stays hidden.
        boolean isLogin = false;
        if(loginModule != null) {
            isLogin = loginModule.isLogin(context);
        }

        tv_exit = findViewById(R.id.tv_exit);
        if(isLogin){
            tv_exit.setVisibility(View.VISIBLE);
        }else{
            tv_exit.setVisibility(View.GONE);
        }
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginApi.logOut(v.getContext(), new ApiCallBack<String>() {
                    @Override
                    public void apiSuccess(ViiApiResponse<String> t) {
                        try{
                            // The local logout runs only after the server call succeeds with a
                            // non-null response and a login module exists; a failed call only
                            // shows the error message.
                            if(t!=null&&loginModule!=null) {
                                loginModule.Logout(v.getContext());
                                tv_exit.setVisibility(View.GONE);
                                // Other parts of the app subscribed to HomeBackEvent are notified
                                // of the logout before this screen finishes.
                                EventBus.getDefault().post(new HomeBackEvent());
                                finish();
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void apiFailed(String errorMsg) {
                        showToast(errorMsg);
                    }
                });
            }
        });

    }

    @Override
    protected CharSequence setTitle() {
        return "通用设置";
    }
}

/*
 * Signs a user in with a phone number and SMS code, or through QQ, WeChat or Weibo authorization,
 * once the user and privacy terms are accepted. Each login entry point checks isSelectProtocol; if
 * it is unset, protocolJudge shows the privacy dialog and runs the chosen login only on agreement.
 * Phone login calls LoginApi.authLogin directly. Third-party logins pass the platform code, token
 * and id to bindAccount, which either completes through loginSuccess or opens the bind screen
 * under request code 101. A completed login stores credentials in SP, broadcasts LOGINSUCCESS,
 * reconnects the IM client, posts a LoginEvent and finishes; a model with isFillUserInfo() == 1
 * opens ViiFillLoginInfoActivity instead.
 */
package com.dalvevio.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.LoginApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.DoubleClickCheck;
import com.dalvevio.library.util.SP;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.library.util.Utils;
import com.dalvevio.netty.server.ViiNettyClient;
import com.dalvevio.umeng.DalvevioUmeng;
import com.dalvevio.umeng.login.AuthCallback;
import com.dalvevio.umeng.login.QQInfo;
import com.dalvevio.umeng.login.SinaInfo;
import com.dalvevio.umeng.login.WeixinInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ViiLoginActivity extends BaseActivity implements View.OnClickListener {

    public static Intent createIntent(Context context) {
        return new Intent(context, ViiLoginActivity.class);
    }

    private RelativeLayout im_back,rr_usernike,rr_login;
    private TextView tv_onelogin,tv_switch,tv_login,tv_protocol2,tv_protocol4;
    private ImageView img_login_qq,img_login_weixin,img_login_weibo;
    private TextView tv_send_code;
    private EditText et_register_phone_number,et_register_code;
    private LinearLayout ll_login_input;
    private RelativeLayout rr_protocol_select;
    private ImageView img_protocol_select;

    private static final String TAG = "ViiLoginActivity";

    /**
     * Countdown for the send-code button, kept in a field so closeTimer can cancel it when the
     * activity is destroyed.
     */
    CountDownTimer timer;
    boolean isOneLogin = true;
    /**
     * Starts false, so the first login tap on any entry point goes through protocolJudge; it is
     * set by the checkbox toggle or by agreeing in the privacy dialog.
     */
    private boolean isSelectProtocol = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.login_activity;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected CharSequence setTitle() {
        return null;
    }

    @Override
    protected void initView() {
        im_back = findViewById(R.id.im_back);
        im_back.setOnClickListener(this);
        tv_onelogin = findViewById(R.id.tv_onelogin);
        rr_login = findViewById(R.id.rr_login);
        rr_usernike = findViewById(R.id.rr_usernike);
        ll_login_input = findViewById(R.id.ll_login_input);
        tv_switch = findViewById(R.id.tv_switch);
        tv_login = findViewById(R.id.tv_login);

        tv_protocol2 = findViewById(R.id.tv_protocol2);
        tv_protocol4 = findViewById(R.id.tv_protocol4);

        rr_protocol_select = findViewById(R.id.rr_protocol_select);
        rr_protocol_select.setOnClickListener(this);
        tv_protocol2.setOnClickListener(this);
        tv_protocol4.setOnClickListener(this);
        img_protocol_select = findViewById(R.id.img_protocol_select);

        // Stays disabled until the slide animation in switchLogin ends and re-enables it, so the
        // login button cannot be tapped mid-transition.
        rr_login.setEnabled(false);

        // A duration of 0 makes every slide and fade run with zero duration, so the screen opens
        // on the phone and code form instead of animating to it.
        switchLogin(0);

        tv_onelogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the 700 ms field value, giving the animated version of the same switch.
                switchLogin(time);
            }
        });
        tv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchLogin(time);
            }
        });

        rr_login.setOnClickListener(this);

        img_login_qq=findViewById(R.id.img_login_qq);
        img_login_qq.setOnClickListener(this);

        img_login_weixin=findViewById(R.id.img_login_weixin);
        img_login_weixin.setOnClickListener(this);

        img_login_weibo=findViewById(R.id.img_login_weibo);
        img_login_weibo.setOnClickListener(this);

        tv_send_code = findViewById(R.id.tv_send_code);
        tv_send_code.setOnClickListener(this);

        et_register_phone_number = findViewById(R.id.et_register_phone_number);

        et_register_code = findViewById(R.id.et_register_code);

    }

    /**
     * Duration in milliseconds for the tapped switch; as an instance field initializer it is set
     * at construction, before any click can read it.
     */
    int time = 700;

    /**
     * The parameter shadows the time field, so every animator here uses the caller's duration.
     */
    private void switchLogin(int time){
        tv_onelogin.setEnabled(false);

        // The login button slides down by the qb_px_110 dimension, converted to whole pixels for
        // the current display.
        int slideDistance = getResources().getDimensionPixelSize(R.dimen.qb_px_110);

        ObjectAnimator slideDown =ObjectAnimator.ofFloat(rr_login,"translationY",0,slideDistance);

        slideDown.setDuration(time).start();

        slideDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The login button is enabled, and the one-tap login, the switch link and the
                // nickname row are removed with GONE, only after the slide finishes; from then on
                // those three views take no clicks or layout space.
                isOneLogin = false;
                rr_login.setEnabled(true);
                tv_onelogin.setEnabled(false);
                tv_switch.setEnabled(false);
                tv_switch.setVisibility(View.GONE);
                tv_onelogin.setVisibility(View.GONE);
                rr_usernike.setVisibility(View.GONE);
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }
        });

        ObjectAnimator.ofFloat(rr_usernike,"alpha",1,0).setDuration(time).start();
        ObjectAnimator.ofFloat(tv_onelogin,"alpha",1,0).setDuration(time).start();

        tv_switch.setEnabled(false);

        ObjectAnimator.ofFloat(tv_switch,"alpha",1,0).setDuration(time).start();

        // tv_login and the input row are made visible first because a fade from alpha 0 to 1 on a
        // hidden view would show nothing.
        tv_login.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(tv_login,"alpha",0,1).setDuration(time).start();

        ll_login_input.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(ll_login_input,"alpha",0,1).setDuration(time).start();

    }

    // type: 0 phone, 1 QQ, 2 WeChat, 3 Weibo; the chosen login runs once the privacy terms are accepted
    private void protocolJudge(final int type) {
        LoginPrivacyDialog loginPrivacyDialog = new LoginPrivacyDialog(context);
        loginPrivacyDialog.setLoginPrivacyListener(new LoginPrivacyDialog.LoginPrivacyListener() {
            @Override
            public void agreePrivacy() {
                // Agreeing counts as ticking the checkbox, so later taps skip the dialog and log
                // in directly.
                isSelectProtocol = true;
                img_protocol_select.setImageResource(R.drawable.login_selected_circle);
                // A type outside 0 to 3 only ticks the box and starts no login.
                if (type==0){
                    phoneLogin();
                }else if (type==1){
                    qqLogin();
                }else if (type==2){
                    wechatLogin();
                }else if (type==3){
                    sinaLogin();
                }

            }

            // Declining leaves isSelectProtocol false, so the next login tap shows the dialog
            // again.
            @Override
            public void reusePrivacy() {

            }

            @Override
            public void privacy(int type) {
                UserModule userModule = ModuleMaster.getInstance().getUserModule();
                // Type 1 opens the user agreement; any other value opens the privacy agreement.
                if (type == 1) {
                    if (userModule != null) {
                        userModule.goProtocolActivity(context, "用户协议", ConstantUtil.USER_PROTOCOL);
                    }
                } else {
                    if (userModule != null) {
                        userModule.goProtocolActivity(context, "隐私协议", ConstantUtil.PRIVATE_PROTOCOL);
                    }
                }
            }
        });
        loginPrivacyDialog.show();
    }

    private void phoneLogin(){
        Map<String, String> event = new HashMap<>();
        event.put("source", "sms");
        // The analytics event is sent before validation, so it is counted even when the input is
        // rejected.
        DalvevioUmeng.onEvent("dalvevio_login", event);
        final String phoneNum = et_register_phone_number.getText().toString().trim();
        String phoneCode = et_register_code.getText().toString().trim();
        // Checks run in order (empty phone, mobile format, empty code), and only the first failure
        // is shown.
        if (StringUtil.isEmpty(phoneNum)) {
            showToast("手机号不能为空");
        } else if (!Utils.isMobile(phoneNum)) {
            showToast("请输入正确手机号");
        } else if (TextUtils.isEmpty(phoneCode)) {
            showToast("请输入验证码");
        }
        else {
            LoginApi.authLogin(ViiLoginActivity.this, phoneNum, phoneCode, new ApiCallBack<LoginModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<LoginModel> data) {
                    LoginModel loginModel = data.data;
                    hideSoftInput();
                    // With isFillUserInfo() == 1, the profile screen takes over saving
                    // credentials, and this activity is not finished.
                    if (loginModel != null && loginModel.isFillUserInfo() == 1) {
                        Intent intent = new Intent(ViiLoginActivity.this,ViiFillLoginInfoActivity.class);
                        intent.putExtra("login_model", loginModel);
                        startActivity(intent);
                    } else {
                        // A null model skips saving credentials, but the code still broadcasts
                        // success, reconnects IM, posts the event and finishes.
                        if (loginModel != null) {
                            SP.apply("dalvevio_loginToken", loginModel.getToken());
                            SP.apply("dalvevio_userId", loginModel.getUserId());
                            SP.apply("dalvevio_phone", phoneNum);
                        }
                        LocalBroadcastManager.getInstance(ViiLoginActivity.this).sendBroadcast(new Intent(ConstantUtil.LOGINSUCCESS));

                        // 登录成功连接im
                        ViiNettyClient.getInstance().reconnect();
                        ViiNettyClient.getInstance().handshake();


                        LoginEvent event = new LoginEvent();
                        event.data = (LoginModel) data.data;
                        EventBus.getDefault().post(event);

                        finish();
                    }
                }

                @Override
                public void apiFailed(String message) {
                    ToastUtil.showShort(ViiLoginActivity.this, message);
                }
            });
        }
    }

    private void qqLogin(){
        Map<String, String> event = new HashMap<>();
        event.put("source", "qq");
        DalvevioUmeng.onEvent("dalvevio_login", event);
        DalvevioUmeng.loginByQQ(ViiLoginActivity.this, new AuthCallback<QQInfo>() {
            @Override
            public void onComplete(int platform, QQInfo info) {
                if (info != null) {
                    // QQ is sent to the server as platform code 2, together with the QQ openid.
                    bindAccount(2, info.accessToken, info.openid);
                }
            }

            @Override
            public void onError(int platform, Throwable e) {
                // An error with platform 404 shows an install prompt; every error is logged here.
                if (platform == 404) {
                    showToast("请安装QQ客户端");
                }
                Log.e("dd", platform + "");
            }

            @Override
            public void onCancel(int platform) {
                Log.e("dd", platform + "");
            }
        });
    }

    private void wechatLogin(){
        Map<String, String> event = new HashMap<>();
        event.put("source", "wechat");
        DalvevioUmeng.onEvent("dalvevio_login", event);
        DalvevioUmeng.loginByWeixin(ViiLoginActivity.this, new AuthCallback<WeixinInfo>() {
            @Override
            public void onComplete(int platform, WeixinInfo info) {
                if (info != null) {
                    // WeChat is sent as platform code 1, with its openid.
                    bindAccount(1, info.accessToken, info.openid);
                }
            }

            @Override
            public void onError(int platform, Throwable e) {
                if (platform == 404) {
                    showToast("请安装微信客户端");
                }
            }

            @Override
            public void onCancel(int platform) {

            }
        });
    }

    private void sinaLogin(){
        Map<String, String> event = new HashMap<>();
        event.put("source", "sina");
        DalvevioUmeng.onEvent("dalvevio_login", event);
        DalvevioUmeng.loginBySina(ViiLoginActivity.this, new AuthCallback<SinaInfo>() {
            @Override
            public void onComplete(int platform, SinaInfo info) {
                if (info != null) {
                    // Weibo is sent as platform code 4 and passes uid where the others pass
                    // openid.
                    bindAccount(4, info.accessToken, info.uid);
                }
            }

            @Override
            public void onError(int platform, Throwable e) {
                if (platform == 404) {
                    showToast("请安装新浪客户端");
                }
            }

            @Override
            public void onCancel(int platform) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        // When DoubleClickCheck reports a fast repeat, the tap is ignored for every view routed
        // here, so one double tap cannot start two requests or dialogs.
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.im_back) {
            finish();
        } else if (v.getId() == R.id.img_login_qq) {

            // Each login entry point logs in directly when the terms are accepted; otherwise it
            // shows the privacy dialog with the matching type.
            if (isSelectProtocol){
                qqLogin();
            }else {
                protocolJudge(1);
            }


        } else if (v.getId() == R.id.img_login_weixin) {

            if (isSelectProtocol){
                wechatLogin();
            }else {
                protocolJudge(2);
            }

        } else if (v.getId() == R.id.img_login_weibo) {

            if (isSelectProtocol){
                sinaLogin();
            }else {
                protocolJudge(3);
            }

        } else if (v.getId() == R.id.tv_send_code) {

            // Sending a code needs only a valid phone number; the terms checkbox is not consulted
            // here.
            final String phoneNum = et_register_phone_number.getText().toString().trim();

            if (StringUtil.isEmpty(phoneNum)) {
                showToast("手机号不能为空");
            } else if (!Utils.isMobile(phoneNum)) {
                showToast("请输入正确手机号");
            } else {
                UserApi.sendSmsCode(ViiLoginActivity.this, phoneNum, 6, new ApiCallBack() {
                    @Override
                    public void apiSuccess(ViiApiResponse data) {

                        // The button is disabled only after the server accepts the request, so a
                        // failed send leaves it tappable for a retry.
                        tv_send_code.setEnabled(false);
                        CountTimer();

                    }

                    @Override
                    public void apiFailed(String message) {
                        showToast(message);
                    }
                });


            }


        } else if (v.getId() == R.id.rr_login) {

            if (isSelectProtocol){
                phoneLogin();
            }else {
                protocolJudge(0);
            }

        }else  if (v.getId() == R.id.tv_protocol2){

            UserModule userModule = ModuleMaster.getInstance().getUserModule();
            if (userModule != null) {
                userModule.goProtocolActivity(this, "用户协议", ConstantUtil.USER_PROTOCOL);
            }

        }else  if (v.getId() == R.id.tv_protocol4){
            UserModule userModule = ModuleMaster.getInstance().getUserModule();
            if (userModule != null) {
                userModule.goProtocolActivity(this, "隐私政策", ConstantUtil.PRIVATE_PROTOCOL);
            }
        }else if (v.getId() == R.id.rr_protocol_select){

            // The checkbox toggles both ways; unticking it makes the next login tap show the
            // privacy dialog again.
            if (!isSelectProtocol){
                isSelectProtocol = true;
                img_protocol_select.setImageResource(R.drawable.login_selected_circle);
            }else {
                isSelectProtocol = false;
                img_protocol_select.setImageResource(R.drawable.login_select_circle);
            }
        }

    }

    /**
     * Each call creates a new timer and overwrites the field; the button is already disabled on
     * success, so the UI cannot start a second countdown while one runs.
     */
    private void CountTimer() {
        // Runs 60 s with a tick every second; the label shows whole seconds left by integer
        // division (for example, 45500 ms shows 45), and onFinish restores the label and
        // re-enables the button.
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                tv_send_code.setText(millisUntilFinished / 1000 + "秒");
            }

            public void onFinish() {
                tv_send_code.setText("获取验证码");
                tv_send_code.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before teardown so no tick or finish writes to the button
        // after the activity is gone.
        closeTimer();
        super.onDestroy();
        DalvevioUmeng.onDestroy(this);
    }

    public void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to DalvevioUmeng before the local request-code check.
        DalvevioUmeng.onActivityResult(this, requestCode, resultCode, data);

        // Code 101 is the bind screen started by bindAccount; a successful bind closes this login
        // screen as well.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void bindAccount(final int platform, final String token, String openid) {
        // The platform code, token and id come from the QQ, WeChat or Weibo authorization
        // callbacks.
        LoginApi.authThirdParty(this, platform, token, openid, new ApiCallBack<LoginModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<LoginModel> data) {
                LoginModel loginModel = data.data;
                // Accounts that need no binding finish here with an empty phone, so "dalvevio_phone"
                // is overwritten with an empty string.
                if (loginModel == null || !loginModel.isNeedBind()) {
                    loginSuccess(loginModel, "");
                } else {
                    // When binding is needed, ViiBindActivity opens with the platform and the
                    // server's openId under request 101, and its RESULT_OK finishes this activity
                    // in onActivityResult.
                    startActivityForResult(ViiBindActivity.createIntent(context, platform, loginModel.getOpenId()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 101);
                }
            }

            @Override
            public void apiFailed(String message) {
                ToastUtil.showShort(ViiLoginActivity.this, message);
            }
        });
    }

    /**
     * Completes a third-party login in the same way as the success path of phoneLogin: a model
     * with isFillUserInfo() == 1 opens the profile screen without finishing this one, and any
     * other model leads to saved credentials, a broadcast, an IM reconnect, an event and a finish.
     */
    private void loginSuccess(LoginModel loginModel, String phone) {
        hideSoftInput();
        if (loginModel != null && loginModel.isFillUserInfo() == 1) {
            startActivity(ViiFillLoginInfoActivity.createIntent(context, loginModel).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            // With a null model nothing is written to SP, but the broadcast, IM reconnect and a
            // LoginEvent with null data still happen.
            if (loginModel != null) {
                SP.apply("dalvevio_loginToken", loginModel.getToken());
                SP.apply("dalvevio_userId", loginModel.getUserId());
                SP.apply("dalvevio_phone", phone);
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ConstantUtil.LOGINSUCCESS));

            // 登录成功连接im
            ViiNettyClient.getInstance().reconnect();
            ViiNettyClient.getInstance().handshake();


            LoginEvent event = new LoginEvent();
            event.data = loginModel;
            EventBus.getDefault().post(event);

            finish();
        }
    }


}

/*
 * Screen for binding a phone number to a WeChat or QQ sign-in, or for skipping the binding. The
 * creating intent supplies source and openid, which initData reads. The phone field drives an SMS
 * code request with a 60-second resend countdown, and both bind and skip call
 * LoginApi.authThirdPartyBind. On success, loginSuccess either opens the profile-fill screen or
 * stores the login, announces it, reconnects the Netty client and closes. The countdown timer is
 * cancelled on back and in onDestroy, so it stops updating the view once the screen goes.
 */
package com.dalvevio.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.LoginApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.SP;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.library.util.Utils;
import com.dalvevio.netty.server.ViiNettyClient;
import com.dalvevio.umeng.DalvevioUmeng;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ViiBindActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ViiBindActivity";

    private RelativeLayout bind_left_back;
    private TextView tv_balance_tv, tv_bind, tv_skip;

    private EditText et_register_phone_number, et_register_code;

    private CountDownTimer timer;

    private int source; // 1 微信 2 QQ
    private String openId;

    /**
     * The extras keys source and openid must match the ones initData reads.
     */
    public static Intent createIntent(Context context, int source, String openId) {
        Intent intent = new Intent(context, ViiBindActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("openid", openId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.bind_activity;
    }

    @Override
    protected CharSequence setTitle() {
        return null;
    }


    @Override
    protected void initView() {
        bind_left_back = findViewById(R.id.bind_left_back);
        // Stops the countdown before closing, so no tick updates this screen after finish.
        bind_left_back.setOnClickListener(v -> {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            finish();
        });


        tv_balance_tv = findViewById(R.id.tv_balance_tv);
        tv_balance_tv.setOnClickListener(this);
        tv_bind = findViewById(R.id.tv_bind);
        tv_bind.setOnClickListener(this);
        tv_skip = findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(this);

        et_register_phone_number = findViewById(R.id.et_register_phone_number);
        et_register_code = findViewById(R.id.et_register_code);
    }

    @Override
    protected void initData() {

        Bundle bundle = getIntent().getExtras();
        // Requires both extras from createIntent; a missing source makes the int cast throw
        // NullPointerException.
        source = (int) bundle.get("source");
        openId = (String) bundle.get("openid");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //倒计时
    private void CountTimer() {
        // Cancels any running timer first, so two countdowns never write to the button at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // 60,000 ms total with a tick every 1,000 ms; onFinish restores the label and re-enables
        // the button.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // l is the remaining time in ms; 59,500 ms shows 59秒 because integer division
                // truncates.
                tv_balance_tv.setText(l / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Re-enables the button that was disabled when the send succeeded.
                tv_balance_tv.setText("获取验证码");
                tv_balance_tv.setEnabled(true);

            }
        };

        timer.start();
    }


    @Override
    public void onClick(View view) {
        // Send code: checks that the phone is non-empty and well-formed, then requests an SMS with
        // the fixed argument 2.
        if (view.getId() == R.id.tv_balance_tv) {//发送验证码

            String phone = et_register_phone_number.getText().toString().trim();// 手机号码
            if (StringUtil.isEmpty(phone)) {
                showToast("手机号不能为空");
                return;
            }
            if (!Utils.isMobile(phone)) {
                showToast("请输入正确手机号");
                return;
            }

            UserApi.sendSmsCode(this, phone, 2, new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    // The button is disabled only after the server accepts, so a failed request
                    // leaves it usable for a retry.
                    tv_balance_tv.setEnabled(false);
                    CountTimer();
                }

                @Override
                public void apiFailed(String msg) {
                    showToast(msg);
                }
            });
        } else if (view.getId() == R.id.tv_bind) {//绑定

            // Bind uses the same phone checks as send code, plus a non-empty code.
            String phoneNum = et_register_phone_number.getText().toString().trim();
            String code = et_register_code.getText().toString().trim();

            if (StringUtil.isEmpty(phoneNum)) {
                showToast("手机号不能为空");
                return;
            }
            if (!Utils.isMobile(phoneNum)) {
                showToast("请输入正确手机号");
                return;
            }
            if (StringUtil.isEmpty(code)) {
                showToast("验证码不能为空");
                return;
            }

            Map<String, String> map = new HashMap<>();
            // Analytics source label: 1 sends wechat, 2 sends qq, and any other value sends an
            // empty map.
            if (source == 1) {
                map.put("source", "wechat");
            } else if (source == 2) {
                map.put("source", "qq");
            }
            DalvevioUmeng.onEvent("dalvevio_bind_phone", map);

            // The bind path passes true with the phone and code; the skip path below passes false
            // with empty strings.
            LoginApi.authThirdPartyBind(this, true, source, phoneNum, openId, code, new ApiCallBack<LoginModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<LoginModel> response) {
                    LoginModel data = response.data;
                    loginSuccess(data, phoneNum);
                }

                @Override
                public void apiFailed(String msg) {
                    ToastUtil.showShort(ViiBindActivity.this, msg);
                }
            });
        } else if (view.getId() == R.id.tv_skip) {//跳过

            // Skipping binds no phone, so loginSuccess stores an empty phone.
            ViiBindSkipDialog dialog = new ViiBindSkipDialog(this);
            dialog.setLeftAction(new ViiBindSkipDialog.ActionCallback() {
                @Override
                public void onAction() {
                    // Runs only when the skip dialog's left action fires; closing the dialog any
                    // other way makes no request.
                    LoginApi.authThirdPartyBind(ViiBindActivity.this, false, source, "", openId, "", new ApiCallBack<LoginModel>() {
                        @Override
                        public void apiSuccess(ViiApiResponse<LoginModel> response) {
                            LoginModel data = response.data;
                            loginSuccess(data, "");
                        }

                        @Override
                        public void apiFailed(String msg) {
                            ToastUtil.showShort(ViiBindActivity.this, msg);
                        }
                    });
                }
            });
            dialog.show();
        }
    }

    private void loginSuccess(LoginModel data, String phoneNum) {
        hideSoftInput();

        // isFillUserInfo() == 1 opens the profile-fill screen. In that case nothing is stored or
        // broadcast, and this screen stays open.
        if (data != null && data.isFillUserInfo() == 1) {
            // 0 不需要 1 需要
            startActivity(ViiFillLoginInfoActivity.createIntent(context, data).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            if (data != null) {
                // A null data still broadcasts and posts the event, but stores no token, user id
                // or phone.
                SP.apply("dalvevio_loginToken", data.getToken());
                SP.apply("dalvevio_userId", data.getUserId());
                SP.apply("dalvevio_phone", phoneNum);
            }
            // LOGINSUCCESS goes only to receivers registered with this app's
            // LocalBroadcastManager.
            LocalBroadcastManager.getInstance(ViiBindActivity.this).sendBroadcast(new Intent(ConstantUtil.LOGINSUCCESS));
            // reconnect is called before handshake on the shared client.
            ViiNettyClient.getInstance().reconnect();
            ViiNettyClient.getInstance().handshake();
            // LoginEvent subscribers receive the same LoginModel, which may be null.
            LoginEvent event = new LoginEvent();
            event.data = data;
            EventBus.getDefault().post(event);
            // ViiLoginActivity closes too when its request 101 ends with RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

}

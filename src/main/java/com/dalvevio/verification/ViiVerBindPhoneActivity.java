/*
 * Both buttons share onClick, which first requires a non-empty, valid phone number. Send code asks
 * the server for an SMS code and, once it is accepted, disables the button for a 60-second
 * countdown. Bind also needs a non-empty code. It posts phone and code, and only after success
 * stores the phone and closes. The timer is the only state kept beyond the views, and onDestroy
 * cancels it.
 */
package com.dalvevio.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.SP;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.Utils;

/**
 * Binds a phone to the logged-in account from the profile: an SMS code (type 2, as for binding
 * after a third-party login), then passport/user/bindMobile. On success the phone is stored and
 * the screen closes with RESULT_OK.
 */
public class ViiVerBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone, et_code;
    private TextView tv_send_code, tv_bind;

    /**
     * Created only after the server accepts a code request.
     */
    private CountDownTimer timer;

    public static Intent createIntent(Context context) {
        return new Intent(context, ViiVerBindPhoneActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_ver_bind_phone;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_send_code = findViewById(R.id.tv_send_code);
        tv_bind = findViewById(R.id.tv_bind);
        tv_send_code.setOnClickListener(this);
        tv_bind.setOnClickListener(this);
    }

    @Override
    protected CharSequence setTitle() {
        return "绑定手机";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is still null when no code was ever sent. Cancelling it stops ticks from
        // updating views of a destroyed screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Both actions need a valid phone, so it is checked once before branching.
        final String phone = et_phone.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            showToast("手机号不能为空");
            return;
        }
        if (!Utils.isMobile(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        if (v.getId() == R.id.tv_send_code) {
            UserApi.sendSmsCode(this, phone, 2, new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    // The button is disabled only after the server accepts, so a failed request
                    // leaves it tappable for a retry. It stays disabled for the whole countdown,
                    // so a second timer cannot be started while one runs.
                    tv_send_code.setEnabled(false);
                    // 60,000 ms in steps of 1,000 ms. The integer division truncates, so 59,400 ms
                    // remaining shows 59秒.
                    timer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long l) {
                            tv_send_code.setText(l / 1000 + "秒");
                        }

                        @Override
                        public void onFinish() {
                            // Restores the label and lets the user request a new code.
                            tv_send_code.setText("获取验证码");
                            tv_send_code.setEnabled(true);
                        }
                    };
                    timer.start();
                }

                @Override
                public void apiFailed(String msg) {
                    showToast(msg);
                }
            });
        } else if (v.getId() == R.id.tv_bind) {
            // The code matters only for binding, so it is checked in this branch alone.
            String code = et_code.getText().toString().trim();
            if (StringUtil.isEmpty(code)) {
                showToast("验证码不能为空");
                return;
            }
            UserApi.bindMobile(this, phone, code, new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    // The phone is saved locally only after the server confirms the binding.
                    SP.apply("dalvevio_phone", phone);
                    showToast("绑定成功");
                    // RESULT_OK tells the opening screen that the binding succeeded.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void apiFailed(String msg) {
                    showToast(msg);
                }
            });
        }
    }
}

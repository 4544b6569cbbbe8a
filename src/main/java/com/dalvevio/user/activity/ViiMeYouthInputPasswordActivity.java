/*
 * Unlocks youth mode by checking an entered code against the stored mode password. onCreate
 * inflates the layout and runs initView, which binds the back button and listens for the
 * PasswordView to report a completed entry. On a match, the code hides the keyboard, clears the
 * youth-mode flag in DalvevioUser, sends the local YOHTHMODE_CLOSE broadcast, returns RESULT_OK
 * and finishes. A wrong code gets no response, and the back button finishes without setting a
 * result, so the caller sees RESULT_CANCELED.
 */
package com.dalvevio.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.library.base.BaseFragmentActivity;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.user.R;
import com.dalvevio.user.util.DalvevioUser;
import com.dalvevio.user.view.PasswordView;

public class ViiMeYouthInputPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout rr_back;
    private PasswordView et_password;

    public static Intent createIntent(Context context){
        return new Intent(context, ViiMeYouthInputPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_set_input_layout);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        rr_back = (RelativeLayout) findViewById(R.id.rr_back);
        et_password = (PasswordView) findViewById(R.id.et_password);

        et_password.setTextChangedListener(new PasswordView.TextChangedListener() {
            @Override
            public void textChanged(CharSequence s) {

            }

            @Override
            public void textCompleted(CharSequence s) {
                // The stored password is read on every completion, so a change made elsewhere
                // while this screen is open is still honoured.
                String pwd = DalvevioUser.getModePassword();
                String text = s.toString();
                // equals on the typed text means a null stored password never matches; a mismatch
                // simply returns and leaves the field as it is.
                if(text.equals(pwd)){
                    hideSoftInput();
                    // The flag is cleared before the broadcast is sent, so anything that reads
                    // DalvevioUser when the broadcast is delivered already sees youth mode off.
                    DalvevioUser.setYouthMode(false);
                    //发送广播 关闭青少年模式
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ConstantUtil.YOHTHMODE_CLOSE));

                    // RESULT_OK is how the caller learns the mode was actually closed; leaving
                    // through rr_back sets no result.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });

        rr_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rr_back) {
            finish();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected CharSequence setTitle() {
        return "青少年保护模式";
    }
}

/*
 * Collects a new youth-mode code and hands it to ViiMeYouthCheckPasswordActivity for confirmation.
 * The code is not stored here; it travels only in the intent built by that screen's createIntent.
 * tv_next checks that the code is long enough, then starts the check screen with request code 100.
 * A RESULT_OK from that screen is passed up with setResult, so ViiMeYouthModeActivity, which
 * started this screen for result, also finishes. The chain of three screens then closes in turn.
 */
package com.dalvevio.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalvevio.library.base.BaseFragmentActivity;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.user.R;
import com.dalvevio.user.view.PasswordView;

public class ViiMeYouthSetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

    private PasswordView et_password;
    private RelativeLayout rr_back;
    private TextView tv_next;

    public static Intent createIntent(Context context){
        return new Intent(context, ViiMeYouthSetPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_set_password_layout);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        et_password = (PasswordView) findViewById(R.id.et_password);
        rr_back = (RelativeLayout) findViewById(R.id.rr_back);
        tv_next = (TextView) findViewById(R.id.tv_next);

        rr_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        et_password.setTextChangedListener(new PasswordView.TextChangedListener() {
            @Override
            public void textChanged(CharSequence s) {

            }

            @Override
            public void textCompleted(CharSequence s) {
                // Finishing the entry only hides the keyboard. Moving on still needs a tap on
                // tv_next.
                hideSoftInput();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rr_back) {
            finish();
        } else if (id == R.id.tv_next) {
            String password = et_password.getText().toString();
            // An empty code or one shorter than PASSWORD_LENGTH characters is rejected with a toast,
            // and nothing is started.
            if(StringUtil.isEmpty(password) || password.length() < PasswordView.PASSWORD_LENGTH){
                showShortToast("请设置密码");
                return;
            }
            // The typed code is the only data passed on. Request code 100 ties the reply to
            // onActivityResult below.
            Intent intent = ViiMeYouthCheckPasswordActivity.createIntent(this , password).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent , 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 100 && resultCode == Activity.RESULT_OK){
            // Forwarding RESULT_OK is what lets the opening screen close as well. Without it, only
            // this screen would finish.
            setResult(Activity.RESULT_OK);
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

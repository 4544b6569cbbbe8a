/*
 * Confirms the youth-protection password: the password given to createIntent arrives as the
 * "password" extra, and the user must type it again. When the complete button is tapped with a
 * full-length entry that matches, youth mode and the password are saved through DalvevioUser. A
 * YOHTHMODE_OPEN local broadcast is then sent, the exit-youth-mode screen opens, and this screen
 * finishes with RESULT_OK.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.library.base.BaseFragmentActivity;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.user.R;
import com.dalvevio.user.util.DalvevioUser;
import com.dalvevio.user.view.PasswordView;

public class ViiMeYouthCheckPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {
    private PasswordView et_password;
    private TextView tv_complete;
    private RelativeLayout rr_back;
    public static Intent createIntent(Context context,String pwd){
        Intent intent = new Intent(context, ViiMeYouthCheckPasswordActivity.class);
        intent.putExtra("password",pwd);
        return intent;
    }

    @Override
    protected CharSequence setTitle() {
        return "青少年保护模式";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView looks up views, and initData then reads the password
        // to match.
        setContentView(R.layout.activity_me_set_check_layout);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        et_password = (PasswordView) findViewById(R.id.et_password);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        rr_back = (RelativeLayout) findViewById(R.id.rr_back);
        rr_back.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        // Filling the last digit only hides the keyboard; the check waits for the complete button.
        et_password.setTextChangedListener(new PasswordView.TextChangedListener() {
            @Override
            public void textChanged(CharSequence sequence) {

            }

            @Override
            public void textCompleted(CharSequence sequence) {
                    hideSoftInput();
            }
        });
    }
    @Override
    public void initData() {
        lastPWd = getIntent().getStringExtra("password");
    }
    /**
     * The password to match, taken from the "password" extra. If the extra is absent it is null,
     * and no entry can match.
     */
    String lastPWd;
    @Override
    public void initEvent() {

    }
    @Override
    public void onClick(View v) {
    if(v.getId() == R.id.tv_complete){
        String pwd = et_password.getText().toString();
        // Fewer than PASSWORD_LENGTH characters counts as not entered.
        if(StringUtil.isEmpty(pwd) || pwd.length() < PasswordView.PASSWORD_LENGTH){
            showShortToast("请设置密码");
            return;
        }else{
            // An exact, case-sensitive comparison with the password from the extra.
            if(!pwd.equals(lastPWd)) {
                showShortToast("密码不一致");
                return;
            }
            if(pwd.equals(lastPWd)){
                DalvevioUser.setYouthMode(true);
                DalvevioUser.setModePassword(lastPWd);
                // LocalBroadcastManager delivers only to receivers registered inside this app's
                // process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ConstantUtil.YOHTHMODE_OPEN));

                // With CLEAR_TOP, if the exit screen is already in the task, the activities above
                // it are cleared rather than a second copy being stacked.
                Intent intent = ViiMeExitYouthModeActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }
        }
    }else if(v.getId() == R.id.rr_back){
        finish();
    }
    }
}

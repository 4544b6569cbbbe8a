/*
 * Entry screen for youth protection mode. Tapping tv_open_youth_mode starts
 * ViiMeYouthSetPasswordActivity for result with request code 100. When that chain reports
 * RESULT_OK, this screen finishes too, so the whole setup flow closes together. The back button
 * just finishes.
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
import com.dalvevio.user.R;

public class ViiMeYouthModeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout rr_back;
    private TextView tv_open_youth_mode;

    public static Intent createIntent(Context context){
        return new Intent(context, ViiMeYouthModeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_youth_mode_layout);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_open_youth_mode = (TextView) findViewById(R.id.tv_open_youth_mode);

        rr_back = (RelativeLayout) findViewById(R.id.rr_back);
        rr_back.setOnClickListener(this);

        tv_open_youth_mode.setOnClickListener(this);

        showSoftInput();
    }

    @Override
    public void onClick(View v) {
        int compat = v.getId();
        if(compat == R.id.tv_open_youth_mode){
            // CLEAR_TOP reuses an existing password screen already in the task instead of stacking
            // a second one. Request code 100 is the value onActivityResult checks.
            Intent intent = ViiMeYouthSetPasswordActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent , 100);
        }else if(v.getId() == R.id.rr_back){
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful setup closes this screen. Backing out of the password screen returns
        // another result code, and the user lands here again.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK){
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

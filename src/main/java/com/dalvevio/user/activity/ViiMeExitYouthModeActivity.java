/*
 * Offers one button that opens the password entry screen, and closes itself only when that screen
 * reports success. The click starts the password activity for a result with request code 100.
 * onActivityResult finishes this page when that code comes back with RESULT_OK. Any other result
 * leaves it open.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvevio.library.base.BaseFragmentActivity;
import com.dalvevio.user.R;

/**
 * 退出青少年保护模式页面
 */
public class ViiMeExitYouthModeActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static Intent createIntent(Context context) {
        return new Intent(context, ViiMeExitYouthModeActivity.class);
    }


    private TextView tv_exit_youth_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_exit_youth_mode_layout);

        initView();
        initData();
        initEvent();
    }

    @Override
    protected CharSequence setTitle() {
        return "青少年保护模式";
    }

    @Override
    public void initView() {
        tv_exit_youth_mode = (TextView) findViewById(R.id.tv_exit_youth_mode);
        tv_exit_youth_mode.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_exit_youth_mode) {
            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing instance of the
            // password screen in the task instead of stacking a second copy. The code 100 must
            // match the check in onActivityResult.
            startActivityForResult(ViiMeYouthInputPasswordActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the code and the result must match. For example, RESULT_CANCELED for code 100 keeps
        // this page open.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }
}

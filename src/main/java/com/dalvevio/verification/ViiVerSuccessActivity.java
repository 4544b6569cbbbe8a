/*
 * Shows a screen whose only interaction is a close image; tapping it finishes the activity, and
 * callers get the launch intent from createIntent.
 */
package com.dalvevio.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvevio.library.base.BaseActivity;

public class ViiVerSuccessActivity extends BaseActivity implements View.OnClickListener {




    /**
     * Builds an explicit intent with no extras, so this screen needs no input data.
     */
    public static Intent createIntent(Context context){
        return new Intent(context, ViiVerSuccessActivity.class);
    }

    private ImageView img_finish;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_name_authentication;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        img_finish = findViewById(R.id.img_finish);
        // Registering the activity itself as listener sends the tap to onClick, which checks for
        // the same id before finishing.
        img_finish.setOnClickListener(this);
    }

    @Override
    protected CharSequence setTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_finish){
            finish();
        }

    }
}

/*
 * Uses the same exit-dialog layout as the running-live check screen, but binds no views and sets
 * no listeners, and its onClick does nothing. Starting it through createIntent only shows that
 * layout with an empty title.
 */
package com.dalvevio.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.live.R;

public class ViiLiveExitActivity extends BaseActivity implements View.OnClickListener {
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ViiLiveExitActivity.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_live_exit;
    }

    @Override
    protected CharSequence setTitle() {
        return "";
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
    }

}

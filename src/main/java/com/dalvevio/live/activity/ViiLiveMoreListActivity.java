/*
 * Opens a screen that only inflates activity_morlist_layout. initView and initData are empty, the
 * title is null, and createIntent puts no extras, so the screen loads no data and sets no
 * listeners.
 */
package com.dalvevio.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.live.R;

public class ViiLiveMoreListActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ViiLiveMoreListActivity.class);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_morlist_layout;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected CharSequence setTitle() {
        return null;
    }
}

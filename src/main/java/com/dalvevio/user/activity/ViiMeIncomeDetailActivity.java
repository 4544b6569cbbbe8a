/*
 * A screen with no behaviour yet. onCreate sets activity_me_recharge_detail_layout itself and then
 * calls initView, initData and initEvent in that order, and all three are empty. Clicks do
 * nothing, and the title is null.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvevio.library.base.BaseFragmentActivity;
import com.dalvevio.user.R;

public class ViiMeIncomeDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static Intent createIntent(Context context) {
        return new Intent(context, ViiMeIncomeDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_recharge_detail_layout);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected CharSequence setTitle() {
        return null;
    }

}

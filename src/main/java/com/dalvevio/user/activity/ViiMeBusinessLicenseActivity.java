/*
 * Shows a fixed license page with a title and a back row. onCreate sets the layout, and initView
 * binds the back row to this activity's onClick, which finishes the screen; initData and initEvent
 * are empty.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalvevio.library.base.BaseFragmentActivity;
import com.dalvevio.user.R;

/**
 * 营业执照
 */
public class ViiMeBusinessLicenseActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Explicit intent with no extras, because the page takes no input.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ViiMeBusinessLicenseActivity.class);
    }

    RelativeLayout rr_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_business_license_layout);

        initView();
        initData();
        initEvent();
    }

    @Override
    protected CharSequence setTitle() {
        return "营业执照";
    }

    @Override
    public void initView() {
        rr_back = (RelativeLayout) findViewById(R.id.rr_back);
        rr_back.setOnClickListener(this);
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
        if (id == R.id.rr_back) {
            finish();
        }
    }
}

/*
 * Shows the details of a single top-up record. It reads a serialized TopupBean from the intent and
 * writes its fields into TextViews. onCreate sets the layout and then calls initView, initData and
 * initEvent in that order. The order matters because initData writes into the views that initView
 * has just looked up.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvevio.bean.UserAccountModel;
import com.dalvevio.library.base.BaseFragmentActivity;
import com.dalvevio.library.util.StatusBarUtil;
import com.dalvevio.user.R;

/**
 * 充值详情
 */
public class ViiMeRechargeDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mTitleTv;
    private TextView mAmountTv;
    private TextView mGuoliTv;
    private TextView mDonateTv;
    private TextView mPayChannelTv;
    private TextView mPayTimeTv;
    private TextView mOrderTv;


    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ViiMeRechargeDetailActivity.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_recharge_detail_layout);
        // Sets fitsSystemWindows on the root view, which keeps the content from being drawn under
        // the status bar.
        StatusBarUtil.setRootViewFitsSystemWindows(this,true);


        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mTitleTv = (TextView) findViewById(R.id.tv_recharge_tittle);
        mAmountTv = (TextView) findViewById(R.id.tv_amount);
        mGuoliTv = (TextView) findViewById(R.id.tv_guoli);
        mPayChannelTv = (TextView) findViewById(R.id.tv_pay_channel);
        mDonateTv = (TextView) findViewById(R.id.tv_donate);
        mPayTimeTv = (TextView) findViewById(R.id.tv_pay_time);
        mOrderTv = (TextView) findViewById(R.id.tv_order_Id);
    }

    @Override
    public void initData() {
        // Every field shown comes from this bean. The caller must put a Serializable TopupBean
        // under "topup" before launching, because createIntent adds no extras.
        UserAccountModel.TopupBean topupBean = (UserAccountModel.TopupBean) getIntent().getSerializableExtra("topup");
        mTitleTv.setText(topupBean.getBillTitle());
        // The amount is divided by 100 and shown with two decimals. For example, 1234 becomes
        // "12.34".
        mAmountTv.setText(String.format("%.2f",topupBean.getAmount()/100.00));
        mGuoliTv.setText(topupBean.getActualAmount()+"");

        mPayTimeTv.setText(topupBean.getPayTime());
        mPayChannelTv.setText(topupBean.getPayChannel());
        mOrderTv.setText(topupBean.getBillNo()+"");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected CharSequence setTitle() {
        return "充值详情";
    }


}

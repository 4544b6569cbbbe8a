/*
 * Lists recharge packages, showing each one's guoli count and its price, and marking the checked
 * package by putting its container view in the selected state.
 */
package com.dalvevio.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.PayOptionsModel;
import com.dalvevio.live.R;

public class ViiLiveRechargeAdapter extends BaseQuickAdapter<PayOptionsModel.PayBean, BaseViewHolder> {

    public ViiLiveRechargeAdapter() {
        super(R.layout.live_recharge_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayOptionsModel.PayBean item) {
        helper.getView(R.id.container).setSelected(item.isChecked());
        helper.setText(R.id.tv_guoli_num, item.getGuoli());
        // amount is in cents
        String amount = "¥ " + String.format("%.2f", Double.valueOf(item.getAmount() / 100.0)) + "元";
        helper.setText(R.id.tv_amount, amount);
    }
}

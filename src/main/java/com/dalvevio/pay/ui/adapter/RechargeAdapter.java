/*
 * Binds recharge packages to the live_recharge_item cell, showing the guoli count and a price
 * label, and marks the checked package through the container's selected state.
 */
package com.dalvevio.pay.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.PayOptionsModel;
import com.dalvevio.pay.R;

public class RechargeAdapter extends BaseQuickAdapter<PayOptionsModel.PayBean, BaseViewHolder> {

    public RechargeAdapter() {
        super(R.layout.live_recharge_item);

    }

    @Override
    protected void convert(BaseViewHolder holder, PayOptionsModel.PayBean model) {
        holder.getView(R.id.container).setSelected(model.isChecked());
        holder.setText(R.id.tv_guoli_num, model.getGuoli());

        // For example, an amount of 6 is shown as "¥ 6元".
        String amount = "¥ " + model.getAmount() + "元";

        holder.setText(R.id.tv_amount, amount);

    }
}

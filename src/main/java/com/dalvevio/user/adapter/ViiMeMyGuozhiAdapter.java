/*
 * Binds income detail rows with a tip, a time and the income amount, read straight from the item's
 * fields.
 */
package com.dalvevio.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.UserIncomeDetailByPageModel;
import com.dalvevio.user.R;

public class ViiMeMyGuozhiAdapter extends BaseQuickAdapter<UserIncomeDetailByPageModel.Item, BaseViewHolder> {
    public ViiMeMyGuozhiAdapter() {
        super(R.layout.item_my_guozhi);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserIncomeDetailByPageModel.Item item) {
        try {
            helper.setText(R.id.tv_recharge_name, item.tip);
            helper.setText(R.id.tv_recharge_time, item.time);
            // The income value is shown as given after a fixed prefix, so "12.5" appears as "+¥
            // 12.5".
            helper.setText(R.id.tv_recharge_value, "+" + "¥" + " " + item.incomeRmb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Binds top-up records into rows showing the bill title, the payment time and the amount.
 */
package com.dalvevio.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.UserAccountModel;
import com.dalvevio.user.R;

public class ViiMeMyAccountAdapter extends BaseQuickAdapter<UserAccountModel.TopupBean, BaseViewHolder> {
    public ViiMeMyAccountAdapter() {
        super(R.layout.item_my_account);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAccountModel.TopupBean item) {
        try {
            helper.setText(R.id.tv_recharge_name, item.getBillTitle());
            helper.setText(R.id.tv_recharge_time, item.getPayTime());
            // The amount is taken as hundredths: intValue drops any fraction, dividing by 100.0
            // shifts it, and the two-decimal format turns 1234 into "12.34" and 5 into "0.05".
            double val = item.getAmount().intValue() / 100.0;
            helper.setText(R.id.tv_recharge_value, String.format("%.2f", val));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

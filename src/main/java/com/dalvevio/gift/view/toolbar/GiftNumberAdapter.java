/*
 * Binds each batch-send option to a list row, with its count in one text view and its name in the
 * other.
 */
package com.dalvevio.gift.view.toolbar;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.gift.R;
import com.dalvevio.gift.bean.GiftBatchSendOptions;
import com.dalvevio.library.util.StringUtil;

public class GiftNumberAdapter extends BaseQuickAdapter<GiftBatchSendOptions, BaseViewHolder> {

    public GiftNumberAdapter() {
        super(R.layout.gift_num_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GiftBatchSendOptions giftBatchSendOptions) {
        TextView keyView = baseViewHolder.getView(R.id.gift_num_key);
        // The count is concatenated into a string, both for the empty check and for the text
        // shown.
        if (giftBatchSendOptions != null && !StringUtil.isEmptyOrNullStr("" + giftBatchSendOptions.getNum())){
            keyView.setText("" + giftBatchSendOptions.getNum());
        }

        TextView valueView = baseViewHolder.getView(R.id.gift_num_value);
        if (giftBatchSendOptions != null && !StringUtil.isEmptyOrNullStr(giftBatchSendOptions.getName())){
            valueView.setText(giftBatchSendOptions.getName());
        } else {
            // Clearing the name keeps a reused row from showing an earlier item's name.
            valueView.setText("");
        }
    }
}

/*
 * Binds each anchor gift record to an item_gift_list row: a round avatar from the user icon, the
 * nickname, the send time and a gift label. Any exception while binding is printed and swallowed,
 * so one bad record cannot stop the list.
 */
package com.dalvevio.live.fragment;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.AnchorGiftBean;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.live.R;

public class ViiAnchorGiftListAdapter extends BaseQuickAdapter<AnchorGiftBean.AnchorGift, BaseViewHolder> {

    public ViiAnchorGiftListAdapter() {
        super(R.layout.item_gift_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorGiftBean.AnchorGift item) {
        try {
            ImageView iv_header = helper.getView(R.id.iv_header);
            ImageViewUtil.getInstance().loadCircleImage(mContext, item.getUserIcon(), iv_header);

            helper.setText(R.id.tv_username, item.getNickName());
            helper.setText(R.id.tv_time, item.getSendTime());
            // Joins the gift name and count; for example, "Rose" and 3 give "Rose*3".
            helper.setText(R.id.tv_rank, item.getGiftName() + "*" + item.getNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

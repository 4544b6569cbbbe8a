/*
 * Adapter for gift rows whose layout id and list are chosen by the caller; it keeps no state of
 * its own and uses the base adapter's context for image loading.
 */
package com.dalvevio.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.AnchorGiftBean;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.live.R;

import java.util.List;

/**
 * One row per gift of the live: circular sender avatar, nickname and "giftName*num".
 */
public class ViiLiveGiftRankAdapter extends BaseQuickAdapter<AnchorGiftBean.AnchorGift, BaseViewHolder> {
    public ViiLiveGiftRankAdapter(int layoutResId, List<AnchorGiftBean.AnchorGift> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorGiftBean.AnchorGift item) {
        ImageViewUtil.getInstance().loadCircleImage(mContext, item.getUserIcon(), (ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_username, item.getNickName());
        // Joins gift name and count with an asterisk, so a gift named Rose with a count of 3 reads
        // Rose*3.
        helper.setText(R.id.tv_rank, item.getGiftName() + "*" + item.getNum());
    }
}

/*
 * Binds union member rows with a circular avatar, a nickname, a start time and a live or not-live
 * badge.
 */
package com.dalvevio.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.ZoneAnchorModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.user.R;

public class ViiMeUnionInfoAdapter extends BaseQuickAdapter<ZoneAnchorModel.ItemsBean, BaseViewHolder> {
    public ViiMeUnionInfoAdapter() {
        super(R.layout.item_union_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZoneAnchorModel.ItemsBean item) {
        try {
            ImageView img_avatae = (ImageView) helper.getView(R.id.img_avatae);
            ImageViewUtil.getInstance().loadCircleImage(mContext, item.getUserIcon(), img_avatae);
            helper.setText(R.id.tv_name, item.getNickName());
            // The start time is appended to the label prefix exactly as the getter returns it.
            helper.setText(R.id.tv_start_time, "开播时间：" + item.getStartTime());
            TextView tv_living = (TextView) helper.getView(R.id.tv_living);
            // Only isLive 1 is treated as live; every other value gets the not-live text and
            // background. Setting both in each branch stops a recycled row from showing the
            // previous item's state.
            if (item.getIsLive() == 1) {
                tv_living.setText("直播中");
                tv_living.setBackgroundResource(R.drawable.shape_liveing);
            } else {
                tv_living.setText("未直播");
                tv_living.setBackgroundResource(R.drawable.shape_un_liveing);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

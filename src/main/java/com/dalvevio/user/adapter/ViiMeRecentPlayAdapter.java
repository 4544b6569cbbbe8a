/*
 * Binds recently watched users into rows that show only a circular avatar, with a ring background
 * and a live badge when the user is broadcasting.
 */
package com.dalvevio.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.RecentPlayModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.user.R;

public class ViiMeRecentPlayAdapter extends BaseQuickAdapter<RecentPlayModel, BaseViewHolder> {
    public ViiMeRecentPlayAdapter() {
        super(R.layout.item_me_recent_play);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentPlayModel item) {
        try {
            ImageView img_avatae = (ImageView) helper.getView(R.id.img_avatae);
            ImageView img_islive = (ImageView) helper.getView(R.id.img_islive);

            ImageViewUtil.getInstance().loadCircleImage(mContext, item.getUserIcon(), img_avatae);
            RelativeLayout rr_head = (RelativeLayout) helper.getView(R.id.rr_head);

            // Only status 1 counts as live. Both branches set the background and the badge
            // visibility, so a recycled row never keeps the live look of a previous item. Color 0
            // is fully transparent.
            if (item.getLiveStatus() == 1) {//直播中
                rr_head.setBackgroundResource(R.drawable.vii_live_circle);
                img_islive.setVisibility(View.VISIBLE);

            } else {
                rr_head.setBackgroundColor(0);
                img_islive.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}

/*
 * Binds recently watched users into list rows with a circular avatar, a nickname and live
 * indicators. Live status 1 shows a status label, a ring background around the avatar and a live
 * icon; any other value hides all three.
 */
package com.dalvevio.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.RecentPlayModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.user.R;

public class ViiMeRecentPlayListAdapter extends BaseQuickAdapter<RecentPlayModel, BaseViewHolder> {
    public ViiMeRecentPlayListAdapter() {
        super(R.layout.item_recentplay_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentPlayModel item) {
        try {
            ImageView img_avatae = (ImageView) helper.getView(R.id.img_avatae);
            ImageViewUtil.getInstance().loadCircleImage(mContext, item.getUserIcon(), img_avatae);
            TextView tv_status = (TextView) helper.getView(R.id.tv_status);
            // Each branch sets visibility explicitly, so recycled rows do not carry over the
            // previous item's label.
            if (item.getLiveStatus() == 1) {
                tv_status.setVisibility(View.VISIBLE);
            } else {
                tv_status.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_name, item.getNickName());
            RelativeLayout rr_head = (RelativeLayout) helper.getView(R.id.rr_head);
            ImageView img_live = helper.getView(R.id.img_live);
            if (item.getLiveStatus() == 1) {//直播中
                rr_head.setBackgroundResource(R.drawable.vii_live_circle);
                img_live.setVisibility(View.VISIBLE);
            } else {
                // Color 0 is transparent, which clears any ring drawable left by an earlier live
                // item bound to this recycled view.
                rr_head.setBackgroundColor(0);
                img_live.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

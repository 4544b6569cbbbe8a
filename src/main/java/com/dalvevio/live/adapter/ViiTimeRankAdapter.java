/*
 * Renders a ranking list: each row shows its 1-based rank number, a live marker when the live info
 * reports a status of 0 or more, a circular avatar, the nickname and the score from the rank info.
 * A null item returns at once and leaves the row untouched.
 */
package com.dalvevio.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.HourRankBean;
import com.dalvevio.bean.LiveInfoBean;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.live.R;

import java.util.List;

public class ViiTimeRankAdapter extends BaseQuickAdapter<HourRankBean.HourRanItems, BaseViewHolder> {

    public ViiTimeRankAdapter(int layoutResId, List<HourRankBean.HourRanItems> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HourRankBean.HourRanItems item) {
        if (item == null){
            return;
        }
        TextView iv_number = helper.getView(R.id.iv_number);

        // The rank number comes from adapter position, so the third row shows 3; it follows the
        // list order, not any field of the item.
        iv_number.setText((helper.getAdapterPosition() + 1) + "");
        TextView iv_living = helper.getView(R.id.iv_living);
        // Hidden first so a recycled row does not keep the marker; it is shown again only for a
        // non-null live info whose status is above -1.
        iv_living.setVisibility(View.GONE);
        LiveInfoBean liveInfo = item.getLiveInfo();
        if(liveInfo!=null&&liveInfo.getLiveStatus()>-1)
        {
            iv_living.setVisibility(View.VISIBLE);
        }
        String iconUrl = item.getUserInfo().getUserIcon();
        // An empty icon URL or name clears that view.
        if (StringUtil.isEmptyOrNullStr(iconUrl)==false)
        {
            ImageView imageview = helper.getView(R.id.iv_header);
            XLImageView.source(iconUrl).imageConfig().asCircle().configImage().into(imageview);

        }
        else
        {
            ImageView imageview = helper.getView(R.id.iv_header);
            imageview.setImageDrawable(null);
        }
        String userName = item.getUserInfo().getNickName();
        if (StringUtil.isEmptyOrNullStr(userName)==false)
        {
            TextView tv_username = helper.getView(R.id.tv_username);
            tv_username.setText(userName);
        }
        else
        {
            TextView tv_username = helper.getView(R.id.tv_username);
            tv_username.setText("");
        }
        TextView tv_num = helper.getView(R.id.tv_num);
        tv_num.setText(item.getRankInfo().getScore());



    }
}

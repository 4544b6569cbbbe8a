/*
 * Lists online audience members with circular avatar, nickname and rank, pulling them from the
 * user info and rank info nested in each item. Either part may be absent; its views are then not
 * touched, and any exception during binding is only printed.
 */
package com.dalvevio.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.OnlineModel;
import com.dalvevio.bean.RankInfoBean;
import com.dalvevio.bean.UserInfoBean;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.live.R;

public class ViiLiveOnlineAudienceAdapter extends BaseQuickAdapter<OnlineModel.ItemsBean, BaseViewHolder> {

    public ViiLiveOnlineAudienceAdapter() {
        super(R.layout.item_online_auidience);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineModel.ItemsBean item) {
        try{
            ImageView iv_header = helper.getView(R.id.iv_header);

            UserInfoBean temp = item.getUserInfo();
            if (temp!=null){
                ImageViewUtil.getInstance().loadCircleImage(mContext, temp.getUserIcon(),iv_header);
                helper.setText(R.id.tv_username,temp.getNickName());
            }
            RankInfoBean rankInfo = item.getRankInfo();
            if(rankInfo!=null){
                // Appending an empty string makes the rank text, since the int setText overload
                // would treat the number as a string resource id.
                helper.setText(R.id.tv_rank, rankInfo.getRank()+"");
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
}

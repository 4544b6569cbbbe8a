/*
 * Shows a row of user avatars, each loaded as a circle, and decorates the first three positions
 * with a rank badge and crown image. The decoration depends only on row position, not on any field
 * of the user.
 */
package com.dalvevio.live.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.UserInfoBean;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.live.R;

public class ViiLiveUserAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> {

    public ViiLiveUserAdapter() {
        super(R.layout.item_user_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean item) {
       ImageView iv_header = helper.getView(R.id.iv_header);

       // A null item or null icon URL skips the load, and the badge and crown below are still set.
       if(item!=null && item.getUserIcon()!=null)
       {
           XLImageView.source(item.getUserIcon()).imageConfig().asCircle().configImage().into(iv_header);
       }

       int position = helper.getLayoutPosition();

       ImageView img_desc = helper.getView(R.id.img_desc);
       ImageView img_guan = helper.getView(R.id.img_guan);

        // Positions 0, 1 and 2 pick the first, second and third badge and crown pair; every later
        // row hides both images, which also clears badges left on a recycled view.
        if(position == 0){
            img_guan.setVisibility(View.VISIBLE);
            img_desc.setVisibility(View.VISIBLE);

            img_desc.setImageResource(R.drawable.vii_jin_icon);
            img_guan.setImageResource(R.drawable.icon_crown1);

        }else if(position == 1){
            img_guan.setVisibility(View.VISIBLE);
            img_desc.setVisibility(View.VISIBLE);

            img_desc.setImageResource(R.drawable.vii_yin_icon);
            img_guan.setImageResource(R.drawable.icon_crown2);
        }else if(position == 2){
            img_guan.setVisibility(View.VISIBLE);
            img_desc.setVisibility(View.VISIBLE);

            img_desc.setImageResource(R.drawable.vii_tong_icon);
            img_guan.setImageResource(R.drawable.icon_crown3);
        }else{
            img_guan.setVisibility(View.GONE);
            img_desc.setVisibility(View.GONE);
        }
    }
}

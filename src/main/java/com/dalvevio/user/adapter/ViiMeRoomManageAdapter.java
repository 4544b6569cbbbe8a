/*
 * Binds room management entries: an icon loaded with Glide, a tab name and a current-over-maximum
 * count.
 */
package com.dalvevio.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.RoomManageInfoModel;
import com.dalvevio.user.R;

public class ViiMeRoomManageAdapter extends BaseQuickAdapter<RoomManageInfoModel, BaseViewHolder> {
    public ViiMeRoomManageAdapter() {
        super(R.layout.item_me_room_manag_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomManageInfoModel item) {
        // No try block wraps this method, so an exception from a getter or a view lookup
        // propagates out of convert.
        ImageView imageView = helper.getView(R.id.img_guanli);
        Glide.with(mContext).load(item.getIcon()).into(imageView);
        helper.setText(R.id.tv_title, item.getTabName());
        TextView tv_num = helper.getView(R.id.tv_num);
        // A current count of 3 and a maximum of 10 show as "3/10".
        tv_num.setText(item.getCurrentNum() + "/" + item.getMaxNum());
    }
}

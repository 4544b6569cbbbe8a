/*
 * Shows manager list entries as rows with a circular avatar and nickname, each carrying a cancel
 * button whose taps are routed to the adapter's child click listener.
 */
package com.dalvevio.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.ManagerListModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.live.R;

public class ViiLiveNameListAdapter extends BaseQuickAdapter<ManagerListModel.ItemsBean, BaseViewHolder> {

    public ViiLiveNameListAdapter() {
        super(R.layout.item_name_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerListModel.ItemsBean item) {
        try{
            ImageView iv_header = helper.getView(R.id.iv_header);
            ImageViewUtil.getInstance().loadCircleImage(mContext, item.getUserIcon(),iv_header);
            helper.setText(R.id.tv_username,item.getNickName());
            // Registering tv_cancel here is what lets the item child click listener receive its
            // taps along with this row's position.
            helper.addOnClickListener(R.id.tv_cancel);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
}

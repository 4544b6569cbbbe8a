/*
 * Binds manager list rows with a circular avatar, a nickname and a cancel button whose taps go to
 * the adapter's item-child click listener.
 */
package com.dalvevio.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.ManagerListModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.user.R;

public class ViiMeManageListAdapter extends BaseQuickAdapter<ManagerListModel.ItemsBean, BaseViewHolder> {
    public ViiMeManageListAdapter() {
        super(R.layout.item_manage_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerListModel.ItemsBean item) {
        // Any exception while binding is printed and swallowed, so the row is left partly filled
        // and the list keeps running.
        try {

            ImageView img_avatae = (ImageView) helper.getView(R.id.img_avatae);
            ImageViewUtil.getInstance().loadCircleImage(mContext, item.getUserIcon(), img_avatae);
            helper.setText(R.id.tv_name, item.getNickName());
            helper.addOnClickListener(R.id.tv_cancel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

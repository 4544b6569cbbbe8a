/*
 * Binds union join requests: a circular avatar, the requester's nickname and an accept button.
 */
package com.dalvevio.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.UnionApplyModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.user.R;

public class ViiMeUnionApplyAdapter extends BaseQuickAdapter<UnionApplyModel.ItemsBean, BaseViewHolder> {
    public ViiMeUnionApplyAdapter() {
        super(R.layout.item_union_apply);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnionApplyModel.ItemsBean item) {
        try {
            ImageView img_avatae = (ImageView) helper.getView(R.id.img_avatae);
            ImageViewUtil.getInstance().loadCircleImage(mContext, item.getUserIcon(), img_avatae);
            helper.setText(R.id.tv_name, item.getNickname());
            // Registers the accept button as a child view, so its taps reach the adapter's
            // item-child click listener with this row's position instead of the row click
            // listener.
            helper.addOnClickListener(R.id.tv_accept);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

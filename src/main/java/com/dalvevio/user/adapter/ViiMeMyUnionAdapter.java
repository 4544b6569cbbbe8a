/*
 * Binds union rows with a logo, a zone name and a line counting anchors and anchors now live.
 */
package com.dalvevio.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.FzoneModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.user.R;

public class ViiMeMyUnionAdapter extends BaseQuickAdapter<FzoneModel.ItemsBean, BaseViewHolder> {
    public ViiMeMyUnionAdapter() {
        super(R.layout.item_my_union);
    }

    @Override
    protected void convert(BaseViewHolder helper, FzoneModel.ItemsBean item) {
        try {
            ImageView img_avatae = (ImageView) helper.getView(R.id.img_avatae);
            ImageViewUtil.getInstance().loadImage(mContext, item.getLogo(), img_avatae);
            helper.setText(R.id.tv_name, item.getZoneName());
            // For 5 anchors with 2 live, the line reads "主播：5 位  直播中：2 位". The getter results are
            // joined as text with no formatting.
            helper.setText(R.id.tv_desc, "主播：" + item.getAnchorNum() + " 位" + "  直播中：" + item.getOnliveNum() + " 位");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

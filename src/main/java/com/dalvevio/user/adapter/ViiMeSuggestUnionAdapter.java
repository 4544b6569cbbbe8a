/*
 * Binds suggested union rows with a logo, the zone name and its ID.
 */
package com.dalvevio.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.FzoneResultModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.user.R;

public class ViiMeSuggestUnionAdapter extends BaseQuickAdapter<FzoneResultModel.ItemsBean, BaseViewHolder> {
    public ViiMeSuggestUnionAdapter() {
        super(R.layout.item_union);
    }

    @Override
    protected void convert(BaseViewHolder helper, FzoneResultModel.ItemsBean item) {
        // A binding failure is printed and swallowed, so any field not yet set keeps whatever the
        // recycled view last held.
        try {
            ImageView img_avatae = (ImageView) helper.getView(R.id.img_avatae);
            ImageViewUtil.getInstance().loadImage(mContext, item.getLogo(), img_avatae);
            helper.setText(R.id.tv_name, item.getZoneName());
            // Zone 1001 shows as "ID:1001".
            helper.setText(R.id.tv_id, "ID:" + item.getZoneId());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

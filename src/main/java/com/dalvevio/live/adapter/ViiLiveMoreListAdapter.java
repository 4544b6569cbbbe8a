/*
 * Binds room items to live_more_lis_item rows that show viewer count, location, title, an optional
 * tag badge and the cover image, all read from the item's live info. The whole bind runs in one
 * try block, so the catch branch can reset every one of those views together.
 */
package com.dalvevio.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.live.R;

public class ViiLiveMoreListAdapter extends BaseQuickAdapter<PageRoomModel.ItemsBean, BaseViewHolder> {

    public ViiLiveMoreListAdapter( ) {
        super(R.layout.live_more_lis_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageRoomModel.ItemsBean item) {
        // Any exception while binding, such as null live info, is printed, and the row's texts,
        // tag and image are cleared.
        try{
            helper.setText(R.id.live_watch_num, item.getLiveInfo().getUserOnlineNum());
            helper.setText(R.id.tv_position, item.getLiveInfo().getLocation());
            helper.setText(R.id.tv_title, item.getLiveInfo().getLiveTitle());
            RelativeLayout rr_type = (RelativeLayout)helper.getView(R.id.rr_type);

            // The tag box is hidden when there is no tag and shown otherwise; both cases set
            // visibility because the row may be recycled from a room with the opposite case.
            if (StringUtil.isEmpty(item.getLiveInfo().getLiveTag()))
            {
                rr_type.setVisibility(View.GONE);
            }
            else
            {
                rr_type.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_live_type, item.getLiveInfo().getLiveTag());
            }
            ImageView imageView = (ImageView) helper.getView(R.id.image_item);

            // The cover is loaded last, after all texts and the tag are set.
            ImageViewUtil.getInstance().loadImage(mContext, item.getLiveInfo().getLiveImage(),imageView);

        }catch (Exception ex)
        {
            ex.printStackTrace();
            helper.setText(R.id.live_watch_num, "");
            helper.setText(R.id.tv_position, "");
            helper.setText(R.id.tv_title, "");
            helper.getView(R.id.rr_type).setVisibility(View.GONE);
            ((ImageView) helper.getView(R.id.image_item)).setImageDrawable(null);
        }

    }
}

/*
 * Binds a live-room search result from SearchResultLiveModel.ItemsBean, whose title, tag and image
 * are flat fields rather than nested under liveInfo. It reuses the guess-you-like card layout but
 * fills only the title, tag badge and cover, and it does not touch live_userOnlineNum. Exceptions
 * raised during binding are caught and printed.
 */
package com.dalvevio.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.SearchResultLiveModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.main.R;

public class ViiSearchResultLiveAdapter extends BaseQuickAdapter<SearchResultLiveModel.ItemsBean, BaseViewHolder> {

    public ViiSearchResultLiveAdapter() {
        super(R.layout.vii_main_guess_like_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultLiveModel.ItemsBean item) {
        try {
            //标题
            String liveTitle = item.getLiveTitle();
            TextView vii_live_title = helper.getView(R.id.tv_title);
            if (StringUtil.isEmpty(liveTitle)) {
                vii_live_title.setVisibility(View.GONE);
            } else {
                // Title and badge visibility are set both ways on each call, because holders are
                // recycled between results.
                vii_live_title.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_title, liveTitle);
            }

            RelativeLayout rr_type = helper.getView(R.id.rr_type);
            if (StringUtil.isEmpty(item.getLiveTag())) {
                rr_type.setVisibility(View.GONE);
            } else {
                rr_type.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_live_type, item.getLiveTag());
            }

            //封面
            ImageView imageView = helper.getView(R.id.image_item);
            String imgUrl = item.getLiveImage();
            // The image URL is handed to ImageViewUtil as is, with no emptiness check.
            ImageViewUtil.getInstance().loadImage(mContext, imgUrl, imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Binds a guess-you-like room card from PageRoomModel.ItemsBean into vii_main_guess_like_item,
 * filling the title, online count, tag badge and cover. Every field comes from liveInfo, which is
 * read without a null check. A null liveInfo throws at the title read, and the surrounding catch
 * prints the exception, so nothing in the card is updated for that item.
 */
package com.dalvevio.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.main.R;

public class ViiFollowGuessLikeAdapter extends BaseQuickAdapter<PageRoomModel.ItemsBean, BaseViewHolder> {

    public ViiFollowGuessLikeAdapter() {
        super(R.layout.vii_main_guess_like_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageRoomModel.ItemsBean item) {
        try {
            //标题
            String liveTitle = item.getLiveInfo().getLiveTitle();
            TextView vii_live_title = helper.getView(R.id.tv_title);
            if (StringUtil.isEmpty(liveTitle)) {
                vii_live_title.setVisibility(View.GONE);
            } else {
                // The title text is set through the holder by id, while the same TextView fetched
                // above handles the visibility toggle.
                helper.setText(R.id.tv_title, item.getLiveInfo().getLiveTitle());
                vii_live_title.setVisibility(View.VISIBLE);
            }

            //在线人数
            String userOnlineNum = item.getLiveInfo().getUserOnlineNum();
            helper.setText(R.id.live_userOnlineNum, userOnlineNum);

            //类型
            String liveTag = item.getLiveInfo().getLiveTag();
            RelativeLayout rr_type = helper.getView(R.id.rr_type);
            // The badge is shown or hidden on every call, since holders are recycled between
            // items.
            if (StringUtil.isEmpty(liveTag)) {
                rr_type.setVisibility(View.GONE);
            } else {
                rr_type.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_live_type, item.getLiveInfo().getLiveTag());
            }

            //封面
            ImageView imageView = helper.getView(R.id.image_item);
            String imgUrl = item.getLiveInfo().getLiveImage();
            // The cover URL goes to ImageViewUtil without an emptiness check, so null or empty
            // values are passed on as they are.
            ImageViewUtil.getInstance().loadImage(mContext, imgUrl, imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Fills one row of the follow list from a PageRoomModel.ItemsBean with a cover image, a circular
 * anchor avatar, an optional tag badge and title, the online count, the anchor nickname and the
 * live time. BaseQuickAdapter calls convert for each bound position and reuses holders, so each
 * optional view is shown or hidden again on every call. All binding runs inside one try block. An
 * exception is printed, and the row keeps whatever had been set before the throw.
 */
package com.dalvevio.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.main.R;

/**
 * Binds a followed live room into follow_item_layout. liveInfo is dereferenced before any
 * null check, so an item missing it fails at the first use.
 */
public class FollowItemAdapter extends BaseQuickAdapter<PageRoomModel.ItemsBean, BaseViewHolder> {

    public FollowItemAdapter() {
        // Passes the row layout id to BaseQuickAdapter, which inflates it for every holder it
        // creates.
        super(R.layout.follow_item_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, PageRoomModel.ItemsBean item) {
        try {
            // 封面
            ImageView imageView = helper.getView(R.id.image_item);
            String imgUrl = item.getLiveInfo().getLiveImage();
            // A null or empty URL starts no load, so the cover view is left as it was.
            if (!StringUtil.isEmptyOrNullStr(imgUrl)) {
                ImageViewUtil.getInstance().loadImage(mContext, imgUrl, imageView);
            }

            // 头像
            ImageView userIconView = helper.getView(R.id.img_user_icon);
            // anchorInfo may be null here, and a null value skips the avatar load below.
            String userIcon = item.getAnchorInfo() != null ? item.getAnchorInfo().getUserIcon() : null;
            if (!StringUtil.isEmptyOrNullStr(userIcon)) {
                XLImageView.source(userIcon)
                        .imageConfig()
                        .asCircle()
                        .configImage()
                        .into(userIconView);
            }

            //类型
            RelativeLayout rr_type = helper.getView(R.id.rr_type);
            // The badge container is toggled both ways because holders are reused, and an empty
            // tag hides it.
            if (StringUtil.isEmpty(item.getLiveInfo().getLiveTag())) {
                rr_type.setVisibility(View.GONE);
            } else {
                rr_type.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_live_type, item.getLiveInfo().getLiveTag());
            }

            //标题
            String liveTitle = item.getLiveInfo().getLiveTitle();
            TextView vii_live_title = helper.getView(R.id.vii_live_title);
            if (StringUtil.isEmpty(liveTitle)) {
                vii_live_title.setVisibility(View.GONE);
            } else {
                vii_live_title.setText(item.getLiveInfo().getLiveTitle());
                vii_live_title.setVisibility(View.VISIBLE);
            }

            //在线人数
            String userOnlineNum = item.getLiveInfo().getUserOnlineNum();
            TextView live_userOnlineNum = helper.getView(R.id.live_userOnlineNum);
            // The count string is set as received, with no emptiness check or formatting.
            live_userOnlineNum.setText(userOnlineNum);

            //主播昵称
            if (item.getAnchorInfo() != null) {
                String nickName = item.getAnchorInfo().getNickName();
                helper.setText(R.id.live_nickname, nickName);
            }

            if (item.getLiveInfo() != null) {
                // String concatenation turns the live time into text for setText, so for example a
                // value of 90 is shown as "90".
                helper.setText(R.id.live_time, item.getLiveInfo().getLiveTime() + "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

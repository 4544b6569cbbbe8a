/*
 * Fills one video grid cell from a PageRoomModel.ItemsBean with a rounded cover, a circular
 * avatar, a tag badge, the title, the online count, the location and the anchor nickname. Every
 * liveInfo read sits behind a null check. When liveInfo is absent, the live fields are hidden or
 * blanked instead. Binding runs inside one try block whose exceptions are printed, which leaves
 * the cell partly bound if a call throws.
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
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.main.R;

public class VideoItemAdapter extends BaseQuickAdapter<PageRoomModel.ItemsBean, BaseViewHolder> {

    public VideoItemAdapter() {
        super(R.layout.video_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageRoomModel.ItemsBean item) {
        try {
            ImageView imageView = helper.getView(R.id.image_item);
            // The cover URL is read only when liveInfo exists, and a null result skips the load
            // below.
            String videoUrl = item.getLiveInfo() != null ? item.getLiveInfo().getLiveImage() : null;
            if (!StringUtil.isEmptyOrNullStr(videoUrl)) {
                // The cover is loaded through XLImageView with rounded corners, while the avatar
                // below uses a circle crop.
                XLImageView.source(videoUrl)
                        .imageConfig()
                        .asRound(10)
                        .configImage()
                        .into(imageView);
            }

            // 头像
            ImageView userIconView = helper.getView(R.id.img_user_icon);
            // A missing anchor is treated like an empty icon URL.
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
            // All tag, title, count and location fields depend on liveInfo, so they are bound
            // together in this branch.
            if (item.getLiveInfo() != null) {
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
                live_userOnlineNum.setText(userOnlineNum);

                //位置
                helper.setText(R.id.live_time, item.getLiveInfo().getLocation());
            } else {
                // Without liveInfo, every live field is hidden or emptied, so a reused holder does
                // not keep the previous room's tag, title, count or location.
                rr_type.setVisibility(View.GONE);
                helper.getView(R.id.vii_live_title).setVisibility(View.GONE);
                helper.setText(R.id.live_userOnlineNum, "");
                helper.setText(R.id.live_time, "");
            }

            //主播昵称
            if (item.getAnchorInfo() != null) {
                String nickName = item.getAnchorInfo().getNickName();
                helper.setText(R.id.live_nickname, nickName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Binds each live-room item from PageRoomModel into an item_near row. The anchor info supplies a
 * circle-cropped avatar and a nickname. The live info supplies the cover image, distance, an
 * optional tag, an optional title and the online count. Each of the two blocks runs only when its
 * info object is non-null. Any exception thrown while binding is printed instead of propagated.
 */
package com.dalvevio.near.adapter;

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
import com.dalvevio.near.R;

public class ViiNearAdapter extends BaseQuickAdapter<PageRoomModel.ItemsBean, BaseViewHolder> {

    public ViiNearAdapter() {
        // Every row is inflated from item_near, and convert fills it for the item at that
        // position.
        super(R.layout.item_near);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PageRoomModel.ItemsBean item) {
        try {
            if (item.getAnchorInfo() != null){
                ImageView iv_img_user_icon = helper.getView(R.id.img_user_icon);
                String picture = item.getAnchorInfo().getUserIcon();
                // An empty or null icon URL requests no image, and the view is cleared.
                if (!StringUtil.isEmptyOrNullStr(picture)){
                    // The avatar is loaded as a circle directly into the ImageView, replacing
                    // whatever a recycled row last showed.
                    XLImageView.source(picture).imageConfig().asCircle().configImage().into(iv_img_user_icon);
                } else {
                    iv_img_user_icon.setImageDrawable(null);
                }
                helper.setText(R.id.live_nickname,item.getAnchorInfo().getNickName());
            }
            if (item.getLiveInfo() != null){
                ImageView iv_image_item = helper.getView(R.id.image_item);
                String liveImage = item.getLiveInfo().getLiveImage();
                if (!StringUtil.isEmptyOrNullStr(liveImage)){
                    // The cover goes through the shared ImageViewUtil loader with the adapter's
                    // mContext, unlike the avatar, which uses XLImageView.
                    ImageViewUtil.getInstance().loadImage(mContext, liveImage, iv_image_item);
                } else {
                    iv_image_item.setImageDrawable(null);
                }
                helper.setText(R.id.live_distance,item.getLiveInfo().getDistance());
                RelativeLayout rr_type = helper.getView(R.id.rr_type);
                // The whole tag container is hidden for an empty tag, and the tag text is set only
                // when the container is shown.
                if(StringUtil.isEmpty(item.getLiveInfo().getLiveTag())){
                    rr_type.setVisibility(View.GONE);
                } else {
                    rr_type.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_live_type,item.getLiveInfo().getLiveTag());
                }
                String liveTitle = item.getLiveInfo().getLiveTitle();
                TextView vii_live_title = helper.getView(R.id.vii_live_title);
                // The title is handled like the tag: hidden when empty, otherwise set and made
                // visible.
                if (StringUtil.isEmpty(liveTitle)) {
                    vii_live_title.setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.vii_live_title,item.getLiveInfo().getLiveTitle());
                    vii_live_title.setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.live_userOnlineNum,item.getLiveInfo().getUserOnlineNum());
            }
        }catch (Exception e){
            // An exception skips the remaining binding steps for this row only, and the list keeps
            // working.
            e.printStackTrace();
        }

    }
}

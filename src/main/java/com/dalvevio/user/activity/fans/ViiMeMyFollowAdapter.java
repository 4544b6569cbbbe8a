/*
 * Binds one row of the follow and fans lists from a FollowListModel.ItemsBean. It shows a round
 * avatar, the name, a fans-and-id line and a button whose text depends on isFriend. A live ring
 * and badge appear when the user is live. The button is registered as a child click so the
 * fragment's item-child listener receives it.
 */
package com.dalvevio.user.activity.fans;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.FollowListModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.user.R;

public class ViiMeMyFollowAdapter extends BaseQuickAdapter<FollowListModel.ItemsBean, BaseViewHolder> {


    public ViiMeMyFollowAdapter() {
        super(R.layout.item_me_my_follow);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowListModel.ItemsBean data) {
        // For 12 fans and id 345, the line under the name reads "粉丝：12  ID：345".
        ImageView img_avatae = (ImageView) helper.getView(R.id.img_avatae);
        ImageViewUtil.getInstance().loadCircleImage(mContext, data.getUserIcon(), img_avatae);
        ((TextView) helper.getView(R.id.tv_name)).setText(data.getNickName());
        ((TextView) helper.getView(R.id.tv_fengsi_num)).setText("粉丝：" + data.getFollowSize() + "  ID：" + data.getUserId());
        // Only isFriend equal to 1 shows mutual follow; any other value shows the plain followed
        // label.
        if (data.getIsFriend() == 1) {
            ((TextView) helper.getView(R.id.tv_cancel_follow)).setText("互相关注");
        } else {
            ((TextView) helper.getView(R.id.tv_cancel_follow)).setText("已关注");
        }
        // Without this registration, taps on the button would not reach the fragment's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.tv_cancel_follow);

        ImageView liveImage = (ImageView) helper.getView(R.id.img_live);
        RelativeLayout head_layout = (RelativeLayout) helper.getView(R.id.rr_head);
        // Row views are reused, so the else branch must clear the ring and hide the badge left
        // over from a live user shown earlier.
        if (data.getIsLive() == 1) {
            head_layout.setBackgroundResource(R.drawable.vii_live_circle);
            liveImage.setVisibility(View.VISIBLE);
        } else {
            head_layout.setBackgroundColor(Color.TRANSPARENT);
            liveImage.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds a user search result with a circular avatar, the nickname, a fans-and-ID line, a follow
 * button styled by follow state, and a live ring with a badge when the user is broadcasting. The
 * follow button is registered as a child click target, so the adapter's child-click listener
 * handles follow taps rather than this class. Binding exceptions are caught and printed.
 */
package com.dalvevio.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.SearchUserResultModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.main.R;

public class ViiSearchResultUserAdapter extends BaseQuickAdapter<SearchUserResultModel.ItemsBean, BaseViewHolder> {

    public ViiSearchResultUserAdapter() {
        super(R.layout.item_search_result_user);
    }


    @Override
    protected void convert(BaseViewHolder helper, SearchUserResultModel.ItemsBean item) {

        try{

            ImageView img_avatae = helper.getView(R.id.img_avatae);
            ImageViewUtil.getInstance().loadCircleImage(mContext, item.getUserIcon(), img_avatae);

            helper.setText(R.id.tv_name, item.getNickName());
            // For example, followMeNum 12 and userId 345 give "粉丝：12  ID：345", with two spaces
            // before ID.
            helper.setText(R.id.tv_fengsi_num, "粉丝：" + item.getFollowMeNum() + "  ID：" + item.getUserId());
            int isFollow = item.getIsFollow();
            TextView tv_follow = helper.getView(R.id.tv_follow);
            // Only the value 1 counts as followed, and any other value shows the unfollowed style.
            if (isFollow == 1) {
                tv_follow.setBackgroundResource(R.drawable.shape_follow_unselected);
                tv_follow.setText("已关注");
            } else {
                tv_follow.setBackgroundResource(R.drawable.shape_follow);
                tv_follow.setText("关注");
            }
            RelativeLayout rr_head = helper.getView(R.id.rr_head);
            ImageView img_islive = helper.getView(R.id.img_islive);
            // Only liveStatus 1 shows the ring and badge, and any other value hides them.
            if(item.getLiveStatus()==1){
                // 开播
                rr_head.setBackgroundResource(R.drawable.vii_live_circle);
                img_islive.setVisibility(View.VISIBLE);
            }else{
                // 未开播
                rr_head.setBackgroundColor(0);
                img_islive.setVisibility(View.GONE);
            }
            // This is called on every bind so that the follow button of each holder reports clicks
            // to the adapter's child-click listener.
            helper.addOnClickListener(R.id.tv_follow);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}

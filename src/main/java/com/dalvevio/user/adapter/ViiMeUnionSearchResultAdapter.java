/*
 * Binds union search results with a logo, a name, a bracketed ID and an apply button whose label
 * and background follow the item's apply status. Taps on that button go to the adapter's
 * item-child click listener.
 */
package com.dalvevio.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.FzoneResultModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.user.R;

public class ViiMeUnionSearchResultAdapter extends BaseQuickAdapter<FzoneResultModel.ItemsBean, BaseViewHolder> {
    public ViiMeUnionSearchResultAdapter() {
        super(R.layout.item_union_search_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, FzoneResultModel.ItemsBean item) {
        try {
            ImageView img_avatae = (ImageView) helper.getView(R.id.img_avatae);
            ImageViewUtil.getInstance().loadImage(mContext, item.getLogo(), img_avatae);
            helper.setText(R.id.tv_name, item.getZoneName());
            // Zone 1001 shows as "（ID：1001)".
            helper.setText(R.id.tv_id, "（ID：" + item.getZoneId() + ")");

            TextView tv_follow = (TextView) helper.getView(R.id.viil_follow_tv);

			/*申请状态：
			0、3：显示“申请”；
			1、2：显示“已申请”*/
            int jojStatus = item.getApplyStatus();
            // Statuses 0 and 3 get the apply look, and 1 and 2 the applied look; since 3 is
            // matched earlier, only 2 reaches the combined branch. Any other status sets nothing,
            // so the button keeps what the recycled view last showed.
            if (jojStatus == 0) {
                tv_follow.setText("申请");
                tv_follow.setBackgroundResource(R.drawable.shape_follow);
            } else if (jojStatus == 3) {
                tv_follow.setText("申请");
                tv_follow.setBackgroundResource(R.drawable.shape_follow);
            } else if (jojStatus == 2 || jojStatus == 3) {
                tv_follow.setText("已申请");
                tv_follow.setBackgroundResource(R.drawable.shape_follow_unselected);

            } else if (jojStatus == 1) {
                tv_follow.setText("已申请");
                tv_follow.setBackgroundResource(R.drawable.shape_follow_unselected);
            }

            helper.addOnClickListener(R.id.viil_follow_tv);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

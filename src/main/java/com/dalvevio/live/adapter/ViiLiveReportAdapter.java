/*
 * Lists report reasons as text tiles and highlights the one at selectPosition with the selected
 * background and colour, while all others get the plain grey look. selectPosition starts at -1, so
 * at first no tile is highlighted.
 */
package com.dalvevio.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.UserReportModel;
import com.dalvevio.live.R;

public class ViiLiveReportAdapter extends BaseQuickAdapter<UserReportModel, BaseViewHolder> {

    private Context mContext;
    private int selectPosition =-1;
    public ViiLiveReportAdapter(Context context) {
        super(R.layout.item_live_report);
        mContext = context;
    }

    /**
     * Only stores the position; rows are not redrawn until the caller notifies the adapter of a
     * change.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserReportModel item) {
        int position = helper.getLayoutPosition();
        TextView tv_desc = helper.getView(R.id.tv_desc);
        tv_desc.setText(item.getTypeDesc());
        if(selectPosition == position){
            tv_desc.setBackgroundResource(R.drawable.shape_rectangle_selected);
            tv_desc.setTextColor(mContext.getResources().getColor(R.color.main_font_select_color));
        }else{
            tv_desc.setBackgroundResource(R.drawable.shape_rectangle);
            tv_desc.setTextColor(Color.parseColor("#999999"));
        }
    }
}

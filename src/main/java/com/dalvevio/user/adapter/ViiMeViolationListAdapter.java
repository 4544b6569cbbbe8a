/*
 * Binds violation records into rows showing a letter grade, the level name, a memo and the time
 * the restriction is lifted.
 */
package com.dalvevio.user.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.ViolationModel;
import com.dalvevio.user.R;

public class ViiMeViolationListAdapter extends BaseQuickAdapter<ViolationModel.ItemsBean, BaseViewHolder> {
    public ViiMeViolationListAdapter() {
        super(R.layout.item_violation_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViolationModel.ItemsBean item) {
        try {
            TextView tv_type = (TextView) helper.getView(R.id.tv_type);
            // Levels 1, 2 and 3 map to A, B and C. Any other level leaves the grade view with its
            // previous text.
            int level = item.getLevel();
            /**
             * 1：A等
             2：B等
             3：C等
             * */
            if (level == 1) {
                tv_type.setText("A");
            } else if (level == 2) {
                tv_type.setText("B");
            } else if (level == 3) {
                tv_type.setText("C");
            }

            helper.setText(R.id.tv_violation_type, item.getLevelName());
            helper.setText(R.id.tv_time, item.getMemo());
            // The lifted time is wrapped in full-width brackets after the label and shown as
            // returned.
            helper.setText(R.id.tv_violation_time, "（解禁时间：" + item.getLiftedTime() + "）");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}

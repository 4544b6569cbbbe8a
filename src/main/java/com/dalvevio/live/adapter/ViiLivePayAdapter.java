/*
 * Lists payment channels: each row shows a selection mark when the channel is checked, its name as
 * the title, and a left icon chosen from the channel type. The icon is attached through
 * setDrawableLeft, which needs the adapter's context to load the drawable.
 */
package com.dalvevio.live.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.PayOptionsModel;
import com.dalvevio.live.R;

public class ViiLivePayAdapter extends BaseQuickAdapter<PayOptionsModel.PayChannel, BaseViewHolder> {

    public ViiLivePayAdapter() {
        super(R.layout.live_pay_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayOptionsModel.PayChannel item) {
        if(item.isChecked()) {
            helper.getView(R.id.pay_type_selected).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.pay_type_selected).setVisibility(View.GONE);
        }
        TextView pay_type_title = (TextView) helper.getView(R.id.pay_type_title);
        pay_type_title.setText(item.getName());
        // Type is matched by substring, wechat first; a type containing neither word gets no icon
        // from this call.
        if(item.getType().contains("wechat")) {
            setDrawableLeft(pay_type_title,R.drawable.pay_weixinzhifu);
        } else if(item.getType().contains("alipay")) {
            setDrawableLeft(pay_type_title,R.drawable.pay_zhifubao);
        }
    }

    private void setDrawableLeft(TextView tv,int id) {
        Drawable drawale = mContext.getResources().getDrawable(id);
        // setCompoundDrawables shows nothing for a drawable without bounds, so it is sized to its
        // minimum width and height first; the gap between icon and text is 5 pixels.
        drawale.setBounds(0, 0, drawale.getMinimumWidth(), drawale.getMinimumHeight());
        tv.setCompoundDrawablePadding(5);
        tv.setCompoundDrawables(drawale,null,null,null);
    }
}

/*
 * Binds payment channels to the live_pay_item row. Each row shows the channel name, a selection
 * mark that appears only for the checked channel, and a left icon chosen from the channel type.
 */
package com.dalvevio.pay.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.PayOptionsModel;
import com.dalvevio.pay.R;

public class PayAdapter extends BaseQuickAdapter<PayOptionsModel.PayChannel, BaseViewHolder> {

    public PayAdapter() {
        super(R.layout.live_pay_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, PayOptionsModel.PayChannel payChannel) {

        // Unchecked rows use GONE rather than INVISIBLE, so the mark takes no space in the row.
        if (payChannel.isChecked()){
            holder.getView(R.id.pay_type_selected).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.pay_type_selected).setVisibility(View.GONE);
        }

        TextView view = holder.getView(R.id.pay_type_title);
        view.setText(payChannel.getName());
        // The type is matched by substring, and the wechat test runs first, so a type containing
        // both words gets the WeChat icon.
        if (payChannel.getType().contains("wechat")) {
            setDrawableLeft(view,R.drawable.pay_weixinzhifu);
        } else if (payChannel.getType().contains("alipay")){
            setDrawableLeft(view,R.drawable.pay_zhifubao);
        }
    }


    private void setDrawableLeft(TextView view, int resId) {
        Drawable wxDrawable = mContext.getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first; the padding of 5 is in pixels.
        wxDrawable.setBounds(0, 0, wxDrawable.getMinimumWidth(), wxDrawable.getMinimumHeight());
        view.setCompoundDrawablePadding(5);
        view.setCompoundDrawables(wxDrawable, null, null, null);

    }
}

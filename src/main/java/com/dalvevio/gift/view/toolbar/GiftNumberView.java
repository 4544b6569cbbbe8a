/*
 * Shows a list of batch-send counts in a popup above an anchor view. The constructor fills
 * GiftNumberAdapter with numList and measures the content once. showDropDown uses those sizes to
 * centre the popup over the anchor. Tapping a row passes the chosen option to
 * NumberSelectedListener and dismisses the popup.
 */
package com.dalvevio.gift.view.toolbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.gift.R;
import com.dalvevio.gift.bean.GiftBatchSendOptions;

import java.util.List;

public class GiftNumberView extends PopupWindow {

    private RecyclerView gift_number_recyclerview;
    private GiftNumberAdapter giftNumberAdapter;
    /**
     * Root of the inflated content. The constructor measures it to size the popup.
     */
    private View window;

    private int measuredWidth;
    private int measuredHeight ;

    public GiftNumberView(Context context, List<GiftBatchSendOptions> numList, NumberSelectedListener numberSelectedListener){
        super(context);
        window = LayoutInflater.from(context).inflate(R.layout.gift_number_layout,null);
        this.setContentView(window);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Being focusable and outside-touchable, with a background drawable set, lets a touch
        // outside the popup dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());

        gift_number_recyclerview = window.findViewById(R.id.gift_number_recyclerview);
        gift_number_recyclerview.setLayoutManager(new LinearLayoutManager(context));
        giftNumberAdapter = new GiftNumberAdapter();
        gift_number_recyclerview.setAdapter(giftNumberAdapter);
        giftNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against numList, the same list given to the adapter, so
                // a position past its end is ignored.
                if (position >= numList.size()){
                    return;
                }
                GiftBatchSendOptions item = numList.get(position);
                if (numberSelectedListener != null){
                    numberSelectedListener.selectNumberOption(item);
                }
                // Dismisses after every valid pick, even when no listener was given.
                dismiss();
            }
        });

        giftNumberAdapter.setNewData(numList);
        giftNumberAdapter.notifyDataSetChanged();

        // Measured once, with UNSPECIFIED specs, after the list has its data. showDropDown
        // positions the popup using these sizes.
        window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        measuredWidth = window.getMeasuredWidth();
        measuredHeight = window.getMeasuredHeight();
    }

    public void showDropDown(View view) {

        if (view == null){
            return;
        }

        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // location[0] view的X坐标
            // location[1] view的Y坐标

            int dropDownX = location[0] + view.getWidth() / 2 - measuredWidth / 2;
            // Centres the popup horizontally on the anchor and places it above. The y value
            // subtracts the popup height, the anchor's height and a 20 px gap. Example: an anchor
            // at x=100, y=1500 that is 200 wide and 60 tall, with a popup of 80 by 300, gives x =
            // 100 + 100 - 40 = 160 and y = 1500 - 300 - 60 - 20 = 1120.
            int dropDownY = location[1] - measuredHeight - view.getHeight() - 20;

            showAtLocation(view, Gravity.NO_GRAVITY, dropDownX, dropDownY);
        }catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Receives the tapped option just before the popup dismisses.
     */
    public interface NumberSelectedListener{
        void selectNumberOption(GiftBatchSendOptions giftBatchSendOptions);
    }
}

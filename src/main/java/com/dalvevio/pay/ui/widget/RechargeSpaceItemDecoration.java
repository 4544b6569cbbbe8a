package com.dalvevio.pay.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a three-column grid. Each item gets a left offset based on its column and a fixed space
 * below it.
 */
public class RechargeSpaceItemDecoration extends RecyclerView.ItemDecoration{

    private int space;
    public RechargeSpaceItemDecoration(int space){
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        double pWidth = parent.getWidth();
        double vWidth = view.getWidth();

        // fall back to the layout params before the first layout pass
        if(pWidth ==0){
            pWidth = parent.getLayoutParams().width;
        }
        if(vWidth ==0){
            vWidth = view.getLayoutParams().width;
        }

        // While either width is still not a positive pixel width, the left offset is not set and
        // only the bottom space applies.
        if(pWidth > 0 && vWidth > 0){
            // For example, with parent 1080 and item 300: v = 180, v1 = 60, step = 30, so columns
            // 0, 1 and 2 get left offsets 0, 30 and 60.
            double v = pWidth - (vWidth * 3);
            double v1 = v / 3.0;
            outRect.left = (int) ((v / 2.0 - v1) * (position % 3));
        }
        outRect.bottom = space;
    }
}

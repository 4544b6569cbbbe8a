package com.dalvevio.live.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RechargeSpaceItemDecoration  extends RecyclerView.ItemDecoration {
    private int space = 0;

    public RechargeSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect,@NonNull View view,@NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example with rvwidth 300 and cwidth 90: the spare width is 30, and 30/2 - 30/3 = 5, so
        // columns 0, 1 and 2 get left offsets 0, 5 and 10.
        int position = parent.getChildAdapterPosition(view);

        double rvwidth = parent.getWidth();

        double cwidth = view.getWidth();

        // Before the first layout the measured widths read 0, so the declared layout widths stand
        // in. If either is still not a positive pixel width, only the bottom space is applied.
        if (rvwidth == 0)
            rvwidth = parent.getLayoutParams().width;

        if (cwidth == 0)
            cwidth = view.getLayoutParams().width;


        //这里是为了适配item宽度wrap_content，和xml中设置固定宽度的，兼容两种写法
        if (rvwidth > 0 && cwidth > 0) {
            //横向三列
            double allcount = 3.0;
            //item总宽度：cwidth * allcount
            //剩余空间：rvwidth - cwidth * allcount
            //左侧偏移量：（剩余空间的二分之一减三分之一）乘以当前列序号
            outRect.left = (int) (((rvwidth - cwidth * allcount) / 2 - (rvwidth - cwidth * allcount) / allcount) * (position % 3));
        }

        //设置底部偏移量
        outRect.bottom = space;
    }
}

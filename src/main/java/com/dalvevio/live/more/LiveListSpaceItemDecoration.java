/*
 * Gives every item a bottom gap of space, and gives items at odd layout positions a left gap of
 * space/2, e.g. 10 px when space is 20.
 */
package com.dalvevio.live.more;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LiveListSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public LiveListSpaceItemDecoration(int space) {
        this.space=space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom=space;
        if (parent.getChildLayoutPosition(view)%2==0){
            outRect.left=0;
        }else if (parent.getChildLayoutPosition(view)%2==1) {
            outRect.left=space/2;
        } else {
            // Reached for negative positions such as -1, because -1 % 2 is -1 in Java. Those items
            // get no left gap.
            outRect.left=0;
        }
    }
}

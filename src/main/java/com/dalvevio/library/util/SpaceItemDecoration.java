/*
 * Adds a left gap of half the space to items at odd layout positions and none to items at even
 * positions.
 */
package com.dalvevio.library.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(Context context,int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
       // A position of -1 matches neither branch, because -1 % 2 is -1 in Java, so left is left
       // untouched.
       if (parent.getChildLayoutPosition(view)%2==0){
            outRect.left=0;
       }  else if (parent.getChildLayoutPosition(view)%2==1){
           outRect.left=space/2;
       }
    }
}

/*
 * Adds a fixed bottom offset of space pixels to each item in the RecyclerView.
 */
package com.dalvevio.netty.client.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical gap of space pixels under every chat row.
 */
public class NettySpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public NettySpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so the last row also gets the gap and the other sides keep the
        // offsets passed in.
        outRect.bottom = space;
    }
}

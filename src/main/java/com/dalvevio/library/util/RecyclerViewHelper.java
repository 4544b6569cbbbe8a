/*
 * Sets up a RecyclerView in one call with a grid, a horizontal list or a vertical list layout
 * manager and the given adapter. Each helper sets the layout manager before the adapter, and none
 * of them reverses the item order.
 */
package com.dalvevio.library.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets a list's layout manager and adapter in one call.
 */
public class RecyclerViewHelper {

    /** a grid of spanCount columns */
    public static void initRecyclerViewG(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int spanCount) {
        // spanCount must be at least 1, because GridLayoutManager rejects smaller values.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.setAdapter(adapter);
    }

    /** a horizontal list */
    public static void initRecyclerViewH(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        // false keeps the normal item order, with the first item at the start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /** a vertical list */
    public static void initRecyclerViewV(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }
}

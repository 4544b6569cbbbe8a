/*
 * Shows a row of feedback types that the caller adds one at a time, each getting the caller's
 * click listener. The items share the width equally, each with width 0 and weight 1. The view
 * keeps only the chosen index. setSelectIndex repaints every item: the chosen one is white on
 * pink, the rest dark grey on light grey.
 */
package com.dalvevio.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of feedback types of which one can be chosen. Each item is a TextView whose tag is its
 * index; -1 means nothing is chosen yet.
 */
public class FeedBackListView extends LinearLayout {
    private int selectIndex = -1;

    public FeedBackListView(Context context) {
        super(context);
    }

    public FeedBackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItemView(String typeDesc, int typeId, int index, OnClickListener onClickListener) {
        TextView item = new TextView(getContext());
        item.setText(typeDesc);
        // The tag is what setSelectIndex compares against, and it is read back with an (int) cast.
        // So every child must come from addItemView, or the cast throws ClassCastException.
        item.setTag(index);
        item.setGravity(Gravity.CENTER);
        item.setPadding(16, 8, 16, 8);
        item.setOnClickListener(onClickListener);
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // A new item starts unselected even if its index equals selectIndex; only the next
        // setSelectIndex marks it.
        showSelected(item, false);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * For example, setSelectIndex(2) selects the item tagged 2 and clears all the others, while -1
     * clears every item.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            showSelected(item, (int) item.getTag() == selectIndex);
        }
    }

    private void showSelected(TextView item, boolean selected) {
        item.setSelected(selected);
        item.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        item.setBackgroundColor(selected ? Color.parseColor("#FF5A7E") : Color.parseColor("#EEEEEE"));
    }
}

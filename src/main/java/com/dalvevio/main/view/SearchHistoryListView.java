/*
 * Shows search history entries as TextViews that wrap onto new lines, measured at most three lines
 * tall. The outer vertical LinearLayout holds a single ItemViewGroup. addItemView inflates a
 * TextView with a fixed height and right and bottom margins and appends it, and removeAll empties
 * the group. ItemViewGroup.onMeasure measures the children and adds up line heights, stopping at
 * the third wrap. onLayout then splits the children into lines again and places them left to
 * right, top to bottom.
 */
package com.dalvevio.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevio.main.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryListView extends LinearLayout {
    public SearchHistoryListView(Context context) {
        super(context);
        init();
    }

    public SearchHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchHistoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor creates it in init, and addItemView and removeAll act only on it.
     */
    ItemViewGroup itemViewGroup;

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        itemViewGroup = new ItemViewGroup(getContext());
        // It is added with the vertical LinearLayout's default params (full width, wrapped
        // height), so its height comes from ItemViewGroup.onMeasure.
        addView(itemViewGroup);
    }


    public void addItemView(String value, OnClickListener onClickListener) {
        // Inflated without a parent, so the layout's own root params are dropped and replaced by
        // the params set below.
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_main_search_value, null);
        item.setText(value);
        item.setOnClickListener(onClickListener);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelOffset(R.dimen.qb_px_26)
        );
        // The right and bottom margins make the gaps between entries. Both measure and layout add
        // them into line widths and heights.
        lp.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.qb_px_17), getResources().getDimensionPixelOffset(R.dimen.qb_px_10));
        item.setLayoutParams(lp);
        item.setGravity(Gravity.CENTER);
        itemViewGroup.addView(item);
    }

    public void removeAll() {
        itemViewGroup.removeAllViews();
    }

    private class ItemViewGroup extends ViewGroup {

        public ItemViewGroup(Context context) {
            super(context);
        }

        public ItemViewGroup(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Rebuilt from scratch on every layout pass. Each entry is one line's children, and
         * mLineHeight holds that line's tallest child plus vertical margins at the same index.
         */
        private List<List<View>> mAllViews = new ArrayList<List<View>>();
        private List<Integer> mLineHeight = new ArrayList<Integer>();

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {

            mAllViews.clear();
            mLineHeight.clear();

            int width = getWidth();
            int lineWidth = 0;
            int lineHeight = 0;
            List<View> lineViews = new ArrayList<View>();
            int cCount = getChildCount();
            for (int i=0;i<cCount;i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Wraps before a child whose width plus horizontal margins would go past the
                // group's width. The current line is stored and a new line starts with this child.
                if(childWidth+lineWidth + lp.leftMargin+lp.rightMargin >width) { // 换行
                    mLineHeight.add(lineHeight);
                    // 记录这一行所有的view
                    mAllViews.add(lineViews);
                    lineWidth = 0;
                    lineViews = new ArrayList<View>();
                }

                lineWidth+=childWidth+lp.leftMargin+lp.rightMargin;
                lineHeight=Math.max(lineHeight, childHeight+lp.topMargin+lp.bottomMargin);
                lineViews.add(child);
            }

            // 记录最后一行
            mLineHeight.add(lineHeight);
            mAllViews.add(lineViews);

            int left = 0;
            int top = 0;
            // 得到总的行数
            int lineCount = mAllViews.size();
            for(int i=0;i<lineCount;i++) {
                // 每一行的所有的views
                lineViews = mAllViews.get(i);
                // 当前行的高度
                lineHeight = mLineHeight.get(i);

                int lineViewsSize = lineViews.size();
                for(int j=0;j<lineViewsSize;j++) {
                    View child = lineViews.get(j);
                    // GONE children get no layout call and do not move left forward, though they
                    // still took part in breaking lines.
                    if (child.getVisibility() == View.GONE) {
                        continue;
                    }
                    MarginLayoutParams lp = (MarginLayoutParams) child
                            .getLayoutParams();

                    int lc = left + lp.leftMargin;
                    int tc = top +lp.topMargin;
                    int rc = lc + child.getMeasuredWidth();
                    int bc = tc + child.getMeasuredHeight();
                    // layout到mViewGroup
                    child.layout(lc, tc, rc, bc);

                    left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
                }
                left = 0;
                // Each line starts at left 0, placed below the previous line by that line's full
                // height. Lines past the measured height are still placed, below the group's
                // bounds.
                top += lineHeight;
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
            int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
            int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
            int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
            int mWidth=0;
            int mHeight=0;
            int lineWidth = 0;
            int lineHeight = 0;
            int cCount = getChildCount();
            // Counts the lines started so far. A wrap when three lines are already counted ends
            // measuring.
            int maxLine = 1;
            for(int i = 0; i < cCount; i++)
            {
                View child = getChildAt(i);
                if(child==null){
                    return;
                }
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                int childWidth = child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
                int childHeight = child.getMeasuredHeight() + lp.topMargin
                        + lp.bottomMargin;

                if (lineWidth + childWidth > sizeWidth) {
                    // Example: with width 300 and children 120 wide including margins, two fit per
                    // line. The 3rd and 5th children wrap, and the 7th reaches this branch, which
                    // adds the third line's height and stops at three lines instead of four.
                    if (maxLine > 2) {
                        mHeight += lineHeight;
                        break;
                    }
                    mWidth = Math.max(lineWidth, childWidth);// 取最大值
                    lineWidth = childWidth;
                    mHeight += lineHeight;
                    lineHeight = childHeight;
                    maxLine++;
                } else {
                    lineWidth += childWidth;
                    lineHeight = Math.max(lineHeight, childHeight);
                }
                // Reached only when no break happened; it adds in the final open line.
                if (i == cCount - 1) {
                    mWidth = Math.max(lineWidth, mWidth);
                    mHeight += lineHeight;
                }
            }

            // An EXACTLY spec is used as given. Otherwise the width and height worked out from the
            // lines are used.
            setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : mWidth, (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight
                    : mHeight);
        }

        @Override
        public LayoutParams generateLayoutParams(AttributeSet attrs) {
            // Children inflated from XML get MarginLayoutParams, which the casts in onMeasure and
            // onLayout depend on.
            return new MarginLayoutParams(getContext(), attrs);
        }
    }
}

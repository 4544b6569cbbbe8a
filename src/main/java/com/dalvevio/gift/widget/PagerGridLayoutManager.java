package com.dalvevio.gift.widget;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, filled row by row, the pages side by side
 * (HORIZONTAL) or one under another (VERTICAL); each page is as big as the RecyclerView. Item 9 of
 * a 2 x 4 grid is the first item of the second page. The listener hears the page count whenever
 * it changes and the page nearest the scroll position whenever that changes.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;
    /** scroll position along the paging direction, in pixels */
    private int offset = 0;
    private int pageCount = -1;
    private int pageIndex = -1;
    private PageListener pageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        pageCount = -1;
        pageIndex = -1;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    private int pageLength() {
        return orientation == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int pages() {
        return (getItemCount() + rows * columns - 1) / (rows * columns);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
        } else {
            offset = Math.max(0, Math.min(offset, (pages() - 1) * pageLength()));
            fill(recycler);
        }
        notifyPages();
    }

    /** Puts every item of the pages now on screen in its cell, and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int length = pageLength();
        if (length <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int cellW = width / columns;
        int cellH = height / rows;
        int perPage = rows * columns;
        int first = offset / length * perPage;
        int last = Math.min(getItemCount(), ((offset + length - 1) / length + 1) * perPage);
        for (int i = first; i < last; i++) {
            int page = i / perPage;
            int row = i % perPage / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * cellW;
            int top = getPaddingTop() + row * cellH;
            if (orientation == HORIZONTAL) {
                left += page * length - offset;
            } else {
                top += page * length - offset;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            child.measure(View.MeasureSpec.makeMeasureSpec(cellW, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellH, View.MeasureSpec.EXACTLY));
            layoutDecorated(child, left, top, left + cellW, top + cellH);
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int max = Math.max(0, (pages() - 1) * pageLength());
        int consumed = Math.max(-offset, Math.min(delta, max - offset));
        offset += consumed;
        fill(recycler);
        notifyPages();
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    /** How far the page of this item is from the scroll position, as {dx, dy}. */
    public int[] distanceToPage(int position) {
        int d = position / (rows * columns) * pageLength() - offset;
        return orientation == HORIZONTAL ? new int[]{d, 0} : new int[]{0, d};
    }

    /** The page nearest the scroll position. */
    public int getPageIndex() {
        int length = pageLength();
        return length <= 0 ? 0 : (offset + length / 2) / length;
    }

    /** The first item of a page, for snapping; pages out of range are brought in. */
    public int firstPositionOfPage(int page) {
        return Math.max(0, Math.min(page, pages() - 1)) * rows * columns;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int[] d = distanceToPage(targetPosition);
        return new PointF(Integer.signum(d[0]), Integer.signum(d[1]));
    }

    private void notifyPages() {
        if (pageListener == null) {
            return;
        }
        if (pages() != pageCount) {
            pageCount = pages();
            pageListener.onPageSizeChanged(pageCount);
        }
        if (getPageIndex() != pageIndex) {
            pageIndex = getPageIndex();
            pageListener.onPageSelect(pageIndex);
        }
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}

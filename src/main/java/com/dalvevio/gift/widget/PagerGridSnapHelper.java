package com.dalvevio.gift.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Ends every swipe of a PagerGridLayoutManager on a whole page: a fling moves one page in its
 * direction, a slow drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        return ((PagerGridLayoutManager) layoutManager).distanceToPage(layoutManager.getPosition(targetView));
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        return lm.findViewByPosition(lm.firstPositionOfPage(lm.getPageIndex()));
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        int[] d = lm.distanceToPage(lm.firstPositionOfPage(lm.getPageIndex()));
        int behind = d[0] + d[1];
        int page = lm.getPageIndex();
        // the nearest page lies behind the fling's direction: the fling goes on to the next one
        if (velocity > 0 && behind <= 0) {
            page++;
        } else if (velocity < 0 && behind >= 0) {
            page--;
        }
        return lm.firstPositionOfPage(page);
    }
}

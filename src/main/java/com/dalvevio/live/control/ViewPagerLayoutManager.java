/*
 * Makes a LinearLayoutManager act as a one-page-at-a-time pager and reports page changes to an
 * OnViewPagerListener. A PagerSnapHelper, attached when the RecyclerView attaches, snaps each
 * scroll to a single page. Every scroll stores its delta in mDrift, so when a page's view detaches
 * it can be reported as left in the forward or backward direction. When scrolling goes idle, the
 * snapped page is reported as selected, together with whether it is the last item. While
 * MicLinkHelper reports an active mic link, vertical scrolling is refused with a toast and no
 * selection is reported.
 */
package com.dalvevio.live.control;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.miclink.MicLinkHelper;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private static final String TAG = "ViewPagerLayoutManager";
    /**
     * Created once per manager in init and bound to the RecyclerView only in onAttachedToWindow,
     * so findSnapView is used only after attachment.
     */
    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /**
     * Holds the last requested scroll delta on either axis, not the distance actually consumed;
     * its sign alone picks the direction passed to onPageRelease.
     */
    private int mDrift;//位移，用来判断移动方向
    /**
     * Records the latest mic-link check, but canScrollVertically recomputes it on every call
     * instead of trusting the stored value.
     */
    private boolean mCanVerticalScroll = true;
    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        init();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init();
    }

    private void init() {
        mPagerSnapHelper = new PagerSnapHelper();
        // Seeds the scroll flag from the mic-link state when the manager is built;
        // onAttachedToWindow repeats the same check.
        if(MicLinkHelper.getInstance().isMicLink()){
            mCanVerticalScroll = false;
        }else{
            mCanVerticalScroll = true;
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        mRecyclerView = view;
        // Removing before adding keeps one registration when the same manager is attached again,
        // so onInitComplete and onPageRelease are not fired twice per child.
        mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        if(MicLinkHelper.getInstance().isMicLink()){
            mCanVerticalScroll = false;
        }else{
            mCanVerticalScroll = true;
        }

    }

    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener
            = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires only when exactly one child is laid out, as happens when the first page
            // attaches, so the listener can start the current video.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A zero drift counts as forward, so a page detached with no scroll recorded yet is
            // released with isNext true. For example, dy 30 gives true and dy -30 gives false.
            if (mDrift >= 0) {
                if (mOnViewPagerListener != null) {
                    mOnViewPagerListener.onPageRelease(true, getPosition(view));
                }
            } else {
                if (mOnViewPagerListener != null) {
                    mOnViewPagerListener.onPageRelease(false, getPosition(view));
                }
            }
        }
    };

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public boolean canScrollVertically() {
        // Re-reads the mic-link state each time the RecyclerView asks, so scrolling locks and
        // unlocks without any call from outside.
        mCanVerticalScroll = !MicLinkHelper.getInstance().isMicLink();
        if(!mCanVerticalScroll){
            // The toast is shown on every call made while the mic link is active, not just once.
            ToastUtil.showShort(AppMaster.getInstance().getAppContext(),"当前正在连麦中");
            return false;
        }
        return super.canScrollVertically();
    }

    /**
     * 滚动状态变化时调用，停止滚动时回调当前选中的页面
     *
     * @param state
     */
    @Override
    public void onScrollStateChanged(int state) {
        // While linked, returns before the switch, so no page is reported as selected until the
        // link ends.
        if(MicLinkHelper.getInstance().isMicLink()){
            mCanVerticalScroll = false;
            return;
        }
        mCanVerticalScroll = true;
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // The snapped view is the page PagerSnapHelper settled on; its adapter position is
                // what gets reported.
                View viewIdle = mPagerSnapHelper.findSnapView(this);
                int positionIdle = getPosition(viewIdle);
                int lastPositionIdle = getItemCount() - 1;
                // The child count check reports a selection only when a single page fills the
                // list. For example, with 5 items, settling on position 4 gives lastPositionIdle 4
                // and isBottom true.
                if (mOnViewPagerListener != null && getChildCount() == 1) {
                    mOnViewPagerListener.onPageSelected(positionIdle, (positionIdle==lastPositionIdle));
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                View viewSettling = mPagerSnapHelper.findSnapView(this);
                getPosition(viewSettling);

                break;
        }
    }

    /**
     * 滚动监听
     * <p>
     * 此处有滚动的事件 dx  和 dy 注意正负值即可
     *
     * @param dy
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // For a non-reversed vertical list, a positive dy moves toward later items, which
        // onChildViewDetachedFromWindow reports as isNext true.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Horizontal scrolls feed the same field, so direction is tracked the same way for either
        // orientation.
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
        mOnViewPagerListener = onViewPagerListener;
    }

}

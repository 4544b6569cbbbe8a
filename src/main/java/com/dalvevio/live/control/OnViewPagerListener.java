package com.dalvevio.live.control;

/**
 * Callbacks from ViewPagerLayoutManager for one-item paging: first page ready, a page left, a page
 * settled.
 */
public interface OnViewPagerListener {
    /**
     *
     * 监听器初始化完成的时候调用，以便初始化当前视频
     */
    void onInitComplete();

    /**
     * 释放监听
     *
     * @param isNext   滑动的方向 true 上拉 , false 下拉
     * @param position 当前索引
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中监听
     * @param position 索引
     * @param isBottom 是否滑到底部
     */
    void onPageSelected(int position, boolean isBottom);
}

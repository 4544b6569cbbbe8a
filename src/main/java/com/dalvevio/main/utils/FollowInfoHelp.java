/*
 * A process-wide holder that lets one screen store a list of PageRoomModel items and another read
 * it back. getInstance creates the single instance on first use, using double-checked locking on
 * the volatile field.
 */
package com.dalvevio.main.utils;

import com.dalvevio.bean.PageRoomModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏信息传递
 */
public class FollowInfoHelp {
    private volatile static FollowInfoHelp mInstance;
    private List<PageRoomModel.ItemsBean> mFollowList = new ArrayList<>();

    public static FollowInfoHelp getInstance() {
        if (mInstance == null) {
            synchronized (FollowInfoHelp.class) {
                if (mInstance == null) {
                    mInstance = new FollowInfoHelp();
                }
            }
        }
        return mInstance;
    }

    public void setFollowInfo(List<PageRoomModel.ItemsBean> itemsBeanList) {
        // Keeps the caller's list reference, not a copy.
        mFollowList = itemsBeanList;
    }

    public List<PageRoomModel.ItemsBean> getFollowInfo() {
        return mFollowList;
    }

}

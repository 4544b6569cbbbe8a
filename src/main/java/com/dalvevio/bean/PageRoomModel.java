/*
 * Holds one page of live rooms. Each row pairs an AnchorCenterModel.AnchorInfoBean with a
 * LiveInfoBean, the same two types RoomInfoModel carries, and the paging uses the shared PageInfo.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Page of live rooms, each with its anchor and live info.
 */
public class PageRoomModel {

    private List<ItemsBean> items;
    private PageInfo pageInfo;

    public List<ItemsBean> getItems() {
        return items;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class ItemsBean {

        private AnchorCenterModel.AnchorInfoBean anchorInfo;
        private LiveInfoBean liveInfo;

        public AnchorCenterModel.AnchorInfoBean getAnchorInfo() {
            return anchorInfo;
        }

        public LiveInfoBean getLiveInfo() {
            return liveInfo;
        }
    }
}

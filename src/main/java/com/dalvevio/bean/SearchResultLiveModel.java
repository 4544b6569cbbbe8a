/*
 * Holds one page of live rooms found by a search. Every id in a row (user, room and live) is kept
 * as a String, and the paging is a private PageInfoBean with only totalPage.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Page of live rooms found by a search.
 */
public class SearchResultLiveModel {

    private List<ItemsBean> items;
    private PageInfoBean pageInfo;

    public List<ItemsBean> getItems() {
        return items;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    /**
     * Unlike PageRoomModel rows, which wrap anchor and live objects, a search row holds its fields
     * flat, including the title, the cover image and the tag.
     */
    public static class ItemsBean {

        private String userId;
        private String roomId;
        private String liveId;
        private String liveTitle;
        private String liveImage;
        private String liveTag;

        public String getUserId() {
            return userId;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public String getLiveImage() {
            return liveImage;
        }

        public String getLiveTag() {
            return liveTag;
        }
    }

    public static class PageInfoBean {

        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }
}

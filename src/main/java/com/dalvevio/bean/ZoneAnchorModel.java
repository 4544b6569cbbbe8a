/*
 * Parses one page of a union's anchors. Each ItemsBean carries the anchor's profile plus room and
 * live state, and pageInfo.totalPage gives the page count.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Page of a union's anchors.
 */
public class ZoneAnchorModel {

    private List<ItemsBean> items;
    private PageInfoBean pageInfo;

    public List<ItemsBean> getItems() {
        return items;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class ItemsBean {

        private String userId;
        private String nickName;
        private String userIcon;
        /**
         * roomId is a string, held apart from userId.
         */
        private String roomId;
        /**
         * liveImage is a separate image from userIcon.
         */
        private String liveImage;
        /**
         * isLive is an int flag, not a boolean, and reads 0 when absent.
         */
        private int isLive;
        /**
         * startTime stays a string.
         */
        private String startTime;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getLiveImage() {
            return liveImage;
        }

        public int getIsLive() {
            return isLive;
        }

        public String getStartTime() {
            return startTime;
        }
    }

    public static class PageInfoBean {

        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }
}

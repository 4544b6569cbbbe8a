/*
 * Holds one page of room managers or blocked users. Each row has only an id, a nickname and an
 * icon, and the page count sits in this file's own PageInfoBean.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Page of room managers or blocked users.
 */
public class ManagerListModel {

    private List<ItemsBean> items;
    private PageInfoBean pageInfo;

    public List<ItemsBean> getItems() {
        return items;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class ItemsBean {

        /**
         * userId is a String here, while FollowListModel keeps it as a long.
         */
        private String userId;
        private String nickName;
        private String userIcon;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }
    }

    public static class PageInfoBean {

        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }
}

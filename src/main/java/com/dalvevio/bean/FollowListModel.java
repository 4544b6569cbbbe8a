/*
 * Holds one page of fans or followed users, plus a PageInfoBean whose only value is totalPage.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Page of fans or followed users.
 */
public class FollowListModel {

    private List<ItemsBean> items;
    private PageInfoBean pageInfo;

    public List<ItemsBean> getItems() {
        return items;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    /**
     * One user row. userId is a long, followSize is kept as text, and isFriend and isLive are int
     * flags rather than booleans.
     */
    public static class ItemsBean {

        private long userId;
        private String nickName;
        private String userIcon;
        private String followSize;
        private int isFriend;
        private int isLive;

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getFollowSize() {
            return followSize;
        }

        public int getIsFriend() {
            return isFriend;
        }

        public int getIsLive() {
            return isLive;
        }
    }

    /**
     * Paging type private to this list, holding only totalPage; it is not the shared PageInfo.
     */
    public static class PageInfoBean {

        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }
}

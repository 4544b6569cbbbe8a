/*
 * Holds one page of users found by a search, with each row's follow and live state. userId is a
 * long here, unlike the String ids in the live search result.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Page of users found by a search.
 */
public class SearchUserResultModel {

    private List<ItemsBean> items;
    private PageInfoBean pageInfo;

    public List<ItemsBean> getItems() {
        return items;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class ItemsBean {

        private long userId;
        private String nickName;
        private String userIcon;
        private String followMeNum;
        private int isFollow;
        private int liveStatus;

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getFollowMeNum() {
            return followMeNum;
        }

        public int getIsFollow() {
            return isFollow;
        }

        /**
         * isFollow is the only mutable field, so a row can show a follow change in place. The list
         * holding the row sees the change because it holds the same object.
         */
        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getLiveStatus() {
            return liveStatus;
        }
    }

    public static class PageInfoBean {

        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }
}

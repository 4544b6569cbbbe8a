/*
 * Holds one page of the audience. Each row pairs a UserInfoBean with a RankInfoBean, and the
 * paging carries a total count as well as the page count.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Page of the audience in a room, with each one's rank.
 */
public class OnlineModel {

    private List<ItemsBean> items;
    private PageInfoBean pageInfo;

    public List<ItemsBean> getItems() {
        return items;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class ItemsBean {

        private UserInfoBean userInfo;
        private RankInfoBean rankInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public RankInfoBean getRankInfo() {
            return rankInfo;
        }
    }

    /**
     * Unlike the other list models' PageInfoBean types, this one keeps total besides totalPage.
     */
    public static class PageInfoBean {

        private int totalPage;
        private int total;

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotal() {
            return total;
        }
    }
}

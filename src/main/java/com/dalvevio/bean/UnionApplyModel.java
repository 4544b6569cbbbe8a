/*
 * Holds one page of union join requests as parsed from a reply. items lists each applicant, and
 * pageInfo.totalPage tells a pager how many pages exist.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Page of anchors applying to join the union.
 */
public class UnionApplyModel {

    /**
     * Stays null when nothing fills it, such as a reply without items, so check it before
     * iterating.
     */
    private List<ItemsBean> items;
    private PageInfoBean pageInfo;

    public List<ItemsBean> getItems() {
        return items;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    /**
     * Carries two separate ids, the row's id and the anchor's anchorId; they are distinct fields
     * and need not match.
     */
    public static class ItemsBean {

        private String id;
        private String anchorId;
        private String nickname;
        private String userIcon;

        public String getId() {
            return id;
        }

        public String getAnchorId() {
            return anchorId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserIcon() {
            return userIcon;
        }
    }

    public static class PageInfoBean {

        /**
         * Reads 0 when not filled.
         */
        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }
}

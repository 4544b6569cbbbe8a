/*
 * Parses one page of violation records: items lists each record and pageInfo.totalPage gives the
 * page count; these are null or 0 when absent.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Page of the anchor's rule violations.
 */
public class ViolationModel {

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
         * level is an int code and levelName its display text; both come from the reply, and
         * neither is derived from the other.
         */
        private int level;
        private String levelName;
        private String memo;
        /**
         * liftedTime stays a string as sent.
         */
        private String liftedTime;

        public int getLevel() {
            return level;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getMemo() {
            return memo;
        }

        public String getLiftedTime() {
            return liftedTime;
        }
    }

    public static class PageInfoBean {

        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }
}

/*
 * Holds one page of unions found or suggested. Each row carries the user's apply state, which,
 * unlike the other fields, has a setter so a row can change without reloading the page.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Page of unions found or suggested, with the user's apply state for each.
 */
public class FzoneResultModel {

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
         * Kept as a String, unlike the int zoneId in FzoneModel.
         */
        private String zoneId;
        private String zoneName;
        private String logo;
        private int applyStatus;

        public String getZoneId() {
            return zoneId;
        }

        public String getZoneName() {
            return zoneName;
        }

        public String getLogo() {
            return logo;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        /**
         * Only mutable field. The row is the same object held in items, so anything showing that
         * list sees the new state.
         */
        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }
    }

    public static class PageInfoBean {

        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }
}

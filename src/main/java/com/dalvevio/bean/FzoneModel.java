/*
 * Holds one page of unions; each row has an id, name, logo and two anchor counts, and the page
 * count sits in this file's own PageInfoBean.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Page of unions (zones).
 */
public class FzoneModel {

    private List<ItemsBean> items;
    private PageInfoBean pageInfo;

    public List<ItemsBean> getItems() {
        return items;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    /**
     * zoneId is an int here, while FzoneResultModel keeps it as a String, so ids from the two
     * lists have to be converted before they are compared.
     */
    public static class ItemsBean {

        private int zoneId;
        private String zoneName;
        private String logo;
        private int anchorNum;
        private int onliveNum;

        public int getZoneId() {
            return zoneId;
        }

        public String getZoneName() {
            return zoneName;
        }

        public String getLogo() {
            return logo;
        }

        public int getAnchorNum() {
            return anchorNum;
        }

        public int getOnliveNum() {
            return onliveNum;
        }
    }

    /**
     * Holds only totalPage.
     */
    public static class PageInfoBean {

        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }
}

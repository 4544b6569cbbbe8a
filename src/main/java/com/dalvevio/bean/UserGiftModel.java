/*
 * Parses one page of gift records: items holds one GiftBean per record and pageInfo the paging
 * data, and each is null when absent.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Page of gifts the user sent or received.
 */
public class UserGiftModel {

    private List<GiftBean> items;
    private PageInfo pageInfo;

    public List<GiftBean> getItems() {
        return items;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class GiftBean {

        private String orderId;
        private String nickname;
        private String pic;
        /**
         * num is an int count that reads 0 when absent; addTime stays a string.
         */
        private int num;
        private String addTime;

        public String getOrderId() {
            return orderId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPic() {
            return pic;
        }

        public int getNum() {
            return num;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}

/*
 * Parses a page of recharge records: items holds each TopupBean and pageInfo the paging data. A
 * row's TopupBean can travel whole to another screen because it is Serializable.
 */
package com.dalvevio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Page of the user's recharges.
 */
public class UserAccountModel {

    private List<TopupBean> items;
    private PageInfo pageInfo;

    public List<TopupBean> getItems() {
        return items;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * One recharge; amount is in fen. Serializable: the detail page gets it as an extra.
     */
    public static class TopupBean implements Serializable {

        private String billNo;
        private String billTitle;
        /**
         * An Integer, so a missing amount reads as null, and unboxing it into an int throws. Since
         * it is in fen, 1000 here means 10 yuan.
         */
        private Integer amount;
        /**
         * A primitive, so when absent it reads 0 rather than null.
         */
        private int actualAmount;
        private String payChannel;
        /**
         * Kept as the server's string, not parsed into a date.
         */
        private String payTime;

        public String getBillNo() {
            return billNo;
        }

        public String getBillTitle() {
            return billTitle;
        }

        public Integer getAmount() {
            return amount;
        }

        public int getActualAmount() {
            return actualAmount;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public String getPayTime() {
            return payTime;
        }
    }
}

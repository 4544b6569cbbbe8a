/*
 * Parses an income reply with two levels of pageInfo: the outer level holds the rows and the inner
 * level holds the paging, so the page count is read as model.pageInfo.pageInfo.totalPage.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Income summary and a page of income rows; read through its public fields.
 */
public class UserIncomeDetailByPageModel {

    public SummaryInfo summaryInfo;
    public OuterPageInfo pageInfo;

    public static class SummaryInfo {

        /**
         * The amounts are strings, shown as received.
         */
        public String incomeBalanceRmb;
        public String incomeAccumulateGuoZhi;
        public String incomeAccumulateRmb;
    }

    public static class OuterPageInfo {

        public List<Item> items;
        public InnerPageInfo pageInfo;
    }

    public static class InnerPageInfo {

        public int totalPage;
    }

    public static class Item {

        public String tip;
        public String time;
        public String incomeRmb;
    }
}

package com.dalvevio.bean;

/**
 * One room-management tab (managers, blocked users...) with its count and limit.
 */
public class RoomManageInfoModel {

    private int tabType;
    private String tabName;
    private String icon;
    private int currentNum;
    private int maxNum;

    public int getTabType() {
        return tabType;
    }

    public String getTabName() {
        return tabName;
    }

    public String getIcon() {
        return icon;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public int getMaxNum() {
        return maxNum;
    }
}

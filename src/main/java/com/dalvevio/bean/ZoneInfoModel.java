/*
 * A plain mutable holder for a zone's id, name, intro, logo, application count and status, add
 * time, anchor and live counts, and level, with one getter and one setter per field and no other
 * behaviour. Unlike the other models here, it does not implement Parcelable, so it cannot be
 * written with Parcel.writeParcelable.
 */
package com.dalvevio.bean;

/**
 * 主播频道实体类
 **/

public class ZoneInfoModel {
    /**
     * The id is held as a String, and no parsing or validation is done on it.
     */
    private String zoneId;
    private String zoneName;
    private String zoneIntro;
    private String logo;
    private int applyNum;
    private int applyStatus;
    /**
     * Kept as raw text, with no date parsing here.
     */
    private String addTime;
    private int anchorNum;
    private int onliveNum;
    private int level;//  等级

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getZoneIntro() {
        return zoneIntro;
    }

    public void setZoneIntro(String zoneIntro) {
        this.zoneIntro = zoneIntro;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getAnchorNum() {
        return anchorNum;
    }

    public void setAnchorNum(int anchorNum) {
        this.anchorNum = anchorNum;
    }

    public int getOnliveNum() {
        return onliveNum;
    }

    public void setOnliveNum(int onliveNum) {
        this.onliveNum = onliveNum;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}

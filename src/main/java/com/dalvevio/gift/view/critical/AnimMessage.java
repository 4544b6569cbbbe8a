/*
 * A plain holder for one banner's fields, filled by the sender and read by
 * GiftAnimationManager.show; no field is checked or given a default.
 */
package com.dalvevio.gift.view.critical;

/**
 * One banner for GiftAnimationManager: a gift combo (msgType 2012) or an @ message (2022).
 */
public class AnimMessage {

    /**
     * 2012 selects the gift layout in GiftAnimationManager.show; any other value is drawn as a
     * text message from msgContent.
     */
    private int msgType;
    private String userName;
    private String headUrl;
    /**
     * Shown as "x" followed by the count, so 5 becomes "x5"; it is read only for msgType 2012.
     */
    private int giftNum;
    private String giftName;
    /**
     * The image source for the gift icon, loaded only for gift banners.
     */
    private String giftIcon;
    /**
     * The banner text for non-gift messages; it is ignored when msgType is 2012.
     */
    private String msgContent;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}

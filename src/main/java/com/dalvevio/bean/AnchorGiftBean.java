/*
 * Holds one page of the gifts an anchor received: a list of gift records plus the shared PageInfo
 * paging. Nothing here sets a field, so values come only from building the object from a reply.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Page of gifts an anchor received.
 */
public class AnchorGiftBean {

    private List<AnchorGift> items;
    private PageInfo pageInfo;

    public List<AnchorGift> getItems() {
        return items;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * One gift record: who sent it, which gift, how many, and when. sendTime is kept as text, not
     * as a number or date.
     */
    public static class AnchorGift {

        private String giftName;
        private String nickName;
        private int num;
        private String sendTime;
        private String userIcon;

        public String getGiftName() {
            return giftName;
        }

        public String getNickName() {
            return nickName;
        }

        public int getNum() {
            return num;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getUserIcon() {
            return userIcon;
        }
    }
}

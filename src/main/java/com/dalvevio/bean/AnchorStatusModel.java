package com.dalvevio.bean;

/**
 * Whether the user may go live: anchor and review state, a running live room, and the refusal message.
 */
public class AnchorStatusModel {

    private int isAnchor;
    private int anchorReviewStatus;
    private int isLive;
    private String roomId;
    private int canLive;
    private String msg;

    public int getIsAnchor() {
        return isAnchor;
    }

    public int getAnchorReviewStatus() {
        return anchorReviewStatus;
    }

    public int getIsLive() {
        return isLive;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getCanLive() {
        return canLive;
    }

    public String getMsg() {
        return msg;
    }
}

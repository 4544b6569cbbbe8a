package com.dalvevio.bean.pk;

/**
 * An anchor one may invite to PK.
 */
public class PKUser {

    private String userId;
    private String nickName;
    private String userIcon;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}

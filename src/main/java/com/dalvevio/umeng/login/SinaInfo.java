/*
 * Adds follower count, following count and location strings to the shared login fields.
 */
package com.dalvevio.umeng.login;

public class SinaInfo extends BaseInfo{

    public String followers_count;//粉丝数量
    public String friends_count;//关注数量
    public String location;//所在地

}

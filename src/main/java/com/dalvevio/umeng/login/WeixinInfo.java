/*
 * Adds country and openid strings to the shared login fields.
 */
package com.dalvevio.umeng.login;

/**
 * 微信，三方登录返回数据格式
 */

public class WeixinInfo extends BaseInfo {
    public String country;//国家
    public String openid;// 用戶id
}
